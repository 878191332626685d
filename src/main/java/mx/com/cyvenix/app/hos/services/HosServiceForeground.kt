/*
 * Runs the same HosBackgroundController loop as a started service that also sends a notification
 * on each start. onCreate builds the controller, a main-thread Handler, a Timer and a broadcast
 * receiver. onStartCommand runs mainHOS, sends the NotificationHos notification, replaces the
 * Timer with a fresh one-second tick and restarts fused location updates that post speed to
 * SpeedingObserver. onAction(1) stops the service and leaves foreground state. onDestroy releases
 * the timer, receiver and location updates and starts or cancels the AlarmHos alarm according to
 * isStop.
 */
package mx.com.cyvenix.app.hos.services

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import java.util.Timer
import java.util.TimerTask

import org.koin.android.ext.android.getKoin

import mx.com.cyvenix.app.hos.alarm.AlarmHos
import mx.com.cyvenix.app.hos.broadcast.UserEventsBroadcast
import mx.com.cyvenix.app.hos.di.Speed
import mx.com.cyvenix.app.hos.di.SpeedingObserver
import mx.com.cyvenix.app.hos.hos.HosBackgroundController
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.notifications.NotificationHos
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.interface_.MyActionBroadcastListener
import mx.com.cyvenix.app.hos.views.interface_.MyServiceListener

class HosServiceForeground : Service(), MyServiceListener, MyActionBroadcastListener {
    private var handler: Handler? = null
    private var timer: Timer? = null
    private var hos: HosBackgroundController? = null
    private var broadcastReceiver: UserEventsBroadcast? = null
    /**
     * Set only by onAction(1); onDestroy reads it to pick startAlarm over cancelAlarm.
     */
    private var isStop = false

    private var locationClient: FusedLocationProviderClient? = null
    private lateinit var locationCallback: LocationCallback

    /**
     * Resolved from Koin's root scope on first use, in the first location callback.
     */
    private val speedingObserver by lazy {
        getKoin().rootScope.get<SpeedingObserver>()
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        createLog("FOREGROUND SERVICE", "START")
        handler = Handler(Looper.getMainLooper())
        hos = HosBackgroundController(applicationContext)
        timer = Timer()
        setUpReceivers()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start, including a sticky restart with a null intent.
        hos!!.mainHOS(false, this)
        // Sent on every start, so each repeated start sends it again.
        NotificationHos.sendNotification(
            this,
            HosController.getItemNotificationStart(),
            null,
            true,
            HosMainActivity::class.java,
            this
        )
        // Each start replaces the timer, so repeated starts keep a single per-second task.
        timer?.cancel()
        timer = Timer()
        // The task first runs 600 ms after scheduling, then every 1000 ms, on the Timer's own
        // thread.
        try {
            // Evaluates the current travel once per second on the main thread
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    handler!!.post { hos!!.evaluateTimeCurrentTravel() }
                }
            }, 600, (1000).toLong())
        } catch (e: Exception) {
            // Because the Timer was just created, schedule rarely fails here; if it does, a new
            // Timer is kept and no tick runs until the next start.
            timer = Timer()
        }
        initGpsPosition()
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    private fun initGpsPosition() {
        // Removes the callback from an earlier start so repeated starts keep one location
        // subscription.
        if (::locationCallback.isInitialized)
            locationClient?.removeLocationUpdates(locationCallback)
        locationClient = LocationServices.getFusedLocationProviderClient(this)

        // maxWaitTime equals the 15 s interval, below twice it, so fixes are delivered singly
        // rather than batched; 10 s is the fastest accepted rate.
        val locationRequest = LocationRequest.create().apply {
            fastestInterval = 10000 // Actualización más rápida en milisegundos (cada 10 segundos)
            interval = 15000 // Intervalo de actualización en milisegundos (cada 15 segundos)
            maxWaitTime = 15000 // Tiempo máximo para esperar una actualización en milisegundos (15 segundos)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation
                if(location != null)
                    createLog(location, "SpeedInfo")
                // Speed is in metres per second; a result without a location posts 0f.
                speedingObserver.postValue(Speed(locationResult.lastLocation?.speed ?: 0f))
            }
        }

        // Either fine or coarse permission is enough; with neither, the callback is created but
        // never registered.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        locationClient?.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onAction(action: Int) {
        // Only code 1 is handled; isStop is set first so onDestroy, triggered by stopSelf, starts
        // the alarm.
        if (action == 1) {
            isStop = true
            timer!!.cancel()
            stopSelf()
            removeReceivers()
            // Leaves foreground state and removes its notification.
            stopForeground(true)
            createLog("FOREGROUND SERVICE", "STOP")
        }
    }

    private fun setUpReceivers() {
        val myFilter = IntentFilter()
        broadcastReceiver = UserEventsBroadcast()
        broadcastReceiver!!.setListener(this)
        myFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        myFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        myFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        myFilter.addAction(Intent.ACTION_BATTERY_LOW)
        myFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        myFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        myFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        registerReceiver(broadcastReceiver, myFilter)
    }

    /**
     * Nulling the field makes a second call, from onAction and then onDestroy, a no-op; an
     * unregister failure is logged and the field stays set.
     */
    fun removeReceivers() {
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver)
                broadcastReceiver = null
            } catch (e: Exception) {
                createLog("Error in unregister", "ErrorUnregister")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the per-second tick; a Timer already cancelled by onAction is unaffected.
        timer!!.cancel()
        hos!!.stop(false)
        if (isStop) {
            AlarmHos.startAlarm(this)
        } else {
            AlarmHos.cancelAlarm(this)
        }
        removeReceivers()
        // locationClient and locationCallback are assigned together in initGpsPosition, so the
        // callback is initialized whenever the client is non-null.
        if(locationClient != null)
            locationClient?.removeLocationUpdates(locationCallback)
        createLog("FOREGROUND SERVICE", "DESTROYED")
    }

    /**
     * Invoked by UserEventsBroadcast with a code for the received broadcast and passed to the
     * controller.
     */
    override fun onActionDevice(actionCode: Int) {
        if (hos != null) {
            hos!!.setEventOnTravel(actionCode)
        }
    }
}
