/*
 * Sorts comments oldest first by dateInit. Comments with a null date come before dated ones.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto

class SetUpCommentsAdapterComparator : Comparator<CommentFbFto> {
    override fun compare(item1: CommentFbFto, item2: CommentFbFto): Int {
        return compareValues(item1.dateInit, item2.dateInit)
    }
}
