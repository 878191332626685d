/*
 * Orders comments by ascending dateInit. compareValues puts a null date before any non-null one.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto

class OrderAndPushAdapterComparator : Comparator<CommentFbFto> {
    override fun compare(item1: CommentFbFto, item2: CommentFbFto): Int {
        return compareValues(item1.dateInit, item2.dateInit)
    }
}
