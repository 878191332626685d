/*
 * Callback for a chosen state; StateItemHolder calls it with request code 0 and a non-null state.
 */
package mx.com.cyvenix.app.hos.views.interface_

import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto

interface MySelectState {
    fun onSelect(requestCode: Int, state: StateFbDto?)
}
