/*
 * Callback that passes only an integer id for a selection.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MySelectListener {
    fun onSelect(id: Int)
}
