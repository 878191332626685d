/*
 * Wraps a mutable list of catalog comments under comments.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.util.ArrayList

data class CommentList(val comments: ArrayList<CatalogComment>)
