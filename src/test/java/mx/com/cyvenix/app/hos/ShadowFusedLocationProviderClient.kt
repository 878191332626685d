/*
 * Routes fused location requests to LocationManager's GPS provider. Each LocationCallback gets its
 * own LocationListener, kept in a map so that removal can find and unregister that same listener.
 * Both calls return an already completed Task, so callers waiting on them go on at once.
 */
package mx.com.cyvenix.app.hos

import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Stand-in for the fused provider of the Play services app, which the Robolectric device lacks:
// updates come from LocationManager's GPS provider (fed by ShadowLocationManager) as LocationResults.
@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {
    /**
     * Keyed by the callback the app passed, because removeLocationUpdates receives only that
     * callback.
     */
    private val listeners = HashMap<LocationCallback, LocationListener>()
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        // Each fix is wrapped in a one-element LocationResult, so the callback sees one location
        // per result.
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners[callback] = listener
        // fastestInterval is used as the minimum time, and a minimum distance of 0 lets every
        // simulated fix through. Without a looper, updates go to the main looper.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0f, listener, looper ?: Looper.getMainLooper())
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        // A callback that was never registered finds no listener and nothing is removed.
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}
