/*
 * Completion callback with request and result codes, an action, a message and an optional object.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MyServiceDone {
    fun onDone(requestCode: Int, resultCode: Int, action: Int, msg: String, obj: Any?)
}
