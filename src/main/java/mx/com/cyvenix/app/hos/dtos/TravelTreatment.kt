/*
 * Serializable record of two flags, a travel position that defaults to -1, and a travel key.
 */
package mx.com.cyvenix.app.hos.dtos

import java.io.Serializable

data class TravelTreatment(
    var isNew: Boolean = false,
    var isCurrent: Boolean = false,
    var travelPosition: Int = -1,
    var travelKey: String = "",
) : Serializable {
    /**
     * Ends with a trailing comma and space, so true, false, 3 and key k give "true, false, 3, k,
     * ".
     */
    override fun toString(): String {
        return  "$isNew, $isCurrent, $travelPosition, $travelKey, "
    }
}
