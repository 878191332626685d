/*
 * Holds one year's weekly summaries, which Jackson maps under "year" and "weeks". It shifts every
 * week between a named time zone and GMT by calling each week's own toGMT or toTimeZone.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

data class YearSummaryFbDto (

    @JsonProperty("year") var year:Int = 1900,
    @JsonProperty("weeks") var weeks:ArrayList<WeekSummaryFbDto> = ArrayList<WeekSummaryFbDto>()

):Serializable{

    fun toGMT(timeZoneID:String){
        for(weekSummary in weeks){
            weekSummary.toGMT(timeZoneID)
        }
    }

    fun toTimeZone(timeZoneID: String){
        for(weekSummary in weeks){
            weekSummary.toTimeZone(timeZoneID)
        }
    }

}
