/*
 * Checks commenting on events from the HOS list. After a driving event, a rest event and a seeded
 * incident, tapping the SC row shows a refusal toast. Tapping the ED row opens a dialog whose
 * picker saves the chosen comment onto the rest event only.
 */
package mx.com.cyvenix.app.hos

import android.view.View
import android.widget.ListView
import java.time.Instant
import mx.com.cyvenix.app.hos.views.adapter.ListViewEventDetailAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CommentTest : HosFlow() {

    @Test
    fun tappingARowCommentsItsEventButRefusesADrivingOne() {
        val binnacle = startTravel()
        driveThenRest(binnacle)
        // An incident after the rest event is listed first, so a row's position is not its event's index.
        val at = Instant.parse(events()[1].asJsonObject["dateInit"].asString).plusSeconds(60)
        db.loadJson("""[{"alertTypeId":1,"originDate":"$at","updateDate":"$at","stateKC":"SC"}]""", "$currentPath/summaries/0/incidents")
        val list = hos(binnacle)!!.requireView().findViewById<ListView>(R.id.list_states)
        // The two events plus the incident make three rows.
        waitUntil("three rows") { list.adapter?.count == 3 }
        fun tap(code: String) = (list.adapter as ListViewEventDetailAdapter).run {
            val i = (0 until count).first { getItem(it).state.keycode == code }
            // getView builds a new row for that index, and its click listener is what the tap
            // exercises.
            getView(i, null, list).findViewById<View>(R.id.lyt_item).performClick()
            idle()
        }
        tap("SC")
        assertEquals("No se pueden agregar comentarios a este evento.", ShadowToast.getTextOfLatestToast())
        tap("ED")
        val dialog = ShadowDialog.getLatestDialog()
        // This opens the comment picker as a second dialog, while dialog still refers to the state
        // dialog.
        dialog.findViewById<View>(R.id.select_comentary).performClick()
        idle()
        clickRow(ShadowDialog.getLatestDialog(), R.id.recyclerComments, "Inspección del vehículo")
        idle()
        // Saving happens only through the first dialog's left button, after a comment is picked.
        dialog.findViewById<View>(R.id.dialog_button_left).performClick()
        waitUntil("the comment") { events()[1].asJsonObject.has("comments") }
        assertEquals("Inspección del vehículo", events()[1].asJsonObject["comments"].asJsonArray[0].asJsonObject["comment"].asString)
        // The driving event must stay without comments.
        assertNull(events()[0].asJsonObject["comments"])
    }
}
