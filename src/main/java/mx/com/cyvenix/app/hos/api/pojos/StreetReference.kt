/*
 * Gson model of a street reference: five numbered levels, cp, street name and type, distance,
 * speed and highway type, each read from a snake_case key and null when absent. Only
 * street_distance parses as a number; street_speed is kept as text.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StreetReference(

    @Expose
    @SerializedName("level_1")
    var level1: String? = null,

    @Expose
    @SerializedName("level_4")
    var level4: String? = null,

    @Expose
    @SerializedName("level_3")
    var level3: String? = null,

    @Expose
    @SerializedName("level_2")
    var level2: String? = null,

    @Expose
    @SerializedName("cp")
    var cp: String? = null,

    @Expose
    @SerializedName("level_5")
    var level5: String? = null,

    @Expose
    @SerializedName("street")
    var street: String? = null,

    @Expose
    @SerializedName("street_type")
    var streetType: String? = null,

    @Expose
    @SerializedName("street_distance")
    var streetDistance: Double? = null,

    @Expose
    @SerializedName("street_speed")
    var streetSpeed: String? = null,

    @Expose
    @SerializedName("type_highway")
    var typeHighway: String? = null
) {
    /**
     * Lists fields in declaration order, so levels print as 1, 4, 3, 2, 5; the same order applies
     * to positional constructor arguments.
     */
    override fun toString(): String {
        return "StreetReference(level1=$level1, level4=$level4, level3=$level3, level2=$level2, cp=$cp, level5=$level5, street=$street, streetType=$streetType, streetDistance=$streetDistance, streetSpeed=$streetSpeed, typeHighway=$typeHighway)"
    }
}
