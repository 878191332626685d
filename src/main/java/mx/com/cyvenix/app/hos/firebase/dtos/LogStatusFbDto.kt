/*
 * Holds a log entry's action, date string and description, with the date converted in place
 * between a given time zone and GMT.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class LogStatusFbDto(
    @JsonProperty("action") var action: ActionStatusFbDto? = null,
    @JsonProperty("date") var date: String? = null,
    @JsonProperty("description") var description: String? = null
) : Serializable{
    fun toGMT(timeZoneID: String){
        // A null date is passed to the converter as is.
        this.date = UtilsGUI.Factory.toGMT(this.date,timeZoneID)
    }
    fun toTimeZone(timeZoneID: String){
        this.date = UtilsGUI.Factory.toTimeZone(this.date,timeZoneID)
    }
}
