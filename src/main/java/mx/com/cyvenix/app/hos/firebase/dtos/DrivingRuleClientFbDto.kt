/*
 * Carries one driving-hours rule set read from JSON by Jackson: daily and weekly caps on service,
 * rest and driving hours, the week's start day and day count, and two lists of states. Every
 * property is nullable with a null default, so an absent key leaves null. orderStates sorts states
 * in place, which changes the list every holder of this object sees.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

data class DrivingRuleClientFbDto(
        @JsonProperty("enable") val enable: Boolean? = null,
        @JsonProperty("id") val id: Int? = null,
        @JsonProperty("keycode") val keycode: String? = null,
        @JsonProperty("name") val name: String? = null,
        @JsonProperty("dayIniWeek") val dayIniWeek: Int? = null,
        @JsonProperty("numberDays") val numberDays: Int? = null,
        @JsonProperty("maxHoursOfServiceDaily") val maxHoursOfServiceDaily: Double? = null,
        @JsonProperty("maxHoursOfRestDaily") val maxHoursOfRestDaily: Double? = null,
        @JsonProperty("maxHoursOfDrivingByDay") val maxHoursOfDrivingByDay: Double? = null,
        @JsonProperty("maxHoursOfContinuousDrivingByDay") val maxHoursOfContinuousDrivingByDay: Double? = null,
        @JsonProperty("maxHoursOfContinuousDrivingRest") val maxHoursOfContinuousDrivingRest: Double? = null,
        @JsonProperty("maxHoursOfServiceByWeek") val maxHoursOfServiceByWeek: Double? = null,
        @JsonProperty("maxHoursOfServiceByWeekStates") val maxHoursOfServiceByWeekStates: ArrayList<StateFbDto>? = null,
        @JsonProperty("maxHoursOfRestByWeek") val maxHoursOfRestByWeek: Double? = null,
        @JsonProperty("states") val states: ArrayList<StateFbDto>? = null


) : Serializable {
    /**
     * Sorts states by StateFbDto's natural ordering; maxHoursOfServiceByWeekStates is left in its
     * JSON order. If states is null, Collections.sort throws NullPointerException.
     */
    fun orderStates() {
        Collections.sort(states)
    }

    /**
     * Lists each property in declaration order, printing both state lists through their elements'
     * own toString.
     */
    override fun toString(): String {
        return "DrivingRuleClientFbDto(enable=$enable, id=$id, keycode=$keycode, name=$name, dayIniWeek=$dayIniWeek, numberDays=$numberDays, maxHoursOfServiceDaily=$maxHoursOfServiceDaily, maxHoursOfRestDaily=$maxHoursOfRestDaily, maxHoursOfDrivingByDay=$maxHoursOfDrivingByDay, maxHoursOfContinuousDrivingByDay=$maxHoursOfContinuousDrivingByDay, maxHoursOfContinuousDrivingRest=$maxHoursOfContinuousDrivingRest, maxHoursOfServiceByWeek=$maxHoursOfServiceByWeek, maxHoursOfServiceByWeekStates=$maxHoursOfServiceByWeekStates, maxHoursOfRestByWeek=$maxHoursOfRestByWeek, states=$states)"
    }


}
