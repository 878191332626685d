/*
 * Callback from a fragment that carries an integer code and a TravelTreatment that may be null.
 */
package mx.com.cyvenix.app.hos.views.interface_

import mx.com.cyvenix.app.hos.dtos.TravelTreatment

interface MyFragmentCallback {
    fun onCallBackFromFragment(code: Int, travelTreatment: TravelTreatment?)
}
