/*
 * Holds one numbered week with its date bounds and daily summaries, and converts all of them
 * between GMT and a named time zone in one call. The week's own dates are converted first, then
 * each day and its incidents get the same zone ID.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class WeekSummaryFbDto(
    var weekNumber: Int = 0,
    var startDate: String? = null,
    var endDate: String? = null,
    var days: ArrayList<SummaryFbDto> = arrayListOf()
): Serializable {

    fun toGMT(timeZoneID: String){
        startDate = UtilsGUI.Factory.toGMT(startDate!!, timeZoneID)
        endDate = UtilsGUI.Factory.toGMT(endDate!!, timeZoneID)
        toGMTSummary(timeZoneID)
    }

    fun toTimeZone(timeZoneID: String){
        startDate = UtilsGUI.Factory.toTimeZone(startDate, timeZoneID)
        endDate = UtilsGUI.Factory.toTimeZone(endDate, timeZoneID)
        toTimeZoneSummary(timeZoneID)
    }

    /**
     * Each day is converted in place while looping over a snapshot. days then points to a new
     * ArrayList of the same objects, and an empty list is kept as it is.
     */
    fun toGMTSummary(timeZoneID: String){
        if(days.size > 0){
            val list = days.toList()
            for(day in list){
                day.toGMT(timeZoneID)
                day.toGMTIncidents(timeZoneID)
            }
            // replace the days with a fresh list holding the converted entries
            days = ArrayList(list)
        }
    }

    /**
     * Converts the days in place on the existing list, which stays the same instance.
     */
    fun toTimeZoneSummary(timeZoneID: String){
        if(days.size > 0){
            for(day in days){
                day.toTimeZone(timeZoneID)
                day.toTimeZoneIncidents(timeZoneID)
            }
        }
    }

    override fun toString(): String {
        return "weekSummary: weekNumber: $weekNumber, startDate: $startDate, endDate: $endDate"
    }
}
