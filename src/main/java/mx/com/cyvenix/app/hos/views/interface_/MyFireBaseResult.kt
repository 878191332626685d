/*
 * Four callbacks keyed by request code: success with its value and DataSnapshot, error,
 * completion, and empty result.
 */
package mx.com.cyvenix.app.hos.views.interface_

import com.google.firebase.database.DataSnapshot

interface MyFireBaseResult {
    fun onSuccessFB(requestCode: Int, value: Any, snapshot: DataSnapshot)
    fun onErrorFB(requestCode: Int, error: String)
    fun onCompleteFB(requestCode: Int)
    fun onEmptyFB(requestCode: Int)
}
