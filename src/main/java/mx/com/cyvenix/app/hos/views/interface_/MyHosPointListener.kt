/*
 * Callback that delivers one EventFbDto as a newly returned point.
 */
package mx.com.cyvenix.app.hos.views.interface_

import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto

interface MyHosPointListener {
    fun onPointReturned(newPoint: EventFbDto)
}
