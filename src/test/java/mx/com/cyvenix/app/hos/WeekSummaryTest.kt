package mx.com.cyvenix.app.hos

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import mx.com.cyvenix.app.hos.views.activities.ActivityUpdateClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class WeekSummaryTest : HosFlow() {

    private val weeksPath = "/driverWeekSummary/client10/driver501/years"

    private fun seedLogbook() = db.loadJson("""{"-Nold":{"travelStatus":1,"drivingRuleId":1,"keyId":"-Nold",
        "information":{"dateInit":"2024-05-06T08:00:00Z","origin":"A","destination":"B","folio":"501-1001","version":2},
        "events":[{"stateKeycode":"SC","dateInit":"2024-05-06T08:00:00Z","dateEnd":"2024-05-06T10:00:00Z"},
                  {"stateKeycode":"ED","dateInit":"2024-05-06T10:00:00Z","dateEnd":"2024-05-06T11:30:00Z"}]}}""", logbookPath)

    private fun minutes(keycode: String) = node(weeksPath).asJsonArray.flatMap { it.asJsonObject["weeks"].asJsonArray }
        .flatMap { it.asJsonObject["days"].asJsonArray }.flatMap { it.asJsonObject["states"].asJsonArray }
        .map { it.asJsonObject }.filter { it["keycode"].asString == keycode }.sumOf { it["minutes"].asInt }

    @Test
    fun adminRebuildsTheTypedDriversWeekSummaryAndIgnoresAnEmptyId() {
        seedLogbook()
        loginAsDriver()
        db.loadJson("null", weeksPath)
        val admin = Robolectric.buildActivity(ActivityUpdateClient::class.java).setup().get()
        val status = admin.findViewById<TextView>(R.id.updateStatus)
        val before = status.text.toString()
        admin.findViewById<Button>(R.id.button).performClick()
        idle()
        assertEquals(before, status.text.toString())

        admin.findViewById<EditText>(R.id.driverID).setText("501")
        admin.findViewById<Button>(R.id.button).performClick()
        waitUntil("the rebuild") { status.text == "Listo" }
        assertEquals(120, minutes("SC"))
        assertEquals(90, minutes("ED"))
        assertTrue(db.toJson("$logbookPath/-Nold/summaries") != "null")
    }
}
