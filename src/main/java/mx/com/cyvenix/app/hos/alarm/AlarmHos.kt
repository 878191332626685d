package mx.com.cyvenix.app.hos.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import mx.com.cyvenix.app.hos.services.HosRestartBroadcastReceiver

/**
 * Repeating alarm that runs one HOS pass through HosRestartBroadcastReceiver while the service is
 * not running; the interval matches the once-a-minute evaluation of the services.
 */
object AlarmHos {
    /**
     * Start and cancel must build the same PendingIntent (this request code and receiver) so that
     * cancel matches the alarm that start set.
     */
    private const val REQUEST_CODE = 2526
    /**
     * 60 * 1000 = 60 000 ms, one minute.
     */
    private const val INTERVAL = 60 * 1000L

    private fun pendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, HosRestartBroadcastReceiver::class.java)
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun startAlarm(context: Context) {
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The first pass fires one interval from now. Elapsed time ignores wall-clock changes, and
        // the wakeup type wakes the device. Android may batch repeating alarms, so passes can
        // arrive late.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent(context))
    }

    fun cancelAlarm(context: Context) {
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        manager.cancel(pendingIntent(context))
    }
}
