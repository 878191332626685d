/*
 * Forwards a position and id pair to BinnacleFormFragment.onSelect when invoked.
 */
package mx.com.cyvenix.app.hos.views.fragments

internal class SpinnerSelectFunction(
    private val fragment: BinnacleFormFragment): Function2<Int, Int, Unit> {
    override fun invoke(position: Int, id: Int) = fragment.onSelect(position, id)
}
