/*
 * Wraps a nullable odometer reading in a mutable, Java-Serializable Gson data object.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MechanicalInfo(
    @SerializedName("odometer")
    var odometer: Double? = null
) : Serializable
