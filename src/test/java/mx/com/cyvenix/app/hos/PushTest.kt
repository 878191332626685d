/*
 * Checks push handling end to end. A FCM RECEIVE broadcast reaches the messaging service bound by
 * hand, and the app must post notification 999 on HosChannel, with high importance, whose tap
 * opens HosMainActivity. The second test checks that after login the main screen queues a
 * subscription to the user's topic. It reads the pending operations from the Firebase instance-id
 * shared preferences.
 */
package mx.com.cyvenix.app.hos

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import mx.com.cyvenix.app.hos.services.push.MyFirebaseMessagingService
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pushMessageBecomesANotificationThatOpensTheMainScreen() {
        loginAsDriver()
        // Android binds the declared messaging service when the FCM receiver hands the message on.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Robolectric binds nothing by itself, so the service's binder is registered for its
        // component. Without this the broadcast has no messaging service to hand the message to.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyFirebaseMessagingService::class.java),
            service.onBind(Intent("com.google.firebase.MESSAGING_EVENT")))
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).apply {
            putExtra("from", "104729370213"); putExtra("google.message_id", "0:1717")
            putExtra("gcm.notification.e", "1")
            putExtra("gcm.notification.title", "Bitácora por vencer"); putExtra("gcm.notification.body", "Firma tu bitácora de ayer")
        })
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification appears asynchronously after the broadcast, so the test polls for id
        // 999 instead of asserting at once.
        waitUntil("the push notification") { manager.getNotification(999) != null }
        val shown = manager.getNotification(999)
        assertEquals("Bitácora por vencer", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("HosChannel", shown.channelId)
        // The channel MainApplication created at start.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager::class.java).getNotificationChannel("HosChannel").importance)
        // The content intent must point at the main screen, so a tap on the notification opens it.
        assertEquals(HosMainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun mainScreenSubscribesTheDriverToItsTopic() {
        loginAsDriver()
        // Runs pending main-looper work so the main screen's subscribe call has been queued before
        // the preferences are read.
        idle()
        // The stored value is a comma-separated list of pending topic operations; an empty default
        // keeps the split from failing when nothing is queued.
        val queue = app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")
        // The entry must match exactly, prefix included, for user 1001.
        assertTrue(queue!!.split(",").contains("S!apps.7.users.1001"))
    }
}
