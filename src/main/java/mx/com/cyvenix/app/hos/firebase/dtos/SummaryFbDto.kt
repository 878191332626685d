/*
 * Holds one summary record, with trip dates, states, odometer readings and incidents, whose
 * properties map to JSON keys through Jackson annotations. Its date strings move between GMT and a
 * named time zone through UtilsGUI.Factory helpers. toGMT and toTimeZone change only date,
 * dateInit and dateEnd, and the Incidents variants change only the incident list, so converting
 * the whole record takes both calls. clone_2 builds a copy with new lists.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import mx.com.cyvenix.app.hos.utils.UtilsGUI

/**
 * Every property has a null default, so Kotlin also generates a no-argument constructor.
 */
data class SummaryFbDto(
    @JsonProperty("date") var date: String? = null,
    @JsonProperty("day") var day: String? = null,
    @JsonProperty("states") var states: ArrayList<StateFbDto>? = null,
    @JsonProperty("odometer") var odometer: Double? = null,
    @JsonProperty("kilometers") var kilometers: Double? = null,
    @JsonProperty("assetId") var assetId: Int? = null,
    @JsonProperty("vehicleNumber") var vehicleNumber: String? = null,
    @JsonProperty("incidents") var incidents: ArrayList<TravelIncidentFbDto>? = null,
    @JsonProperty("folio") var folio: String? = null,
    @JsonProperty("origin") var origin: String? = null,
    @JsonProperty("destination") var destination: String? = null,
    @JsonProperty("dateInit") var dateInit: String? = null,
    @JsonProperty("dateEnd") var dateEnd: String? = null,
    @JsonProperty("uuid") var uuid: String? = null,
    @JsonProperty("summaryId") var summaryId: Int? = null
) : Serializable {

    fun toGMT(timeZoneID: String){
        // date and dateInit must be non-null, since !! throws NullPointerException on null, while
        // a null dateEnd is passed on as an empty string.
        this.date = UtilsGUI.Factory.toGMT(this.date!!, timeZoneID)
        this.dateInit =UtilsGUI.Factory.toGMT(this.dateInit!!, timeZoneID)
        this.dateEnd = UtilsGUI.Factory.toGMT(this.dateEnd?:"", timeZoneID)
    }

    fun toGMTIncidents(timeZoneID: String) {
        // The Elvis operator binds before the comparison, so a null or empty list skips the loop,
        // and each incident converts its own fields in place.
        if (this.incidents?.size?: 0 > 0) {
            this.incidents?.forEach {
                it.toGMT(timeZoneID)
            }
        }
    }

    fun toTimeZoneIncidents(timeZoneID: String) {
        if (this.incidents?.size?: 0 > 0) {
            this.incidents?.forEach {
                it.toTimeZone(timeZoneID)
            }
        }
    }

    fun toTimeZone(timeZoneID: String){
        // Unlike toGMT, the nullable values go straight to the helper, so a null field does not
        // throw in this method.
        this.date = UtilsGUI.Factory.toTimeZone(this.date, timeZoneID)
        this.dateInit =UtilsGUI.Factory.toTimeZone(this.dateInit, timeZoneID)
        this.dateEnd = UtilsGUI.Factory.toTimeZone(this.dateEnd, timeZoneID)
    }

    override fun toString(): String {
        // Only the three date fields appear, and all other properties are left out of the text.
        return "SummaryFbDto: date: $date, dateInit: $dateInit, dateEnd: $dateEnd"
    }

    fun clone_2(): SummaryFbDto {
        // states and incidents are rebuilt from each element's clone(), and a null list becomes an
        // empty one, so the copy never holds null lists. Other fields are shared by reference, and
        // also returns the new object.
        SummaryFbDto(
            this.date,
            this.day,
            // Detecta si states es null antes de usar el map
            ArrayList<StateFbDto>(this.states?.map { it.clone() } ?: emptyList()),
            this.odometer,
            this.kilometers,
            this.assetId,
            this.vehicleNumber,
            // Detecta si incidents es null antes de usar el map
            ArrayList<TravelIncidentFbDto>(this.incidents?.map { it.clone() } ?: emptyList()),
            this.folio,
            this.origin,
            this.destination,
            this.dateInit,
            this.dateEnd,
            this.uuid,
            this.summaryId
        ).also { return it }
    }
}
