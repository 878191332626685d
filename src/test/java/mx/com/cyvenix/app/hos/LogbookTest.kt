/*
 * Checks closing and signing logbook travels. Closing moves the current travel under the logbook
 * path with travelStatus 1 and log action 7. Signing a seeded closed travel refuses an empty pad,
 * then a missing name, then sets travelStatus 2, log action 8, the author and a stored signature
 * file; re-signing with the edit button adds action 9. The private helpers confirm the latest
 * dialog, open the sign screen from the logbook list and draw one stroke.
 */
package mx.com.cyvenix.app.hos

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.williamww.silkysignature.views.SignaturePad
import java.io.File
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.views.activities.BinnacleActivity
import mx.com.cyvenix.app.hos.views.activities.BinnacleSignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LogbookTest : HosFlow() {

    /**
     * Idles so the confirm dialog is showing, presses its right button, then idles again so the
     * confirmed work runs.
     */
    private fun accept() {
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_button_rigth).performClick()
        idle()
    }

    @Test
    fun closingMovesTheCurrentTravelToTheLogbookList() {
        val binnacle = startTravel()
        hos(binnacle)!!.requireView().findViewById<View>(R.id.close_binnacle).performClick()
        accept()
        waitUntil("the logbook travel") { db.toJson(logbookPath) != "null" }
        waitUntil("the screen to close") { binnacle.isFinishing }
        // The current travel node is gone once it has been moved.
        assertEquals("null", db.toJson(currentPath))
        // The moved travel sits under a generated key, and single() requires exactly one.
        val travel = node(logbookPath).asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(1, travel["travelStatus"].asInt)
        assertEquals(7, logIds(travel).last())
        assertEquals("Querétaro", travel["information"].asJsonObject["destination"].asString)
    }

    /** Opens the closed logbook travel from the list and presses sign on its HOS tab. */
    private fun openSign(confirm: Boolean): BinnacleSignActivity {
        val list = main.supportFragmentManager.findFragmentByTag("binnacles")!!.requireView().findViewById<ListView>(R.id.lyt_list)
        waitUntil("the logbook list") { list.adapter?.count == 1 }
        // Clicks row 0, and the item click listener gets a null view and id 0.
        list.performItemClick(null, 0, 0)
        waitUntil("the travel screen") { shadowOf(main).peekNextStartedActivity() != null }
        val binnacle = Robolectric.buildActivity(BinnacleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        binnacle.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_hos
        waitUntil("the HOS tab") { hos(binnacle) != null }
        val view = hos(binnacle)!!.requireView()
        // An unsigned travel uses the sign button, which asks for confirmation first, while the
        // edit button re-signs without a dialog.
        view.findViewById<View>(if (confirm) R.id.sign_binnacle_button else R.id.edit_sign_binnacle_button).performClick()
        if (confirm) accept()
        // The sign screen is started for a result, and its intent is replayed to build the
        // activity.
        val intent = shadowOf(binnacle).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(BinnacleSignActivity::class.java, intent).setup().get()
    }

    private fun SignaturePad.draw() {
        val t = SystemClock.uptimeMillis()
        // The three events share the time t and run from (20,10) through (80,40) to (140,70), so
        // the pad ends up with a non-empty stroke.
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 140f)
            .forEach { (action, x) -> dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0)) }
    }

    /**
     * Reads the seeded travel by its fixed key -Nclosed.
     */
    private fun travel() = node("$logbookPath/-Nclosed").asJsonObject

    @Test
    fun signingRefusesAnEmptyPadAndNoNameThenSignsAndReSigns() {
        // Seeds a travel that is already closed, with travelStatus 1, so signing needs no travel
        // to be opened and closed first.
        db.loadJson("""{"-Nclosed":{"travelStatus":1,"drivingRuleId":1,"keyId":"-Nclosed",
            "information":{"dateInit":"2024-05-06T08:00:00Z","origin":"Origen A","destination":"Destino B","odometer":"152,340","folio":"501-1001","version":2},
            "asset":{"assetId":601,"vehicleNumber":"ECO-101","brandName":"Kenworth","modelName":"T680","plateNumber":"LF-12-345"},
            "events":[{"stateKeycode":"SSC","dateInit":"2024-05-06T08:00:00Z","dateEnd":"2024-05-06T10:00:00Z"}],
            "log":[{"action":{"id":7},"date":"2024-05-06T10:00:00Z"}]}}""", logbookPath)
        main = loginAsDriver()
        checkIn(main)
        val sign = openSign(confirm = true)
        val ok = sign.findViewById<Button>(R.id.signature_ok)
        // With a blank pad, the signature check fails first.
        ok.performClick()
        waitForSnackbar(sign, "Debe ingresar una firma.")
        sign.findViewById<SignaturePad>(R.id.signature_pad).draw()
        // With a stroke drawn but the name empty, the name check fails next.
        ok.performClick()
        waitForSnackbar(sign, "Debe ingresar el nombre de una persona.")
        sign.findViewById<EditText>(R.id.signature_name).setText("Juan Pérez")
        ok.performClick()
        waitUntil("the signed travel") { travel()["travelStatus"].asInt == 2 }
        val signed = travel()
        val file = signed["sign"].asJsonObject["name"].asString
        assertEquals("Juan Pérez", signed["sign"].asJsonObject["authorName"].asString)
        assertEquals(8, logIds(signed).last())
        assertTrue(signed["information"].asJsonObject["dateEnd"].asString.isNotEmpty())
        // The signature file named in sign.name must exist somewhere under filesDir/hosStorage.
        assertTrue(File(sign.filesDir, "hosStorage").walk().any { it.name == file })

        // Re-signing replaces the author name and appends log action 9.
        val again = openSign(confirm = false)
        again.findViewById<SignaturePad>(R.id.signature_pad).draw()
        again.findViewById<EditText>(R.id.signature_name).setText("Ana López")
        again.findViewById<Button>(R.id.signature_ok).performClick()
        waitUntil("the new signature") { travel()["sign"].asJsonObject["authorName"].asString == "Ana López" }
        assertEquals(9, logIds(travel()).last())
    }
}
