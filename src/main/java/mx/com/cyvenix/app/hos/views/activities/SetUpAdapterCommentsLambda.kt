/*
 * Defines a comment-adapter callback that takes an adapter, a comment and a position and does
 * nothing with them.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.views.adapter.OptionsAdapter

internal val SetUpAdapterCommentsTriggerPhotoDvir:(adapter: OptionsAdapter, item: CommentFbFto, pos:Int) -> (Unit) = {
    adapter: OptionsAdapter, item: CommentFbFto, pos:Int ->
}
