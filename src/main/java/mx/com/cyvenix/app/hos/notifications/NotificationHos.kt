/*
 * Posts and cancels the app's status notification: sendNotification builds it through
 * createNotification, which may add a circular state icon, expanded text and a tap intent from
 * pendingIntent, then registers the channel on Android O and later, optionally promotes a service
 * to the foreground with it, and posts it. Every notification uses id 2525 and channel
 * "HosChannel", so each new one replaces the previous one, and cancelNotification removes it. The
 * NotificationManager is fetched once and cached in the companion object.
 */
package mx.com.cyvenix.app.hos.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.NotificationItem
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class NotificationHos(val context: Context) {
    companion object{
        /**
         * Shared by all calls and filled lazily from whichever context first needs it.
         */
        private var manager : NotificationManager? = null

        fun sendNotification(context: Context, item: NotificationItem, data: HashMap<String, Int>?,
                             fireIntent: Boolean, clazz: Class<*>?,
                             service: Service? = null) {
            if (manager == null)
                manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "HosChannel"
            val notification = createNotification(context, channelId, item, data, fireIntent, clazz)

            // Channels only exist from Android O; creating a channel with an existing id does not
            // add a second one, so this runs on every send.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, "Hos", NotificationManager.IMPORTANCE_DEFAULT)
                manager!!.createNotificationChannel(channel)

                // The service is only promoted on Android O and later, since this call sits inside
                // the version check.
                if (service != null)
                    service.startForeground(2525, notification.build())
            }

            manager!!.notify(2525, notification.build())
        }

        private fun createNotification(context: Context, channelId: String, notification_content: NotificationItem, data: HashMap<String, Int>?,
                                       isInitServiceForegrounf: Boolean, clazz: Class<*>?): NotificationCompat.Builder {
            var icon: Bitmap? = null
            // The large icon is the state's keycode drawn as white text on the state's colour and
            // clipped to a circle; the state needs a non-null keycode and a colour string that
            // parseColor accepts.
            if (notification_content.state != null)
                icon = UtilsGUI.getCircularBitmap(
                        UtilsGUI.textAsBitmap(notification_content.state!!.keycode!!, 25f, Color.WHITE, true, Color.parseColor(notification_content.state!!.color)),
                        Color.parseColor(notification_content.state!!.color))
            return NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_timer_24dp)
                    .setContentTitle(notification_content.title) // title for notification
                    .setContentText(notification_content.content)// message for notification
                    .setStyle(if (notification_content.bigText != null)
                        NotificationCompat.BigTextStyle()
                                .bigText(notification_content.bigText)
                    else null)
                    .setLargeIcon(icon)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(if (isInitServiceForegrounf) pendingIntent(context, data, clazz)
                    else null)
                    .setAutoCancel(true)
        }

        private fun pendingIntent(context: Context, data: HashMap<String, Int>?, clazz: Class<*>?): PendingIntent {
            val notificationIntent = Intent(context, clazz)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (data != null)
                data.forEach {
                    notificationIntent.putExtra(it.key, it.value)
                }
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent
            // whose extras are replaced by the latest data.
            return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        fun cancelNotification(context: Context){
            if (manager == null) {
                manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            manager!!.cancel(2525)
        }
    }
}
