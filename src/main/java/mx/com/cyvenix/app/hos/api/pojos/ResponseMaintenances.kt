/*
 * Wraps the mechanical info from a maintenance response, and its text form shows just the
 * odometer.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResponseMaintenances(
    @SerializedName("mechanicalInfo")
    val mechanicalInfo: MechanicalInfo? = null
) : Serializable {
    override fun toString(): String {
        // Gives the string "null" when mechanicalInfo or its odometer is null.
        return mechanicalInfo?.odometer.toString()
    }
}
