/*
 * Callback that reports one integer action code and returns nothing.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MyActionBroadcastListener {
    fun onActionDevice(actionCode: Int) : Unit
}
