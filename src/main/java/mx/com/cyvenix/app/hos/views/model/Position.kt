/*
 * Gson-mapped record of one vehicle position report, holding coordinates, speed, heading, ignition
 * and stopped-motor status, signal data, a nested Hos object and date and time strings. Every
 * property is nullable and defaults to null, so a key missing from the JSON leaves its property
 * null rather than failing.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class Position(

    @field:SerializedName("date")
    val date: String? = null,

    @field:SerializedName("lng")
    val lng: Double? = null,

    @field:SerializedName("stoppedMotorStatus")
    val stoppedMotorStatus: String? = null,

    @field:SerializedName("cardinalDirection")
    val cardinalDirection: String? = null,

    @field:SerializedName("hos")
    val hos: Hos? = null,

    @field:SerializedName("speed")
    val speed: Int? = null,

    @field:SerializedName("ignitionStatus")
    val ignitionStatus: String? = null,

    @field:SerializedName("signalSource")
    val signalSource: String? = null,

    @field:SerializedName("directionGrade")
    val directionGrade: Double? = null,

    @field:SerializedName("location")
    val location: String? = null,

    @field:SerializedName("time")
    val time: String? = null,

    @field:SerializedName("actionUnit")
    val actionUnit: Any? = null,

    @field:SerializedName("signal")
    val signal: Boolean? = null,

    @field:SerializedName("lat")
    val lat: Double? = null,

    @field:SerializedName("timestamp")
    val timestamp: String? = null
)
