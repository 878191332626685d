/*
 * A chart update callback that ignores the integer it receives.
 */
package mx.com.cyvenix.app.hos.views.activities

internal object UpdateGraphNoOpListener1 : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
