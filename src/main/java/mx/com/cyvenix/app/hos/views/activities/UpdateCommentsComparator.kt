/*
 * Compares comments by dateInit in ascending order, with null dates ranked lowest.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto

class UpdateCommentsComparator : Comparator<CommentFbFto> {
    override fun compare(item1: CommentFbFto, item2: CommentFbFto): Int {
        return compareValues(item1.dateInit, item2.dateInit)
    }
}
