/*
 * Handles a tap on a state row: it reads the state at that position and either adds it at once
 * with an empty comment list, for keycode "SC", or opens a comment dialog whose confirmation
 * queues SetUpViewsCommentTask in the background. A ranking submission follows any non-null
 * position. The progress dialog is dismissed on every call.
 */
package mx.com.cyvenix.app.hos.views.fragments

import kotlinx.coroutines.CoroutineScope
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.utils.RankingSubmission
import mx.com.cyvenix.app.hos.views.dialogs.SpinComment
import org.jetbrains.anko.doAsync

class SetUpViewsClickLambda(private val fragmendos: BinnacleHosFragmendos, private val scope: CoroutineScope) : (Int?) -> Unit{
    override fun invoke(position: Int?) {
        if (position != null) {
            // The !! operators throw if drivingRule or its states list is null, and indexing
            // throws if position is out of range.
            var viaje = fragmendos.drivingRule!!.states!![position].copy()

            if (viaje.keycode == "SC") {
                val listComments = java.util.ArrayList<CommentFbFto>()
                fragmendos.addNewState(position, listComments)
            } else {

                // The comment dialog is only shown when the driver has a time zone
                val timeZone =  fragmendos.driver?.timeZone
                // With no time zone, no dialog opens and nothing is added, but the ranking is
                // still submitted.
                if (timeZone != null) {
                    var commentDialog = SpinComment(
                        fragmendos.mainView!!.context,
                        fragmendos.comments,
                        viaje.keycode,
                        fragmendos.childFragmentManager,
                        timeZone,false, CommentFbFto(),
                        callback = {
                            i: Int, comment: CommentFbFto ->
                            if (i == 1){
                                val listComments = java.util.ArrayList<CommentFbFto>()
                                listComments.add(comment)
                                // Only result code 1 queues the save, with the comment wrapped in
                                // a one-item list; any other code drops it. Anko's doAsync runs
                                // the task on a background executor.
                                scope.doAsync ( task = SetUpViewsCommentTask(fragmendos,position, listComments))
                            }

                        },
                        isFromMainBinnacle = true
                    )
                    commentDialog.showDialog()
                }
            }

            RankingSubmission.SubmitRanking(1042)
        }
        // This sits outside the null check, so it also runs when position is null.
        fragmendos.progressDialog?.dismiss()
    }
}
