/*
 * Callback that reports a single integer action to its listener.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MyServiceListener {
    fun onAction(action: Int)
}
