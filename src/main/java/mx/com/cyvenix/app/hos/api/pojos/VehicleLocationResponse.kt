/*
 * Gson model of one vehicle position report: coordinates, heading, speed, ignition state, and
 * cumulative distance and fuel totals. Every field is nullable and defaults to null, so a key
 * missing from the JSON leaves that field null instead of failing the parse.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor.
 * datePoint stays a raw Long, and the class does no time or unit conversion.
 */
data class VehicleLocationResponse(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("direction")
    @Expose
    var direction: Double? = null,
    @SerializedName("color")
    @Expose
    var color: String? = null,
    @SerializedName("lng")
    @Expose
    var lng: Double? = null,
    @SerializedName("lat")
    @Expose
    var lat: Double? = null,
    @SerializedName("datePoint")
    @Expose
    var datePoint: Long? = null,
    @SerializedName("speed")
    @Expose
    var speed: Double? = null,
    @SerializedName("manufId")
    @Expose
    var manufId: Int? = null,
    @SerializedName("ignition")
    @Expose
    var ignition: Boolean? = null,
    @SerializedName("totalDistance")
    @Expose
    var totalDistance: Double? = null,
    @SerializedName("totalFuel")
    @Expose
    var totalFuel: Double? = null
)
