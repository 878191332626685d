/*
 * Drives the options menu of the main screen's bottom bar and the exit confirmation. When a
 * companion app with a launcher activity is installed, it is started directly. When it is missing,
 * a toast and an AlertDialog appear, and the dialog's positive button opens the store listing in
 * the Play Store app. Back finishes HosMainActivity only after the left button of the exit dialog
 * is pressed.
 */
package mx.com.cyvenix.app.hos.profile

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast

class MainMenuTest : AppTest() {

    /** Picks the [position]th entry of the options menu that the main screen's bottom bar pops up. */
    private fun HosMainActivity.option(position: Int) {
        // Clears earlier starts, so nextStartedActivity returns only what the picked option
        // starts.
        shadowOf(this).clearNextStartedActivities()
        findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_options
        idle()
        // The popup sits in its own window, outside the activity's views, so it is read from
        // WindowManagerGlobal by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // The last registered root view is the most recently added window, which is the popup just
        // opened.
        val popup = ReflectionHelpers.getField<List<View>>(global, "mViews").last()
        // single() fails if the popup holds no list or more than one.
        val list = popup.lists().single()
        // Passes the position and the adapter's item id for it, the same values a tap would hand
        // to the item listener.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        idle()
    }

    /**
     * A depth-first search for every ListView in the view tree.
     */
    private fun View.lists(): List<ListView> = when (this) {
        is ListView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }

    @Test
    fun anInstalledCompanionAppIsOpened() {
        val main = loginAsDriver()
        val dvir = ComponentName("mx.com.cyvenix.app.dvir", "mx.com.cyvenix.app.dvir.MainActivity")
        shadowOf(main.packageManager).apply {
            // Adding the activity with a MAIN and LAUNCHER filter makes the package resolve as
            // launchable.
            addActivityIfNotPresent(dvir)
            addIntentFilterForActivity(dvir, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // Entry 1 starts the dvir package. Entry 0, in the next test, leads to the Alpha Driver
        // dialog.
        main.option(1)
        assertEquals(dvir, shadowOf(main).nextStartedActivity.component)
    }

    @Test
    fun theStoreIsOfferedWhenTheAppIsNotInstalled() {
        val main = loginAsDriver()
        main.option(0)
        // The toast and the dialog both appear when the package is not installed.
        assertEquals("La aplicación no se encuentra instalada en el dispositivo.", ShadowToast.getTextOfLatestToast())
        val dialog = latestDialog() as AlertDialog
        assertEquals("Alpha Driver", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=mx.com.cyvenix.alphadriver", store.dataString)
        // The store intent is restricted to the Play Store app's package.
        assertEquals("com.android.vending", store.`package`)
    }

    @Test
    fun backLeavesTheAppOnlyAfterConfirming() {
        val main = loginAsDriver()
        main.onBackPressed()
        assertEquals("¿Desea salir de la aplicación?", latestDialog().findViewById<TextView>(R.id.dialog_content).text.toString())
        // dialog_button_rigth, spelled as in the layout, dismisses without leaving.
        click(latestDialog().findViewById(R.id.dialog_button_rigth))
        assertFalse(main.isFinishing)

        main.onBackPressed()
        // The left button confirms, and only then does the activity finish.
        click(latestDialog().findViewById(R.id.dialog_button_left))
        assertTrue(main.isFinishing)
    }
}
