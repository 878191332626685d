/*
 * Runs a started, unbound background service around HosBackgroundController. onCreate builds the
 * controller, a main-thread Handler, a Timer and a receiver for power, battery, Wi-Fi and
 * location-provider broadcasts. Each onStartCommand runs mainHOS, schedules a one-second tick and
 * restarts fused location updates, whose speed is posted to the shared SpeedingObserver. Receiver
 * events reach the controller through onActionDevice, and action 1 in onAction stops the service.
 * onDestroy releases the timer, receiver and location updates, then starts or cancels the AlarmHos
 * alarm depending on isStop.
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
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.interface_.MyActionBroadcastListener
import mx.com.cyvenix.app.hos.views.interface_.MyServiceListener

class HosService : Service(), MyServiceListener, MyActionBroadcastListener {

    private var handler: Handler? = null
    private var timer: Timer? = null
    private var hos: HosBackgroundController? = null
    private var broadcastReceiver: UserEventsBroadcast? = null
    /**
     * Set only by onAction(1); onDestroy reads it to choose startAlarm over cancelAlarm.
     */
    private var isStop = false
    /**
     * Kept so a repeated start can cancel the previous task before scheduling a new one on the
     * same Timer, leaving a single tick running.
     */
    private var tickTask: TimerTask? = null

    private var locationClient: FusedLocationProviderClient? = null
    private lateinit var locationCallback: LocationCallback

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Resolved from Koin's root scope on first use, which is the first location callback.
     */
    private val speedingObserver by lazy {
        getKoin().rootScope.get<SpeedingObserver>()
    }

    override fun onCreate() {
        super.onCreate()
        createLog("SERVICE", "START")
        handler = Handler(Looper.getMainLooper())
        hos = HosBackgroundController(applicationContext)
        timer = Timer()
        setUpReceivers()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Runs on every start, including a sticky restart where intent is null.
        hos!!.mainHOS(false, this)

        try {
            // Evaluates the current travel once per second on the main thread
            tickTask?.cancel()
            tickTask = object : TimerTask() {
                override fun run() {
                    handler!!.post {
                        hos!!.evaluateTimeCurrentTravel()
                    }
                }
            }
            // The first tick comes after 600 ms, then one every 1000 ms, so evaluations run at
            // about 0.6 s, 1.6 s, 2.6 s. The TimerTask runs on the Timer's own thread, which is
            // why it posts through handler.
            timer!!.schedule(tickTask!!, 600, 1000)
        } catch (e: Exception) {
            // Timer.schedule throws IllegalStateException once the Timer is cancelled; a fresh
            // Timer is kept for the next start, but no tick is scheduled on this one.
            timer = Timer()
        }

        initGpsPosition()

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    private fun initGpsPosition() {
        // Drops the callback from an earlier start so repeated starts do not stack location
        // subscriptions.
        if (locationClient != null && ::locationCallback.isInitialized)
            locationClient?.removeLocationUpdates(locationCallback)
        locationClient = LocationServices.getFusedLocationProviderClient(this)

        // A fix is wanted about every 15 s and accepted as often as every 10 s; a 20 s maxWaitTime
        // is below twice the interval, so fixes are not batched.
        val locationRequest = LocationRequest.create().apply {
            fastestInterval = 10000 // Actualización más rápida en milisegundos (cada 10 segundos)
            interval = 15000 // Intervalo de actualización en milisegundos (cada 15 segundos)
            maxWaitTime = 20000 // Tiempo máximo para esperar una actualización en milisegundos (20 segundos)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation
                if(location != null)
                    createLog(location, "SpeedInfo")
                // Location speed is in metres per second; a result without a location posts 0f.
                speedingObserver.postValue(Speed(locationResult.lastLocation?.speed ?: 0f))
            }
        }

        // Updates are requested if either fine or coarse permission is held; with neither, the
        // callback is built but never registered.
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

        // Only code 1 is handled and other codes are ignored; isStop is set before stopSelf so
        // onDestroy sees it.
        if (action == 1) {
            isStop = true
            timer!!.cancel()
            stopSelf()
            removeReceivers()
            createLog("SERVICE", "STOP")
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
     * Nulling the field after unregistering makes a second call, as from onAction and then
     * onDestroy, a no-op; a failing unregister is logged instead of thrown.
     */
    fun removeReceivers() {
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver)
                broadcastReceiver = null
            }
        } catch (e: Exception) {
            createLog("Error in unregister", "ErrorUnregister")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tick; cancelling an already cancelled Timer has no effect.
        timer!!.cancel()
        hos!!.stop(false)
        if (isStop) {
            AlarmHos.startAlarm(this)
        } else {
            AlarmHos.cancelAlarm(this)
        }
        removeReceivers()
        // locationCallback is always assigned in the same initGpsPosition call that sets
        // locationClient, so it is initialized here.
        if(locationClient != null)
            locationClient?.removeLocationUpdates(locationCallback)
        createLog("SERVICE", "DESTROYED")
    }

    /**
     * Called by UserEventsBroadcast with a code for the received broadcast and forwarded to the
     * controller.
     */
    override fun onActionDevice(actionCode: Int) {
        if (hos != null) {
            hos!!.setEventOnTravel(actionCode)
        }
    }
}
