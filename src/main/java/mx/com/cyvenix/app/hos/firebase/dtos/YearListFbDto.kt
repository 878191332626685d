/*
 * Wraps the per-year summaries under the JSON key years. Conversion goes through every week of
 * every year, and WeekSummaryFbDto then carries it down to the days and incidents.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class YearListFbDto(
    @JsonProperty("years")
    var years: ArrayList<YearSummaryFbDto> = arrayListOf()
): Serializable {

    fun toGMT(timeZoneID: String) {
        if(years.size > 0){
            for(year in years){
                for(week in year.weeks){
                    week.toGMT(timeZoneID)
                }
            }
        }
    }

    fun toTimeZone(timeZoneID: String) {
        if(years.size > 0){
            for(year in years){
                for(week in year.weeks){
                    week.toTimeZone(timeZoneID)
                }
            }
        }
    }

}
