/*
 * Holds one driver with that driver's travels and an id, read by Jackson; every field defaults to
 * null.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

data class DriverTravel(@JsonProperty("travels") var travels: ArrayList<TravelFbDto>? = null, // Listado de viajes.
                        @JsonProperty("driver") val driver: DriverFbDto? = null,
                        @JsonProperty("id") val id: Int? = null
) : Serializable {


    override fun toString(): String {
        // Leaves out travels; with id 5 the text starts "DriverTravel Id: 5, " followed by the
        // driver's own string.
        return StringBuilder(javaClass.simpleName).append(" Id: $id, ").append(driver).toString()
    }
}
