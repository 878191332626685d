/*
 * Switches Firebase Cloud Messaging on and off. Enabling only sets auto-init, while disabling also
 * deletes the instance ID and the tokens tied to it.
 */
package mx.com.cyvenix.app.hos.services.push

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import org.jetbrains.anko.doAsync

class FCMHandler {

    fun enableFCM() {
        FirebaseMessaging.getInstance().apply {
            isAutoInitEnabled = true
        }
    }

    fun disableFCM() {
        FirebaseMessaging.getInstance().apply {
            isAutoInitEnabled = false
        }
        // Auto-init is turned off first so Firebase does not generate a new instance ID on its
        // own. deleteInstanceId is a blocking call, so it runs on an Anko background thread, and
        // failures are only printed.
        doAsync {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
