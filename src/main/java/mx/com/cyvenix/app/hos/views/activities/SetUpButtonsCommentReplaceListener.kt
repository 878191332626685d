/*
 * Handles the result of replacing a comment. Code 1 overwrites the first entry, re-sorts the
 * adapter, reorders the comments and then syncs the buttons to the event's state. Code 2 only
 * re-sorts.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto

internal class SetUpButtonsCommentReplaceListener(val activity: CrudStateActivity, val event: EventFbDto?) : (Int, CommentFbFto) -> Unit {
    override fun invoke(result: Int, p2: CommentFbFto) {
        when(result){
            1-> {
                // listComments must hold at least one comment, or this line throws
                // IndexOutOfBoundsException.
                activity.listComments[0] = p2
                activity.orderAndPushAdapter()
                activity.reOrderComments(event)
                if (event?.stateKeycode != null)
                    activity.syncButtonsOnNewState(event.stateKeycode!!, false)            }
            2-> {
                activity.orderAndPushAdapter()
            }
        }
    }
}
