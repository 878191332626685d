/*
 * Orders strings by length alone, so strings of equal length compare as equal.
 */
package mx.com.cyvenix.app.hos.hos

class DaysPointsComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int =
        compareValues(a.length, b.length)
}
