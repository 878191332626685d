/*
 * Wraps another string comparator and settles its ties by reverse natural order, so for equal
 * results "b" sorts before "a".
 */
package mx.com.cyvenix.app.hos.hos

class DaysPointsThenByDescendingComparator(private val thisComparator: Comparator<String>) : Comparator<String>  {
    override fun compare(a: String, b: String): Int {
        val previousCompare = thisComparator.compare(a, b)
        return if (previousCompare == 0) compareValues(b, a) else previousCompare
    }
}
