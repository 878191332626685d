/*
 * Tests the settings screen reached from the profile: the app-lock switch with the SpeedingDialog,
 * the settings row adapter's handling of a recycled holder, and saving an alert choice to the
 * server. speed posts a value to the SpeedingObserver taken from Koin and runs the main queue.
 * speeding reports whether any shown SpeedingDialog is still showing.
 */
package mx.com.cyvenix.app.hos.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.di.Speed
import mx.com.cyvenix.app.hos.di.SpeedingObserver
import mx.com.cyvenix.app.hos.dtos.ItemConfig
import mx.com.cyvenix.app.hos.dtos.TypesConfig
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.activities.ProfileConfigurations
import mx.com.cyvenix.app.hos.views.adapter.ConfigurationsAdapter
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog
import mx.com.cyvenix.app.hos.views.fragments.profileconfigurations.AlertNotificationsListFragment
import mx.com.cyvenix.app.hos.views.fragments.profileconfigurations.NotifConfigFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

class SettingsTest : AppTest() {

    /**
     * Finds the list inside whichever fragment the settings host currently shows, which changes as
     * the test navigates.
     */
    private fun ProfileConfigurations.list(id: Int) = shown(R.id.nav_profile_configurations).requireView().findViewById<RecyclerView>(id)

    private fun openSettings(main: HosMainActivity = loginAsDriver()): ProfileConfigurations {
        val profile = openProfile(main)
        click(profile.findViewById(R.id.prf_configurations))
        return started(ProfileConfigurations::class.java)
    }

    private fun speed(vel: Float) { GlobalContext.get().koin.get<SpeedingObserver>().postValue(Speed(vel)); idle() }

    private fun speeding() = ShadowDialog.getShownDialogs().any { it is SpeedingDialog && it.isShowing }

    @Test
    fun theScreenLocksAboveTheLimitOnlyWithTheSwitchOn() {
        val main = loginAsDriver()
        speed(8f)
        // With the switch still off, a speed of 8 raises no lock.
        assertFalse(speeding())

        val settings = openSettings(main)
        click(settings.list(R.id.rcv_prof_gconfig).row("Bloquear aplicación").findViewById<View>(R.id.switch_item))
        // The switch stores loc_app in Hawk; it is read with false as the default.
        assertTrue(Hawk.get("loc_app", false))
        speed(8f)
        assertTrue(speeding())
        // A speed of 1 takes the lock down again, so the limit lies above 1 and at or below 8.
        speed(1f)
        assertFalse(speeding())
    }

    @Test
    fun aRecycledSettingsRowReportsOnlyItsOwnItem() {
        val settings = openSettings()
        val calls = arrayListOf<ItemConfig>()
        val adapter = ConfigurationsAdapter { calls.add(it) }
        val first = ItemConfig(1, "A", type = TypesConfig.SWITCH)
        adapter.addItems(arrayListOf(first, ItemConfig(2, "B", type = TypesConfig.SWITCH, checked = true), ItemConfig(3, "C", type = TypesConfig.ARROW)))
        val row = adapter.onCreateViewHolder(settings.list(R.id.rcv_prof_gconfig), 0)
        // One holder is bound to the arrow item, rebound to the first switch item, clicked, and
        // then rebound to the checked second item; none of this may reach the callback or change
        // the first item's checked flag.
        adapter.onBindViewHolder(row, 2)
        adapter.onBindViewHolder(row, 0)
        click(row.itemView)
        adapter.onBindViewHolder(row, 1)
        idle()
        assertEquals(listOf<ItemConfig>(), calls)
        assertFalse(first.checked)
    }

    @Test
    fun aChangedAlertSettingIsSavedToTheServer() {
        val settings = openSettings()
        click(settings.list(R.id.rcv_prof_gconfig).row("Notificaciones de la app"))
        waitUntil("the classifications") { settings.shown(R.id.nav_profile_configurations) is NotifConfigFragment && loaded() }
        click(settings.list(R.id.rcv_notif_config).row("Alertas de horas de servicio"))
        waitUntil("the alerts") { settings.shown(R.id.nav_profile_configurations) is AlertNotificationsListFragment && loaded() }
        val alerts = settings.list(R.id.rcv_notif_list)
        // The weekly-limit alert starts with its check mark invisible, and a tap shows the mark
        // before anything is saved.
        assertEquals(View.INVISIBLE, alerts.row("Límite semanal de horas de servicio").findViewById<View>(R.id.img_check).visibility)
        click(alerts.row("Límite semanal de horas de servicio"))
        assertEquals(View.VISIBLE, alerts.row("Límite semanal de horas de servicio").findViewById<View>(R.id.img_check).visibility)

        click(settings.shown(R.id.nav_profile_configurations).requireView().findViewById(R.id.button_save))
        waitUntil("the save") { loaded() }
        assertEquals("Configuración actualizada.", latestDialog().findViewById<android.widget.TextView>(R.id.dialog_content).text.toString())
        // The server keeps user 1001's choices in alertSettings keyed by alert id; both ids must
        // read true after the save.
        val mine = server.data().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("id").asInt == 1001 }.getAsJsonObject("alertSettings")
        assertTrue(mine.get("302").asBoolean)
        assertTrue(mine.get("301").asBoolean)
    }
}
