/*
 * A second chart update callback that also discards its integer.
 */
package mx.com.cyvenix.app.hos.views.activities

internal object UpdateGraphNoOpListener2 : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
