/*
 * Sets up process-wide services once when the app process starts: Hawk storage, a notification
 * channel, Firebase Realtime Database offline persistence and Koin dependency injection with
 * appModule.
 */
package mx.com.cyvenix.app.hos

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import com.google.firebase.database.FirebaseDatabase
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        initPushNotificationChannel()
        FirebaseDatabase.getInstance().apply {
            // Firebase throws if persistence is enabled after the database instance has been used,
            // so this has to happen before any other database call.
            setPersistenceEnabled(true)
        }
        // startKoin may run only once per process, and Application.onCreate is the place that runs
        // once.
        startKoin {
            androidContext(this@MainApplication)
            androidLogger()
            modules(appModule)
        }
    }

    private fun initPushNotificationChannel() {
        // Notification channels exist only from API 26 (O). On older versions this method does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Notifications must be posted to this same channel id. Once a channel exists,
            // creating it again with the same id does not change its importance or sound.
            val channel = NotificationChannel("HosChannel", name, importance)
            channel.description = description
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
