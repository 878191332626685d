package mx.com.cyvenix.app.hos.profile

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

class MainMenuTest : AppTest() {

    /** Picks [item] in the options menu of the main screen's bottom bar. */
    private fun HosMainActivity.option(item: Int) {
        findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_options
        idle()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    @Test
    fun anInstalledCompanionAppIsOpened() {
        val main = loginAsDriver()
        val dvir = ComponentName("mx.com.cyvenix.app.dvir", "mx.com.cyvenix.app.dvir.MainActivity")
        shadowOf(main.packageManager).apply {
            addActivityIfNotPresent(dvir)
            addIntentFilterForActivity(dvir, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        main.option(R.id.dvir)
        assertEquals(dvir, shadowOf(main).nextStartedActivity.component)
    }

    @Test
    fun theStoreIsOfferedWhenTheAppIsNotInstalled() {
        val main = loginAsDriver()
        main.option(R.id.alpha)
        assertEquals("La aplicación no se encuentra instalada en el dispositivo.", ShadowToast.getTextOfLatestToast())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Alpha Driver", shadowOf(dialog).title)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=mx.com.cyvenix.alphadriver", store.dataString)
        assertEquals("com.android.vending", store.`package`)
    }

    @Test
    fun backLeavesTheAppOnlyAfterConfirming() {
        val main = loginAsDriver()
        main.onBackPressed()
        assertEquals("¿Desea salir de la aplicación?", latestDialog().findViewById<TextView>(R.id.dialog_content).text.toString())
        click(latestDialog().findViewById(R.id.dialog_button_rigth))
        assertFalse(main.isFinishing)

        main.onBackPressed()
        click(latestDialog().findViewById(R.id.dialog_button_left))
        assertTrue(main.isFinishing)
    }
}
