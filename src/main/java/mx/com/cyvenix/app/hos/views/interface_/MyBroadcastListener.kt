/*
 * Callback that receives an Intent together with an integer type.
 */
package mx.com.cyvenix.app.hos.views.interface_

import android.content.Intent

interface MyBroadcastListener {
    fun onBroadcastType(type: Int, intent: Intent) : Unit
}
