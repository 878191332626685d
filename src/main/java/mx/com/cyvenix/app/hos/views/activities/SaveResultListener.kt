/*
 * Builds a Firebase result callback that logs on completion and then runs the supplied
 * continuation. Error, success and empty results do nothing.
 */
package mx.com.cyvenix.app.hos.views.activities

import com.google.firebase.database.DataSnapshot
import kotlinx.coroutines.Job
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

internal fun saveResultListener(continueWithProcess: () -> Job) = object : MyFireBaseResult {
    override fun onCompleteFB(requestCode: Int) {
        createLog("onCompleteFB el viaje", "RequestFB")
        // The Job returned by the continuation is neither kept nor awaited here.
        continueWithProcess.invoke()
    }

    override fun onErrorFB(requestCode: Int, error: String) {
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {
    }

    override fun onEmptyFB(requestCode: Int) {
    }
}
