/*
 * Like the activity-result continuation, this result handler ignores the outcome. Completion,
 * success, error and empty results each run continueWithProcess, so the save flow resumes even
 * when Firebase reports an error.
 */
package mx.com.cyvenix.app.hos.views.fragments

import com.google.firebase.database.DataSnapshot

import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class SaveEditedCommentContinue(
        private val continueWithProcess : () -> Unit
) : MyFireBaseResult {
    override fun onCompleteFB(requestCode: Int) {
        continueWithProcess()
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {
        continueWithProcess()
    }

    override fun onErrorFB(requestCode: Int, error: String) {
        continueWithProcess()
    }

    override fun onEmptyFB(requestCode: Int) {
        continueWithProcess()
    }
}
