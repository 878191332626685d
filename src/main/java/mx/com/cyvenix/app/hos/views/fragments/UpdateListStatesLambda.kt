/*
 * Accepts a list position and ignores it; invoking this has no effect.
 */
package mx.com.cyvenix.app.hos.views.fragments

object UpdateListStatesLambda : (Int) -> Unit {
    override fun invoke(position: Int) {
    }
}
