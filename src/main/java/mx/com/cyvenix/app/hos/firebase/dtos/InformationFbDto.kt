/*
 * Holds a record's start and end date strings, origin, destination, codriver, signatures,
 * odometer, kilometers traveled, folio, version and uuid, mapped to JSON keys by Jackson
 * annotations. toGMT and toTimeZone rewrite the two dates in place through UtilsGUI.Factory, so
 * callers must keep track of which zone the object currently holds.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class InformationFbDto(
    @JsonProperty("dateEnd") var dateEnd: String? = null,
    @JsonProperty("dateInit") var dateInit: String? = null,
    // información del codriver
    @JsonProperty("copilot") var copilot: DriverFbDto? = null,
    @JsonProperty("destination") var destination: String? = null,
    @JsonProperty("operatorSignature") val operatorSignature: String? = null,
    @JsonProperty("origin") var origin: String? = null,
    @JsonProperty("supervisorSignature") val supervisorSignature: String? = null,
    @JsonProperty("odometer") var odometer: String? = null,
    @JsonProperty("kilometersTraveled") var kilometersTraveled: String? = null,
    @JsonProperty("folio") var folio: String?=null,
    @JsonProperty("version") var version: Int?=null,
    @JsonProperty("uuid") var uuid: String?=null
) : Serializable {
    /**
     * Leaves out copilot, both signatures, folio, version and uuid; null fields print as "null".
     */
    override fun toString(): String {
        return "InformationFbDto{" + dateEnd + ", " + dateInit + ", " + destination + ", " + origin + ", " + odometer + ", " + kilometersTraveled + ", }, "
    }
    /**
     * A null date stays null and is never passed to the converter.
     */
    fun toGMT(timeZoneID: String){
        this.dateInit = if(this.dateInit!=null)UtilsGUI.Factory.toGMT(this.dateInit!!,timeZoneID) else null
        this.dateEnd = if(this.dateEnd!=null) UtilsGUI.Factory.toGMT(this.dateEnd?:"",timeZoneID) else null
    }
    /**
     * Unlike toGMT, null dates are passed straight to the converter.
     */
    fun toTimeZone(timeZoneID: String){
        this.dateInit = UtilsGUI.Factory.toTimeZone(this.dateInit,timeZoneID)
        this.dateEnd = UtilsGUI.Factory.toTimeZone(this.dateEnd,timeZoneID)
    }
    /**
     * Arguments are positional in constructor order, so reordering the properties would silently
     * mismatch them; only copilot goes through its clone_2 call.
     */
    fun clone():InformationFbDto{
        return InformationFbDto(
            this.dateEnd,this.dateInit,this.copilot?.clone_2(),this.destination,
            this.operatorSignature, this.origin,this.supervisorSignature,this.odometer,
            this.kilometersTraveled,this.folio,this.version,this.uuid
        )
    }
}
