/*
 * Checks the work that HosRestartBroadcastReceiver starts when a daily service limit is already
 * exceeded. The test seeds the rule and a running travel, sends the broadcast, then waits for each
 * effect in turn: an incident of alert type 201 on the current travel, its message spoken aloud,
 * one incident report for asset 601, log action 10 and a notification with the daily-hours text.
 */
package mx.com.cyvenix.app.hos

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import mx.com.cyvenix.app.hos.services.HosRestartBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale

class BackgroundHosTest : HosFlow() {

    @Test
    @Config(shadows = [ShadowSpeechEngine::class])
    fun alarmPassReportsTheBrokenDailyServiceRuleAndNotifies() {
        // A 6-minute daily service limit, broken by an on-duty event open for the last 30 minutes.
        db.loadJson("0.1", "/catalogs/client10/rulesHos/0/maxHoursOfServiceDaily")
        // Without this, the text-to-speech shadow reports es-MX as not supported.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es", "MX"))
        main = loginAsDriver()
        checkIn(main)
        // Travels keep UTC times; the event starts half an hour ago, or at the driver's midnight if later.
        val midnight = ZonedDateTime.now(ZoneId.of("America/Mexico_City")).truncatedTo(ChronoUnit.DAYS).toInstant()
        // For example, at 15:47:33Z with the driver's midnight earlier, start is 15:17Z; ten
        // minutes after that midnight, start is the midnight itself.
        val start = maxOf(Instant.now().minusSeconds(1800), midnight).truncatedTo(ChronoUnit.MINUTES).toString()
        // Replaces the current travel with one whose only event has an empty dateEnd, so the event
        // is still open.
        db.loadJson("""{"travelStatus":0,"drivingRuleId":1,"information":{"dateInit":"$start","origin":"A","destination":"B","version":2},
            "asset":{"assetId":601,"vehicleNumber":"ECO-101"},"events":[{"stateKeycode":"SSC","dateInit":"$start","dateEnd":""}]}""", currentPath)
        server.addPosition(10, 601, 19.504, -99.213, 0.0, true)

        val app = RuntimeEnvironment.getApplication()
        // The explicit intent reaches the receiver without any intent filter.
        app.sendBroadcast(Intent(app, HosRestartBroadcastReceiver::class.java))
        // toJson returns the text "null" while no node exists at the path.
        waitUntil("the incident on the travel") { db.toJson("$currentPath/incidents") != "null" }

        val incident = current()["incidents"].asJsonArray[0].asJsonObject
        // The spoken text must be the incident's own message.
        waitUntil("the spoken alert") { incident["message"].asString in ShadowSpeechEngine.spoken }
        assertEquals(201, incident["alertTypeId"].asInt)
        waitUntil("the incident report") { db.toJson("/incidentReport/client10/asset601") != "null" }
        // single() fails unless the report holds exactly one entry.
        val report = node("/incidentReport/client10/asset601").asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(201, report["incidentId"].asInt)
        assertEquals(10, logIds(current()).last())
        val notes = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("Exceso de horas de servicio diarias", shadowOf(notes.last()).contentText.toString())
    }
}
