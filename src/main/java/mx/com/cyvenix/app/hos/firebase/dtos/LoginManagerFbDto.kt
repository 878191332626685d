/*
 * Holds a status, a date string and a uuid, with the date converted in place between a time zone
 * and GMT.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class LoginManagerFbDto(
    var status: String? = null,
    var date: String? = null,
    var uuid: String? = null
):Serializable{
    fun toGMT(timeZoneID: String){
        // A null date is sent to the converter as an empty string.
        this.date = UtilsGUI.Factory.toGMT(this.date?:"",timeZoneID)
    }
    fun toTimeZone(timeZoneID: String){
        this.date = UtilsGUI.Factory.toTimeZone(this.date?:"",timeZoneID)
    }
}
