package mx.com.cyvenix.app.hos.views.fragments

import com.google.firebase.database.DataSnapshot

import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

/**
 * Completion closes the dialog and notifies the host. Error and empty results close the dialog. Success does nothing.
 */
class CloseTravelResult (
    private val fragment : BinnacleHosFragmendos
) : MyFireBaseResult {

    override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {

    }

    override fun onCompleteFB(requestCode: Int) {
        fragment.progressDialog?.dismiss()
        // Code 8 tells the host listener the travel was closed.
        fragment.listener.onCallBackFromFragment(8, null)
    }

    override fun onErrorFB(requestCode: Int, error: String) {
        fragment.progressDialog?.dismiss()
    }

    override fun onEmptyFB(requestCode: Int) {
        fragment.progressDialog?.dismiss()
    }
}
