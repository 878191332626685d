/*
 * Supplies a shared chart callback that accepts an integer and ignores it.
 */
package mx.com.cyvenix.app.hos.views.activities

internal object HosChartNoOpListener : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }

}
