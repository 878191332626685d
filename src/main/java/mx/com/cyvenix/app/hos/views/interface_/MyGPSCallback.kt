package mx.com.cyvenix.app.hos.views.interface_

/**
 * This interface will return the gps status when it changes.
 */
interface MyGPSCallback {
    /**
     * Reports a position with its provider name and request and result codes.
     */
    fun onLocation(requestCode: Int, resultCode: Int, provider: String, lat: Double, lng: Double)
}
