/*
 * Packages the fragment's addNewState call as a function object that an Anko async block can
 * invoke, passing the item and comments captured at construction.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.AnkoAsyncContext

internal class AddNewStateAsync(
        private val fragment : BinnacleHosFragmendos,
        private val speedDialActionItem : Int?,
        private val commentTemp : ArrayList<CommentFbFto>
) : (AnkoAsyncContext<CoroutineScope>) -> Unit {

    override fun invoke(asyn: AnkoAsyncContext<CoroutineScope>) {
        fragment.addNewState(speedDialActionItem, commentTemp)
    }
}
