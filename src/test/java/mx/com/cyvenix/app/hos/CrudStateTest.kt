/*
 * Robolectric tests of the duty-status editor opened from a closed logbook travel. Each test first
 * seeds one closed travel and opens its HOS tab through `openTravel`, which sets `binnacle`. It
 * then builds the editor from the started intent with `edit`. The extension helpers drive the
 * editor: `tap` touches the chart at a minute, `add` picks a state in the dialog, `slide` drags a
 * seekbar, `click` presses a button and returns the latest toast, and `withMenu` opens the options
 * menu. The assertions read the stored travel, the in-memory events, toasts or the visible date
 * and menu items.
 */
package mx.com.cyvenix.app.hos

import android.graphics.Matrix
import android.os.SystemClock
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import java.time.LocalDate
import java.time.ZoneId
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.InformationFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.SummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.views.activities.BinnacleActivity
import mx.com.cyvenix.app.hos.views.activities.CrudStateActivity
import mx.com.cyvenix.app.hos.views.fragments.BinnacleHosTabsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class CrudStateTest : HosFlow() {

    /**
     * Set only by `openTravel`, so `edit` and any test that reads it must come after that call or
     * Kotlin throws for an uninitialised lateinit.
     */
    private lateinit var binnacle: BinnacleActivity

    /**
     * Builds one event object and appends "Z" to both times, except that an empty end stays an
     * empty string, which the tests use for a state still running. For example, ev("SC",
     * "2024-05-06T16:00:00", "2024-05-06T20:00:00") gives dateInit "2024-05-06T16:00:00Z" and
     * dateEnd "2024-05-06T20:00:00Z".
     */
    private fun ev(code: String, init: String, end: String) = """{"stateKeycode":"$code","dateInit":"${init}Z","dateEnd":"${if (end.isEmpty()) "" else end + "Z"}"}"""

    /** A closed logbook travel with these events and day summaries, its screen opened from the list on the HOS tab. */
    private fun openTravel(vararg events: String, summaries: String = "") {
        // The travel's dateInit is copied from the first event: the text after "dateInit":" cut to
        // 20 characters, which is exactly "yyyy-MM-ddTHH:mm:ssZ". At least one event is therefore
        // required. The summaries key is written only when `summaries` is non-empty.
        db.loadJson("""{"-Nclosed":{"travelStatus":1,"drivingRuleId":1,"keyId":"-Nclosed",
            "information":{"dateInit":"${events[0].substringAfter("\"dateInit\":\"").take(20)}","origin":"Origen A","destination":"Destino B","odometer":"152,340","folio":"501-1001","version":2},
            "asset":{"assetId":601,"vehicleNumber":"ECO-101","brandName":"Kenworth","modelName":"T680","plateNumber":"LF-12-345"},
            "events":[${events.joinToString()}],${if (summaries.isEmpty()) "" else "\"summaries\":[$summaries],"}"log":[{"action":{"id":7},"date":"2024-05-06T10:00:00Z"}]}}""", logbookPath)
        main = loginAsDriver()
        checkIn(main)
        val list = main.supportFragmentManager.findFragmentByTag("binnacles")!!.requireView().findViewById<ListView>(R.id.lyt_list)
        // Only the one seeded travel is in the logbook, so the list must hold a single row before
        // row 0 is clicked.
        waitUntil("the logbook list") { list.adapter?.count == 1 }
        list.performItemClick(null, 0, 0)
        waitUntil("the travel screen") { shadowOf(main).peekNextStartedActivity() != null }
        // The travel screen is built from the intent the list click started, not from a fresh
        // intent.
        binnacle = Robolectric.buildActivity(BinnacleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        binnacle.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_hos
        // `hos` returns only a resumed HOS fragment whose travel is loaded, so this waits until
        // the tab has its data.
        waitUntil("the HOS tab") { hos(binnacle) != null }
    }

    /** Presses edit on the day shown and builds the editor from the started intent. */
    private fun edit(): CrudStateActivity {
        hos(binnacle)!!.requireView().findViewById<View>(R.id.edit_binnacle).performClick()
        // The editor is started for a result; the first test later hands that result back to
        // `binnacle` by hand.
        val intent = shadowOf(binnacle).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(CrudStateActivity::class.java, intent).setup().get()
    }

    /** Touches the chart at this minute of the day (the grid starts after a 120 px label band). */
    private fun CrudStateActivity.tap(minute: Int) {
        val image = findViewById<ImageView>(R.id.imageBinnacle)
        // The point starts in chart-bitmap pixels, at 120.5 + minute across and 300 down. It is
        // then mapped through the ImageView's matrix into view coordinates; if that matrix cannot
        // be inverted, the point is left unmapped. For example, minute 960 (16:00) starts at x =
        // 1080.5.
        val p = floatArrayOf(120.5f + minute, 300f).also { p -> image.imageMatrix.takeIf { it.invert(Matrix()) }?.mapPoints(p) }
        val t = SystemClock.uptimeMillis()
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0))
        // Lets the activity handle the touch before the next step reads its state.
        idle()
    }

    /** Presses add and picks the state in the dialog. */
    private fun CrudStateActivity.add(state: Int) {
        findViewById<View>(R.id.addState).performClick()
        idle()
        // `state` is the id of a view in the dialog, such as R.id.service_ED.
        ShadowDialog.getLatestDialog().findViewById<View>(state).performClick()
        idle()
    }

    /** Drags this seekbar by the given minutes. */
    private fun CrudStateActivity.slide(id: Int, minutes: Int) {
        val bar = findViewById<SeekBar>(id)
        // Wraps the progress change in the start and stop tracking callbacks, as a real drag
        // would. SeekBar clamps progress to its range, so a drag past either end stops there.
        shadowOf(bar).onSeekBarChangeListener.run { onStartTrackingTouch(bar); bar.progress += minutes; onStopTrackingTouch(bar) }
    }

    private fun CrudStateActivity.click(id: Int): String? {
        findViewById<View>(id).performClick()
        idle()
        // Returns the most recent toast of the whole test, so it can be one left by an earlier
        // step when this click shows none; it is null if no toast has appeared yet.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun addingMovingAndDeletingStatesRewritesTheDay() {
        // Stored times are UTC; the driver's zone is 6 h behind: 08:00-10:00 and 10:00-14:00 local.
        openTravel(ev("SSC", "2024-05-06T14:00:00", "2024-05-06T16:00:00"), ev("SC", "2024-05-06T16:00:00", "2024-05-06T20:00:00"))
        // The seeded local day: SSC from 08:00 to 10:00, then SC from 10:00 to 14:00.
        val crud = edit()
        crud.tap(16 * 60)
        crud.add(R.id.service_ED)
        crud.tap(9 * 60)
        crud.slide(R.id.skb_startDate, -60)
        crud.tap(12 * 60)
        crud.click(R.id.deleteState)
        // The event touched after a delete is the one its bars move.
        crud.tap(15 * 60)
        crud.slide(R.id.skb_endDate, 60)
        // The save menu item is clicked through the shadow, with no menu opened on screen.
        shadowOf(crud).clickMenuItem(R.id.action_save)
        waitUntil("the editor to close") { crud.isFinishing }
        assertEquals(1, shadowOf(crud).resultCode)
        // Delivers the editor's result to the travel screen, matching it by the editor's intent,
        // so the HOS tab reloads.
        shadowOf(binnacle).receiveResult(crud.intent, 1, shadowOf(crud).resultIntent)
        waitUntil("the HOS tab again") { hos(binnacle) != null }

        val travel = node("$logbookPath/-Nclosed").asJsonObject
        // Each event becomes "code HH:mm-HH:mm", cut from the stored UTC strings, e.g.
        // "2024-05-06T13:00:00Z" gives "13:00". The expected values are UTC: local SSC 07:00-14:00
        // and ED 14:00-17:00.
        val events = events(travel).map { it.asJsonObject.run { "${this["stateKeycode"].asString} ${this["dateInit"].asString.substring(11, 16)}-${this["dateEnd"].asString.substring(11, 16)}" } }
        // Sorting removes any dependence on the stored order; reversing puts "SSC…" before "ED…".
        assertEquals(listOf("SSC 13:00-20:00", "ED 20:00-23:00"), events.sorted().reversed())
        // The log must hold action ids 4 and 5 in any position, alongside the seeded 7.
        assertTrue(logIds(travel).containsAll(listOf(4, 5)))
        assertTrue(travel["summaries"].asJsonArray.size() > 0)
        // toJson gives the string "null" for an absent node, so this checks that the week summary
        // was written.
        assertNotEquals("null", db.toJson("/driverWeekSummary/client10/driver501"))
    }

    @Test
    fun aStateOverMidnightIsSplitAtItAndKeepsItsEnd() {
        // 22:00 to 02:00 in the driver's zone.
        openTravel(ev("SSC", "2024-05-07T04:00:00", "2024-05-07T08:00:00"))
        val events = hos(binnacle)!!.travel!!.events!!.map { "${it.dateInit}-${it.dateEnd}" }
        // The in-memory events hold local wall-clock times, still written with a Z. The state is
        // split into 22:00 to 23:59:59 on the 6th and 00:00 to 02:00 on the 7th.
        assertEquals(listOf("2024-05-06T22:00:00Z-2024-05-06T23:59:59Z", "2024-05-07T00:00:00Z-2024-05-07T02:00:00Z"), events)
    }

    @Test
    fun theDaysKilometresComeFromTheOdometerAndShowOnTheHosTab() {
        // The travel form stores the odometer as "152,340.0"; the day's first reading was 152,340 and the last 152,390.5.
        val day = arrayListOf(EventFbDto(stateKeycode = "SSC", dateInit = "2024-05-06T08:00:00Z", dateEnd = "2024-05-06T10:00:00Z"))
        val travel = TravelFbDto(information = InformationFbDto(odometer = "152,340.0"), summaries = arrayListOf(SummaryFbDto(date = "2024-05-06T00:00:00Z", odometer = 152340.0)))
        // 152,390.5 minus the summary's 152,340.0 for that date gives 50.5, compared with no
        // tolerance.
        assertEquals(50.5, HosController.getKmTravelDay(travel, day, 152390.5), 0.0)

        // The summary's 06:00Z is local midnight on 6 May, the same day as the event.
        openTravel(ev("SSC", "2024-05-06T14:00:00", "2024-05-06T16:00:00"), summaries = """{"date":"2024-05-06T06:00:00Z","odometer":152340.0,"kilometers":50.5}""")
        val hos = hos(binnacle)!!.requireView()
        assertTrue(hos.findViewById<View>(R.id.odometer).isShown && hos.findViewById<View>(R.id.kilometersbyday).isShown)
        // Both fields show two decimals with a thousands separator.
        assertEquals("152,340.00 km", hos.findViewById<TextView>(R.id.odometer).text.toString())
        assertEquals("50.50 km", hos.findViewById<TextView>(R.id.kilometersbyday).text.toString())
    }

    @Test
    fun refusesAStartTimeNotChosenAStateAfterTheRunningOneAndNewDaysAfterTodayOrOnRecord() {
        // Dates are taken in the driver's zone, the same one HosFlow sets as the default.
        val today = LocalDate.now(ZoneId.of("America/Mexico_City"))
        val before = today.minusDays(2)
        // In local time: 08:00-12:00 two days ago, then driving since 00:00 today.
        openTravel(ev("SSC", "${before}T14:00:00", "${before}T18:00:00"), ev("SC", "${today}T06:00:00", ""))
        val crud = edit()
        // The last minute of today is after the driving that runs from 00:00 with no end.
        crud.tap(23 * 60 + 59)
        crud.add(R.id.service_ED)
        // `add` returns nothing, so the toast is read directly.
        assertEquals("No se puede agregar un estado posterior al que está en curso.", ShadowToast.getTextOfLatestToast())
        assertEquals("No se puede crear un nuevo día posterior al día de hoy.", crud.click(R.id.new_day))

        val shown = hos(binnacle)
        // The tabs fragment's back button moves the HOS tab to an earlier day; a different resumed
        // HOS fragment marks the change.
        fragments(binnacle.supportFragmentManager).filterIsInstance<BinnacleHosTabsFragment>().single().requireView().findViewById<View>(R.id.back).performClick()
        waitUntil("the day before") { hos(binnacle).let { it != null && it != shown } }
        val past = edit()
        past.click(R.id.new_day)
        // The date field shows yyyy/MM/dd, so slashes are turned into dashes to compare it with
        // LocalDate's ISO text.
        assertEquals("${today.minusDays(1)}", past.findViewById<TextView>(R.id.date).text.toString().replace('/', '-'))
        // Adding a state before any chart tap is refused.
        assertEquals("Por favor selecciona la hora de inicio del evento en la gráfica", past.click(R.id.addState))
        // A second new-day press is refused, because the day after the edited one already has
        // records.
        assertEquals("No se puede crear un nuevo día porque ya existe en la bitácora.", past.click(R.id.new_day))
    }

    @Test
    fun aNewDaysDrivingIsCheckedAgainstTheRulesOnSave() {
        val yesterday = LocalDate.now(ZoneId.of("America/Mexico_City")).minusDays(1)
        // The day before already has its own incident: 9.5 h driving from 08:00.
        openTravel(ev("SC", "${yesterday.minusDays(1)}T14:00:00", "${yesterday.minusDays(1)}T23:30:00"))
        val crud = edit()
        crud.click(R.id.new_day)
        // Driving from 00:30 to 23:00 of the new day, past the 9 h daily limit.
        crud.tap(60)
        crud.add(R.id.service_SC)
        crud.tap(23 * 60)
        crud.add(R.id.service_SC)
        shadowOf(crud).clickMenuItem(R.id.action_save)
        waitUntil("the editor to close") { crud.isFinishing }
        // The new day's summary, which the HOS tab lists with the day's events, carries its incidents.
        val summary = node("$logbookPath/-Nclosed/summaries").asJsonArray.map { it.asJsonObject }.single { it["date"].asString.startsWith("$yesterday") }
        // A missing or non-array incidents field becomes an empty array, so the check below fails
        // with the summary as its message instead of throwing.
        val incidents = summary["incidents"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        assertTrue(summary.toString(), incidents.any { it.asJsonObject["stateKC"].asString == "SC" })
    }

    /** Opens the options menu with the menu key, as the editor has no action bar, and runs [use] on it before closing it. */
    private fun <T> CrudStateActivity.withMenu(use: (Menu) -> T): T {
        // Each key event goes to the decor view and is followed by idle, so the panel opens or
        // closes before the next step.
        val key = { action: Int -> window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_MENU)); idle() }
        key(KeyEvent.ACTION_DOWN); key(KeyEvent.ACTION_UP)
        // The options panel is read through reflection on the activity's AppCompat delegate, and
        // its menu is taken from the panel's "menu" field.
        val panel = ReflectionHelpers.callInstanceMethod<Any>(delegate, "getPanelState",
            ClassParameter.from(Int::class.javaPrimitiveType, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // The menu key is pressed again after `use` runs, and `also` keeps the value `use`
        // returned.
        return use(ReflectionHelpers.getField(panel, "menu")).also { key(KeyEvent.ACTION_DOWN); key(KeyEvent.ACTION_UP) }
    }

    @Test
    fun theNewDayActionIsHiddenOnceTheEditedDayIsToday() {
        val today = LocalDate.now(ZoneId.of("America/Mexico_City"))
        openTravel(ev("SSC", "${today.minusDays(2)}T14:00:00", "${today.minusDays(2)}T18:00:00"))
        val crud = edit()
        // Each pass moves the edited day on by one: from today-2 to today-1, then to today.
        repeat(2) {
            assertTrue(crud.withMenu { it.findItem(R.id.action_newDay).isVisible })
            crud.withMenu { it.performIdentifierAction(R.id.action_newDay, 0) }
            idle()
        }
        assertEquals("$today", crud.findViewById<TextView>(R.id.date).text.toString().replace('/', '-'))
        // Once the edited day is today, the new-day item is no longer visible.
        assertFalse(crud.withMenu { it.findItem(R.id.action_newDay).isVisible })
    }
}
