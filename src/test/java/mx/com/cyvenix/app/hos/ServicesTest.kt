package mx.com.cyvenix.app.hos

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.google.firebase.database.FirebaseDatabase
import mx.com.cyvenix.app.hos.broadcast.UserEventsBroadcast
import mx.com.cyvenix.app.hos.di.SpeedingObserver
import mx.com.cyvenix.app.hos.services.HosRestartBroadcastReceiver
import mx.com.cyvenix.app.hos.services.HosServiceForeground
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Exercises HosServiceForeground and the alarm that restarts it. Without a current travel, the
 * service shows its welcome foreground notification and stops itself. It leaves no
 * UserEventsBroadcast receiver registered and schedules an alarm aimed at
 * HosRestartBroadcastReceiver. A boot broadcast arms the same alarm, and firing it runs a pass
 * that finds the seeded travel and posts notification 2525, which opens that travel. The last test
 * feeds a GPS fix through ShadowFusedLocationProviderClient and reads its speed back from the
 * SpeedingObserver held by Koin.
 */
class ServicesTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Filters by class so that the check after destroy concerns only the event receivers, not any
     * other receiver on the application.
     */
    private fun eventReceivers() = shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is UserEventsBroadcast }
    /**
     * Notification 2525 is the travel notification the service's pass posts; null while none is
     * shown.
     */
    private fun hosNotification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2525)
    private fun Notification.text(key: String) = extras.getCharSequence(key)?.toString()

    @Test
    fun foregroundServiceWithoutATravelStopsAndArmsTheAlarm() {
        loginAsDriver()
        val service = Robolectric.buildService(HosServiceForeground::class.java).create()
        // Android calls onStartCommand and then runs the main looper, where the pass's database replies come in.
        service.get().onStartCommand(null, 0, 1)
        assertEquals("¡Bienvenido!", shadowOf(service.get()).lastForegroundNotification.text(Notification.EXTRA_TEXT))
        // The pass replies arrive on the main looper, so the test polls until the service has
        // stopped itself.
        waitUntil("the pass to find no current travel") { shadowOf(service.get()).isStoppedBySelf }
        // With no current travel the pass posts no travel notification.
        assertNull(hosNotification())
        service.destroy()
        assertTrue(eventReceivers().isEmpty())
        // peekNextScheduledAlarm gives the earliest pending alarm; the !! fails if none was armed.
        assertEquals(HosRestartBroadcastReceiver::class.java.name,
            shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent.component?.className)
    }

    @Test
    fun bootArmsTheAlarmWhosePassNotifiesTheCurrentTravel() {
        loginAsDriver()
        // Seeds a current travel for driver 501, so the pass started by the alarm has one to
        // report.
        FirebaseDatabase.getInstance().loadJson("""{"travels":[{"travelId":1,"information":{"origin":"Tlalnepantla","destination":"Querétaro"}}]}""",
            "driverCurrentTravel/client10/driver501")
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // Sending the alarm's PendingIntent acts as the alarm going off now, without advancing the
        // clock.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        waitUntil("the alarm pass notification") { hosNotification() != null }
        assertEquals("Tienes un viaje actual.", hosNotification()!!.text(Notification.EXTRA_TITLE))
        val open = shadowOf(hosNotification()!!.contentIntent).savedIntent
        assertEquals(HosMainActivity::class.java.name, open.component?.className)
        // The extra tells the main screen to open the current travel rather than its default tab.
        assertTrue(open.hasExtra("intent_open_current_travel"))
    }

    @Test
    @Config(shadows = [ShadowFusedLocationProviderClient::class])
    fun deviceLocationsReachTheSpeedingObserver() {
        loginAsDriver()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is simulated only after the service has started, because ShadowLocationManager
        // hands a fix only to listeners registered at that moment.
        Robolectric.buildService(HosServiceForeground::class.java).create().startCommand(0, 1)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 19.54; longitude = -99.19; speed = 22.5f; time = System.currentTimeMillis()
        })
        // The listener runs on the main looper, so the looper must be idled before the observer is
        // read.
        idle()
        // The 22.5 set as the Location's speed must arrive unchanged as vel.
        assertEquals(22.5f, GlobalContext.get().koin.get<SpeedingObserver>().value!!.vel)
    }
}
