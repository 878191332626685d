/*
 * Handles Firebase Cloud Messaging callbacks, logging new tokens and incoming messages under the
 * MessageFirebase tag. Only a message with a notification part produces a visible system
 * notification. Data-only messages are logged and nothing else is done with them.
 */
package mx.com.cyvenix.app.hos.services.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import mx.com.cyvenix.app.hos.utils.NotifItem
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.sendSimpleNotification

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
        createLog("New Token $p0", "MessageFirebase")
    }

    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)
        createLog("From ${p0.from}", "MessageFirebase")
        if (p0.data.isNotEmpty()) {
            createLog("Message Data Payload ${p0.data}", "MessageFirebase")
        }
        if (p0.notification != null) {
            createLog("Message Notification Body ${p0.notification?.body}", "MessageFirebase")
            // A missing title falls back to the Spanish default, and the body is passed as both
            // the second and third NotifItem values.
            val item = NotifItem(
                p0.notification?.title ?: "Notificación",
                p0.notification?.body,
                p0.notification?.body
            )
            // Every message is sent with the same fixed code 9393.
            item.sendSimpleNotification(
                context = applicationContext,
                codigo = 9393
            )
        }
    }
}
