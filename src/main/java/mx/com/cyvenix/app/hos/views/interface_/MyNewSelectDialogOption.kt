/*
 * Dialog option callback. Callers may omit msg, which then defaults to an empty string.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MyNewSelectDialogOption {
    fun onSelectOptionDialog(requestCode: Int, result: Int, msg: String = "")
}
