/*
 * Checks the weekly summary built from a driver's logbook at weeksPath. The week tab's reload
 * button rebuilds the years from the seeded travel, and ActivityUpdateClient does the same for a
 * typed driver id. seedLogbook gives one closed travel with 120 minutes of SC and 90 of ED, and
 * minutes sums one keycode over the rebuilt tree to check those figures.
 */
package mx.com.cyvenix.app.hos

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.cyvenix.app.hos.views.activities.ActivityUpdateClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class WeekSummaryTest : HosFlow() {

    private val weeksPath = "/driverWeekSummary/client10/driver501/years"

    /** A closed travel of the week of Monday 2024-05-06: two hours driving, then an hour and a half of rest. */
    private fun seedLogbook() = db.loadJson("""{"-Nold":{"travelStatus":1,"drivingRuleId":1,"keyId":"-Nold",
        "information":{"dateInit":"2024-05-06T14:00:00Z","origin":"A","destination":"B","folio":"501-1001","version":2},
        "events":[{"stateKeycode":"SC","dateInit":"2024-05-06T14:00:00Z","dateEnd":"2024-05-06T16:00:00Z"},
                  {"stateKeycode":"ED","dateInit":"2024-05-06T16:00:00Z","dateEnd":"2024-05-06T17:30:00Z"}]}}""", logbookPath)

    /**
     * Flattens years, weeks, days and states before summing, so minutes split across several days
     * or weeks count in full; a keycode that never appears gives 0.
     */
    private fun minutes(keycode: String) = node(weeksPath).asJsonArray.flatMap { it.asJsonObject["weeks"].asJsonArray }
        .flatMap { it.asJsonObject["days"].asJsonArray }.flatMap { it.asJsonObject["states"].asJsonArray }
        .map { it.asJsonObject }.filter { it["keycode"].asString == keycode }.sumOf { it["minutes"].asInt }

    /**
     * Collects the text of every TextView under a view, depth first; a Button is a TextView, so
     * its label is included, and other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Picks a day on the calendar as a tap on it does: the view's date-change listener gets the day. */
    private fun CalendarView.pick(year: Int, month: Int, day: Int) {
        // The date-change listener is read from the view's private delegate rather than from the
        // view itself.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(this)
        // Walks the delegate's class and its superclasses, since the listener field may be
        // declared on a parent class; first throws if no such field exists.
        val field = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { it.type == CalendarView.OnDateChangeListener::class.java }.apply { isAccessible = true }
        (field.get(delegate) as CalendarView.OnDateChangeListener).onSelectedDayChange(this, year, month, day)
    }

    @Test
    fun weekTabRebuildsTheYearsFromTheLogbookAndShowsThePickedWeek() {
        seedLogbook()
        // Seeds a stale 2023 year, which the rebuild must drop, as the check for year 2023 below
        // shows.
        db.loadJson("""[{"year":2023,"weeks":[{"weekNumber":1,"startDate":"2023-01-02T06:00:00Z","endDate":"2023-01-09T05:59:59Z","days":[]}]}]""", weeksPath)
        main = loginAsDriver()
        checkIn(main)
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_week
        waitUntil("the week tab") { main.supportFragmentManager.findFragmentByTag("week_summary")?.isResumed == true }
        val tab = main.supportFragmentManager.findFragmentByTag("week_summary")!!.requireView()
        waitUntil("the week selector") { tab.findViewById<TextView>(R.id.week_title).text.startsWith("Semana") }

        tab.findViewById<View>(R.id.icReloadButton).performClick()
        // 2024 is the year of the seeded travel.
        waitUntil("the rebuilt years") { db.toJson(weeksPath).contains("\"year\":2024") }
        // SC runs 14:00 to 16:00 for 120 minutes; ED runs 16:00 to 17:30 for 90.
        assertEquals(120, minutes("SC"))
        assertEquals(90, minutes("ED"))
        assertTrue(!db.toJson(weeksPath).contains("\"year\":2023"))

        tab.findViewById<View>(R.id.week_title_info).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Months are zero-based here, so 4 is May: Wednesday 2024-05-08 lies in the week starting
        // Monday 2024-05-06, which is week 19.
        dialog.findViewById<CalendarView>(R.id.calendarView).pick(2024, 4, 8)
        dialog.findViewById<View>(R.id.dialog_button_ok).performClick()
        idle()
        assertEquals("Semana 19 - ", tab.findViewById<TextView>(R.id.week_title).text.toString())
        val table = texts(tab.findViewById(R.id.tableView))
        // 02:00 and 01:30 are the two states as hours and minutes, and 03:30 is their sum; the
        // collected table text serves as the failure message.
        assertTrue(table.toString(), table.containsAll(listOf("Fecha", "Folio", "SC", "ED", "Hrs totales", "2024/05/06", "501-1001", "02:00", "01:30", "03:30")))
    }

    @Test
    fun adminRebuildsTheTypedDriversWeekSummaryOnceAndIgnoresAnEmptyId() {
        seedLogbook()
        loginAsDriver()
        val admin = Robolectric.buildActivity(ActivityUpdateClient::class.java).setup().get()
        val status = admin.findViewById<TextView>(R.id.updateStatus)
        // With the id field empty, the click must do nothing: after a short wait the status stays
        // blank and no years are written.
        admin.findViewById<Button>(R.id.button).performClick()
        Thread.sleep(300)
        idle()
        assertEquals("", status.text.toString())
        assertEquals("null", db.toJson(weeksPath))

        var rebuilds = 0
        // Counts each time the status shows the rebuild message, so a second rebuild would be
        // seen.
        status.doAfterTextChanged { if (it.toString() == "Actualizando reporte semanal...") rebuilds++ }
        admin.findViewById<EditText>(R.id.driverID).setText("501")
        admin.findViewById<Button>(R.id.button).performClick()
        // The rebuild's steps are tasks on the main queue: run them one by one, stopping if the logbook grows,
        // and time each, as none may hold the screen.
        val looper = shadowOf(Looper.getMainLooper())
        var longest = 0L
        val step = { until: () -> Boolean ->
            val end = System.currentTimeMillis() + 5000
            while (!until() && System.currentTimeMillis() < end && node(logbookPath).asJsonObject.size() == 1) {
                val start = System.currentTimeMillis()
                looper.runOneTask()
                longest = maxOf(longest, System.currentTimeMillis() - start)
                // The short pause between tasks gives other threads time to post their next task.
                Thread.sleep(5)
            }
        }
        step { status.text.toString() == "Listo" }
        assertEquals("Listo", status.text.toString())
        // No single task may take 600 ms or more; the longest measured time goes in the failure
        // message.
        assertTrue("$longest ms", longest < 600)
        assertEquals(120, minutes("SC"))
        assertEquals(90, minutes("ED"))
        val logbook = db.toJson(logbookPath)
        // The rebuild also writes summaries into the seeded travel itself.
        assertTrue(node("$logbookPath/-Nold/summaries").asJsonArray.size() > 0)
        // The rebuild's own saves reach the listeners it subscribed, and must not start it again.
        step { false }
        // After that extra running, the logbook text must be unchanged, it must still hold one
        // travel, and the rebuild message must have shown only once.
        assertEquals(logbook, db.toJson(logbookPath))
        assertEquals(1, node(logbookPath).asJsonObject.size())
        assertEquals(1, rebuilds)
    }
}
