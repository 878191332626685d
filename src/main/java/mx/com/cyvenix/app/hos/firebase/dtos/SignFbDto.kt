/*
 * Carries a signature record mapped to JSON by Jackson, whose creationDate text the UtilsGUI
 * helpers convert between a given time zone ID and GMT.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class SignFbDto(

    @JsonProperty("name")
    var name: String? = null,

    @JsonProperty("url")
    var url: String? = null,

    @JsonProperty("creationDate")
    var creationDate: String? = null,

    @JsonProperty("uuid")
    var uuid: String? = null,

    @JsonProperty("authorName")
    var authorName: String? = null,

    @JsonProperty("signId")
    var signId: Int? = null
) : Serializable {

    fun toGMT(timeZoneID: String) {
        // Throws NullPointerException when creationDate is null, while toTimeZone below passes the
        // nullable value straight on.
        this.creationDate = UtilsGUI.toGMT(this.creationDate!!, timeZoneID)
    }

    fun toTimeZone(timeZoneID: String) {
        creationDate = UtilsGUI.toTimeZone(creationDate, timeZoneID)
    }

    fun clone(): SignFbDto{

        // Gives a new instance of the data class with the same field values; these are only String
        // and Int values, so the two copies share no mutable state.
        return copy()
    }
}
