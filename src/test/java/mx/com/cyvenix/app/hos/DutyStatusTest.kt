/*
 * Checks choosing duty states on an open travel. The first state opens an SC event at the parked
 * position with its address, adds summaries and log action 3, posts a notification and files an
 * incident report. A second state closes that event and opens an ED event, and choosing the open
 * state again leaves the travel node unchanged.
 */
package mx.com.cyvenix.app.hos

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DutyStatusTest : HosFlow() {

    @Test
    fun newStateOpensAnEventAtTheVehiclePositionAndTheSameStateChangesNothing() {
        val binnacle = startTravel()
        parkAt(19.504, -99.213, 42.0)
        chooseState(hos(binnacle)!!, "Conduciendo")
        waitUntil("the driving event") { events().size() == 1 }

        val travel = current()
        val event = events(travel)[0].asJsonObject
        assertEquals("SC", event["stateKeycode"].asString)
        assertEquals(19.504, event["lat"].asDouble, 1e-6)
        assertTrue(event["address"].asString, event["address"].asString.contains("Gustavo Baz"))
        // An open event has either no dateEnd or an empty one.
        assertTrue(event["dateEnd"]?.asString.isNullOrEmpty())
        assertTrue(travel["summaries"].asJsonArray.size() > 0)
        assertEquals(3, logIds(travel).last())
        val notes = shadowOf(binnacle.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(notes.isNotEmpty())
        waitUntil("the incident report") { db.toJson("/incidentReport/client10/asset601") != "null" }

        // Another state closes the driving event and opens its own.
        chooseState(hos(binnacle)!!, "Descanso")
        waitUntil("the rest event") { events().size() == 2 }
        assertTrue(events()[0].asJsonObject["dateEnd"].asString.isNotEmpty())
        assertEquals("ED", events()[1].asJsonObject["stateKeycode"].asString)

        // Choosing the state already open changes nothing.
        val before = db.toJson(currentPath)
        chooseState(hos(binnacle)!!, "Descanso")
        // Nothing should change here, so the test waits a fixed time for any stray write to land
        // before comparing.
        Thread.sleep(300)
        idle()
        assertEquals(before, db.toJson(currentPath))
    }
}
