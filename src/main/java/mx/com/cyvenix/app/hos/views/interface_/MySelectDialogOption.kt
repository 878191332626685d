/*
 * Callback for a chosen dialog option, given as a request code and an integer result.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MySelectDialogOption {
    fun onSelectOptionDialog(requestCode: Int, result: Int)
}
