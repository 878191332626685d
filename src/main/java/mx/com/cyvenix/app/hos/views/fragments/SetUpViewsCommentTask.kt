package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.AnkoAsyncContext

/**
 * Adds the state picked in the states list with its comment, inside an Anko async block.
 */
internal class SetUpViewsCommentTask(
        private val fragment : BinnacleHosFragmendos,
        private val position : Int,
        private val comments : ArrayList<CommentFbFto>
) : (AnkoAsyncContext<CoroutineScope>) -> Unit {

    /**
     * Passes on the caller's own comments list, not a copy, so later changes to that list reach
     * addNewState.
     */
    override fun invoke(asyn: AnkoAsyncContext<CoroutineScope>) {
        fragment.addNewState(position, comments)
    }
}
