/*
 * Adapts a plain continuation to the Firebase result interface. Success, completion, error and
 * empty results all run the same continueWithProcess, so the caller proceeds whatever the outcome.
 */
package mx.com.cyvenix.app.hos.views.fragments

import com.google.firebase.database.DataSnapshot

import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class OnActivityResultContinue (
    private val continueWithProcess : () -> Unit
) : MyFireBaseResult {

    override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {
        continueWithProcess()
    }

    override fun onCompleteFB(requestCode: Int) {
        continueWithProcess()
    }

    override fun onErrorFB(requestCode: Int, error: String) {
        continueWithProcess()
    }

    override fun onEmptyFB(requestCode: Int) {
        continueWithProcess()
    }
}
