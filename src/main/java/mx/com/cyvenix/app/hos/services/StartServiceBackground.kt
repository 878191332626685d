package mx.com.cyvenix.app.hos.services

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

/**
 * Starts and stops the foreground HOS service. Stopping destroys the service, whose onDestroy
 * stops HosBackgroundController; that calls onAction(1) on the service, which arms AlarmHos.
 */
object StartServiceBackground {

    /**
     * Starting a service that is already running delivers another onStartCommand, not a second
     * instance.
     */
    fun startServiceHos(context: Context) {
        // On Android O and newer this is startForegroundService; the service then calls
        // startForeground through NotificationHos in onStartCommand.
        ContextCompat.startForegroundService(context, Intent(context, HosServiceForeground::class.java))
    }

    fun stopServiceHos(context: Context) {
        // Does nothing when the service is not running. The Boolean result is ignored.
        context.stopService(Intent(context, HosServiceForeground::class.java))
    }
}
