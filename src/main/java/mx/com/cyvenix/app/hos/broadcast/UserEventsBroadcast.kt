/*
 * Maps seven system broadcast actions to small integer codes and forwards each code to at most one
 * listener. Any other action is dropped before the listener sees it. The receiver never registers
 * itself, so the code that registers it chooses which actions arrive, and that code must call
 * setListener before any code is delivered.
 */
package mx.com.cyvenix.app.hos.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager

import mx.com.cyvenix.app.hos.views.interface_.MyActionBroadcastListener

/**
 * Turns the device broadcasts the HOS services register for into action codes for the listener.
 */
class UserEventsBroadcast : BroadcastReceiver() {
    /**
     * The values are distinct, and onReceive maps each one to exactly one broadcast action.
     */
    companion object {
        const val LOCATION_PROVIDERS_CHANGED = 1
        const val POWER_CONNECTED = 2
        const val POWER_DISCONNECTED = 3
        const val BATTERY_LOW = 4
        const val BATTERY_CHANGED = 5
        const val BATTERY_OKAY = 6
        const val WIFI_STATE_CHANGED = 7
    }

    /**
     * Null until setListener runs, so broadcasts received before then are consumed silently. A
     * later call replaces the earlier listener.
     */
    private var listener: MyActionBroadcastListener? = null

    fun setListener(listener: MyActionBroadcastListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or an action missing from this list, returns before the listener is
        // reached.
        val actionCode = when (intent?.action) {
            LocationManager.PROVIDERS_CHANGED_ACTION -> LOCATION_PROVIDERS_CHANGED
            Intent.ACTION_POWER_CONNECTED -> POWER_CONNECTED
            Intent.ACTION_POWER_DISCONNECTED -> POWER_DISCONNECTED
            Intent.ACTION_BATTERY_LOW -> BATTERY_LOW
            Intent.ACTION_BATTERY_CHANGED -> BATTERY_CHANGED
            Intent.ACTION_BATTERY_OKAY -> BATTERY_OKAY
            WifiManager.WIFI_STATE_CHANGED_ACTION -> WIFI_STATE_CHANGED
            else -> return
        }
        listener?.onActionDevice(actionCode)
    }
}
