/*
 * Describes a state entry mapped to JSON by Jackson, where minutes and stateId stay writable;
 * instances sort by order and clone gives a field-by-field copy.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class StateFbDto(

    @JsonProperty("keycode")
    val keycode: String? = null,

    @JsonProperty("color")
    val color: String? = null,

    @JsonProperty("title")
    val title: String? = null,

    @JsonProperty("order")
    val order: Int? = null,

    @JsonProperty("minutes")
    var minutes: Int? = null,

    @JsonProperty("stateId")
    var stateId: Int? = null
) : Serializable, Comparable<StateFbDto> {
    /**
     * Sorts by order ascending and throws NullPointerException if either order is null.
     */
    override fun compareTo(other: StateFbDto): Int = order!!.compareTo(other.order!!)
    fun clone(): StateFbDto{

        return copy()
    }
}
