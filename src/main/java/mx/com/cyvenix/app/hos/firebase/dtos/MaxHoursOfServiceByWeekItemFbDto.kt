/*
 * Holds a nullable hours and days pair that Jackson maps to and from JSON.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class MaxHoursOfServiceByWeekItemFbDto(

    @JsonProperty("hours")
    val hours: Double? = null,

    @JsonProperty("days")
    val days: Int? = null
) : Serializable {}
