/*
 * Callback that returns an integer code, an optional message and an untyped value.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface CheckinCheckoutCallback {
    fun onResponseCheckinCheckoutCallback(code: Int, message: String?, value: Any?)
}
