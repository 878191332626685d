/*
 * Broadcast receiver that starts the HOS alarm after the device finishes booting; other actions,
 * and calls missing a context or intent, do nothing.
 */
package mx.com.cyvenix.app.hos.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import mx.com.cyvenix.app.hos.alarm.AlarmHos

class AutomaticStartHosBackgroundService: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent != null && context != null){
            val action = intent.action!!
            when(action){
                Intent.ACTION_BOOT_COMPLETED -> {
                    run {
                        // The application context is passed rather than the receiver's short-lived
                        // one.
                        val appContext = context.applicationContext
                        AlarmHos.startAlarm(appContext)
                    }
                }
            }
        }
    }

}
