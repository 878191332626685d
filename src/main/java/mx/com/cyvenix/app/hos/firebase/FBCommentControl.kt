/*
 * Loads a client's comment catalog from a node built from clientId. It forwards the result, an
 * empty answer or an error to listener, tagged with the caller's request code. unsubscribe
 * detaches any listener kept from getComments.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.CommentList
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBCommentControl(
    val context: Context,
    val clientId: Int,
    val listener: MyFireBaseResult
) {

    private var fb =
        FirebaseApi<CommentList>("/catalogs/client$clientId/commentCatalog", CommentList::class.java)

    private var listeners: ArrayList<ValueEventListener> = arrayListOf()

    fun getComments(requestCode: Int) {
        // The listener returned by getSingleTime is kept in listeners so unsubscribe can detach
        // it.
        listeners.add(fb.getSingleTime(object : FirebaseApi.Callback<CommentList> {
            override fun onError(dbError: DatabaseError) {
                listener.onErrorFB(requestCode, dbError.message)
            }

            // A cast failure and a database error both go to onErrorFB, so the receiver sees only
            // the message text and cannot tell them apart.
            override fun onErrorCast(error: String) {
                listener.onErrorFB(requestCode, error)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener.onEmptyFB(requestCode)
            }

            override fun onSuccess(
                response: CommentList,
                snapshot: DataSnapshot
            ) {
                listener.onSuccessFB(requestCode, response, snapshot)
            }
        }))
    }

    fun unsubscribe() {
        for (listener in listeners) {
            fb.database!!.removeEventListener(listener)
        }
    }

}
