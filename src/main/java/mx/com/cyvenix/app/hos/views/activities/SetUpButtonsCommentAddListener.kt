/*
 * Handles the result of adding a comment. Code 1 appends the comment, syncs the buttons to the
 * event's state when one exists, then re-sorts the adapter and reorders the comments. Code 2 only
 * re-sorts, and any other code does nothing.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto

internal class SetUpButtonsCommentAddListener(val activity: CrudStateActivity, val event: EventFbDto?) : (Int, CommentFbFto) -> Unit {
    override fun invoke(result: Int, p2: CommentFbFto) {
        when(result){
            1-> {
                activity.listComments.add(p2)
                if (event?.stateKeycode != null)
                    activity.syncButtonsOnNewState(event.stateKeycode!!, false)
                activity.orderAndPushAdapter()
                activity.reOrderComments(event)

            }
            2-> {
                activity.orderAndPushAdapter()
            }
        }
    }
}
