/*
 * Holds one travel alert, read and written by Jackson under the listed JSON keys and usable with
 * Java serialization. toGMT and toTimeZone convert both date strings in opposite directions
 * through UtilsGUI.Factory. toString gives a short log line, and clone copies every field.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class TravelIncidentFbDto (
    @JsonProperty("alertTypeId")
    var alertTypeId: Int? = null,
    @JsonProperty("alertTypeName")
    var alertTypeName: String? = null,
    @JsonProperty("message")
    var message: String? = null,
    @JsonProperty("stillOpen")
    var stillOpen: Boolean? = null,
    @JsonProperty("speak")
    var speak: Boolean? = null,
    @JsonProperty("originDate")
    var originDate: String? = null,
    @JsonProperty("minutesExceeded")
    var minutesExceeded: Int? = null,
    @JsonProperty("updateDate")
    var updateDate: String? = null,
    @JsonProperty("status")
    var status: Int? = null,
    @JsonProperty("lat")
    val lat: Double? = null,
    @JsonProperty("lng")
    val lng: Double? = null,
    @JsonProperty("stateKC")
    var stateKC: String? = null,
    @JsonProperty("interesPoint")
    var interesPoint: InterestPoint? = null,
    @JsonProperty("incidentId")
    val incidentId: Int? = null
) : Serializable {

    /**
     * The !! asserts throw if a date is null. A null updateDate throws only after originDate has
     * already been converted.
     */
    fun toGMT(timeZoneID: String){
        originDate = UtilsGUI.Factory.toGMT(originDate!!, timeZoneID)
        updateDate = UtilsGUI.Factory.toGMT(updateDate!!, timeZoneID)
    }

    /**
     * Unlike toGMT, this passes both dates through as nullable, so UtilsGUI.Factory.toTimeZone
     * decides what happens to a null.
     */
    fun toTimeZone(timeZoneID: String){
        originDate = UtilsGUI.Factory.toTimeZone(originDate, timeZoneID)
        updateDate = UtilsGUI.Factory.toTimeZone(updateDate, timeZoneID)
    }

    /**
     * Shows only the alert, date, status and position fields, and leaves out message, speak,
     * stateKC, interesPoint and incidentId.
     */
    override fun toString(): String {
        val s = StringBuilder()
            s.append("${this::class.simpleName}")
                .append(" alertTypeId: $alertTypeId")
                .append(" alertTypeName: $alertTypeName")
                .append(" originDate: $originDate")
                .append(" minutesExceeded: $minutesExceeded")
                .append(" updateDate: $updateDate")
                .append(" status: $status")
                .append(" stillOpen: $stillOpen")
                .append(" lat: $lat")
                .append(" lng: $lng")
        return s.toString()
    }

    /**
     * The copy is shallow: interesPoint is the same object in both, so changing it through the
     * copy also changes the original.
     */
    fun clone(): TravelIncidentFbDto {
        return TravelIncidentFbDto(
            alertTypeId,
            alertTypeName,
            message,
            stillOpen,
            speak,
            originDate,
            minutesExceeded,
            updateDate,
            status,
            lat,
            lng,
            stateKC,
            interesPoint,
            incidentId)
    }
}
