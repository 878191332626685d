/*
 * Callback for a spinner choice: request code, result and the selected option's integer.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MySelectSpinnerOption {
    fun onSelect(requestCode: Int, result: Int, optionSelected: Int)
}
