/*
 * Accepts an integer and ignores it; invoking this has no effect.
 */
package mx.com.cyvenix.app.hos.views.fragments

object SetupHosChartLambda : (Int) -> Unit {
    override fun invoke(d: Int) {
    }
}
