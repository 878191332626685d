/*
 * Tests of the day's HOS graph, the state summary grid and the daily limit cards. The first test
 * starts a travel through HosFlow and records driving followed by rest. It then rewrites the
 * driving start in the database so a known number of minutes is on record, and checks that the
 * same total shows in the graph's pixels, the summary rows and the cards. The second test feeds a
 * GridViewDailyAdapter a recycled cell to check that a card does not keep another card's subtitle.
 */
package mx.com.cyvenix.app.hos

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import mx.com.cyvenix.app.hos.views.activities.BinnacleHosGraphActivity
import mx.com.cyvenix.app.hos.views.adapter.GridViewDailyAdapter
import mx.com.cyvenix.app.hos.views.fragments.BinnacleSummaryDailyFragment
import mx.com.cyvenix.app.hos.views.fragments.BinnacleSummaryFragment
import mx.com.cyvenix.app.hos.views.model.SummaryDailyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SummaryTest : HosFlow() {

    /** Pixels of the graph's line colour across the middle of a state's row (96 px rows below a 130 px band). */
    private fun Bitmap.line(row: Int) = (0 until width).count { getPixel(it, 130 + 96 * row - 48) == Color.rgb(19, 110, 247) }

    @Test
    fun graphAndSummariesShowTheDaysDrivingTime() {
        val binnacle = startTravel()
        driveThenRest(binnacle)
        // The driving is moved to have begun up to an hour before the rest, within today.
        val mins = minOf(60, LocalTime.now().toSecondOfDay() / 60)
        val rest = events()[1].asJsonObject["dateInit"].asString
        // The value is written as a quoted JSON string. Instant's toString is ISO UTC, matching
        // the stored format.
        db.loadJson("\"${Instant.parse(rest).minusSeconds(mins * 60L)}\"", "$currentPath/events/0/dateInit")
        // Driving now ends exactly where the rest begins.
        db.loadJson("\"$rest\"", "$currentPath/events/0/dateEnd")
        // Formats the minutes as HH:mm, e.g. 60 gives "01:00" and 25 gives "00:25".
        val driven = "%02d:%02d".format(mins / 60, mins % 60)
        idle()

        hos(binnacle)!!.requireView().findViewById<View>(R.id.img_expand).performClick()
        val graph = Robolectric.buildActivity(BinnacleHosGraphActivity::class.java, shadowOf(binnacle).nextStartedActivity).setup().get()
        idle()
        // The title uses today's local date with slashes; the default zone is the one HosFlow
        // sets.
        assertEquals("Bitacora del día " + LocalDate.now().toString().replace('-', '/'), graph.findViewById<TextView>(R.id.hos_title).text)
        val bitmap = (graph.findViewById<ImageView>(R.id.graph).drawable as BitmapDrawable).bitmap
        // Row 1's centre line is at y = 130 + 96 − 48 = 178, and must hold at least one
        // line-coloured pixel per driven minute. Row 4, at y = 466, must hold none.
        assertTrue(bitmap.line(1) >= mins)
        assertEquals(0, bitmap.line(4))

        val nav = binnacle.findViewById<BottomNavigationView>(R.id.navigationView)
        nav.selectedItemId = R.id.menu_summary
        idle()
        val grid = fragments(binnacle.supportFragmentManager).filterIsInstance<BinnacleSummaryFragment>().single().requireView().findViewById<GridView>(R.id.hos_grid_summary)
        // Every cell is built new, with no recycled view, and mapped from state label to trimmed
        // time.
        val rows = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }.associate {
            it.findViewById<TextView>(R.id.hos_state).text.toString() to it.findViewById<TextView>(R.id.hos_time).text.toString().trim()
        }
        assertEquals(driven, rows["Servicio conduciendo"])
        assertEquals("00:00", rows["Fuera de servicio"])

        nav.selectedItemId = R.id.menu_charts
        // The daily fragment appears only after the tab change, so the test waits for it before
        // reading its grid.
        waitUntil("the daily cards") { fragments(binnacle.supportFragmentManager).filterIsInstance<BinnacleSummaryDailyFragment>().isNotEmpty() }
        val cards = fragments(binnacle.supportFragmentManager).filterIsInstance<BinnacleSummaryDailyFragment>().single().requireView()
            .findViewById<GridView>(R.id.hos_grid_summary).adapter as GridViewDailyAdapter
        val shown = (0 until cards.count).associate { cards.getItem(it).title to cards.getItem(it).centerText }
        // The centre text is the time followed by a second line with the limit: 09:00 for driving
        // and 14:00 for work.
        assertEquals("$driven\nLim: 09:00", shown["Horas máximas de manejo diario"])
        assertEquals("$driven\nLim: 14:00", shown["Horas de trabajo diario"])
    }

    @Test
    fun aRecycledDailyCardShowsOnlyItsOwnSubtitle() {
        val cards = GridViewDailyAdapter(RuntimeEnvironment.getApplication(), arrayListOf(
            SummaryDailyModel(1.1f, 0f, "Horas máximas de manejo diario", "01:00", "10:00\nLim: 09:00", "SC", Color.RED, 540f),
            SummaryDailyModel(0.5f, 0.5f, "Horas de trabajo diario", "", "07:00\nLim: 14:00", "SC", Color.RED, 840f)))
        val grid = GridView(RuntimeEnvironment.getApplication())
        // The cell built for position 0 is passed in as the recycled view for position 1, as a
        // GridView would. Position 1's empty subtitle must replace the "01:00" left in it.
        val cell = cards.getView(1, cards.getView(0, null, grid), grid)
        assertEquals("", cell.findViewById<TextView>(R.id.hos_subtitle).text.toString())
    }
}
