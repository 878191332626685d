/*
 * Gson model of one timeline entry whose fields, including the date, are kept as strings. Points
 * sort by parsing date through Factory, and toGMT and toTimeZone rewrite date in place, so the
 * comparison sees whichever form date holds at sort time.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory

data class TimeLinePoint(
    @Expose
    @SerializedName("date")
    var date:               String? = null,
    @Expose
    @SerializedName("operationalStatus")
    var operationalStatus:  String? = null,
    @Expose
    @SerializedName("vehicularStatus")
    var vehicularStatus:    String? = null,
    @Expose
    @SerializedName("streetReference")
    var streetReference:    String? = null,
    @Expose
    @SerializedName("coordinates")
    var coordinates:        String? = null
): Comparable<TimeLinePoint> {

    // Orders by date, most recent first; a failure on the other point's date yields -1
    override fun compareTo(other: TimeLinePoint): Int {
        // The receiver's date is parsed outside the try, so a null date or parse failure here
        // throws instead of returning -1.
        val c = Factory.getDateISO8601AsCalendar(date!!)
        return try {
            Factory.getDateISO8601AsCalendar(other.date!!).compareTo(c)
        } catch (e: Exception){
            -1
        }
    }

    fun toGMT(timeZoneID: String){
        date = Factory.toGMT(date,timeZoneID)
    }

    fun toTimeZone(timeZoneID: String){
        date = Factory.toTimeZone(date,timeZoneID)
    }
}
