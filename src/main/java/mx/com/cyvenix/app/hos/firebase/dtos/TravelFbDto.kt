/*
 * Holds one travel record read and written by Jackson under the listed property names, with its
 * information, events, asset, summaries, sign, incidents and log as nested objects. The toGMT and
 * toTimeZone entry points pass one zone ID to every nested part, and each part converts its own
 * times in place. compareTo sorts travels newest first by their parsed start date. clone gives a
 * copy whose information, events, asset, summaries and sign are cloned, while the incidents and
 * log lists stay shared with the source object.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class TravelFbDto(

    @JsonProperty("drivingRuleId")
    var drivingRuleId: Int? = null,

    @JsonProperty("information")
    var information: InformationFbDto? = null,

    @JsonProperty("events")
    var events: ArrayList<EventFbDto>? = null,

    @JsonProperty("asset")
    var asset: AssetFbDto? = null,

    @JsonProperty("summaries")
    var summaries: ArrayList<SummaryFbDto>? = null,

    @JsonProperty("travelStatus")
    var travelStatus: Int? = null,

    @JsonProperty("travelId")
    var travelId: Int? = null,

    @JsonProperty("sign")
    var sign: SignFbDto? = null,

    @JsonProperty("originalPosition")
    var originalPosition: Int? = 0,

    @JsonProperty("keyId")
    var keyId: String? = "",

    @JsonProperty("incidents")
    var incidents: ArrayList<TravelIncidentFbDto>? = null,

    @JsonProperty("log")
    var log: ArrayList<LogStatusFbDto>? = null,

    @JsonProperty("hasMigrated")
    var hasMigrated: Boolean? = false

): Serializable, Comparable<TravelFbDto>
{
    // Orders by start date, newest first; travels with a missing or unparsable start date go last
    override fun compareTo(other: TravelFbDto): Int
    {
        // A travel with no information or dateInit, or a date that fails to parse, sorts after
        // every dated travel; two such travels compare as equal, so the order stays consistent.
        val cal1 = startCalendarOrNull(this)
        val cal2 = startCalendarOrNull(other)

        // The last branch compares in reverse so that a later start date comes first: if this
        // travel starts on the 5th and the other on the 3rd, cal2.compareTo(cal1) is negative and
        // this one sorts ahead.
        return when
        {
            cal1 == null && cal2 == null -> 0
            cal1 == null -> 1
            cal2 == null -> -1
            else -> cal2.compareTo(cal1)
        }
    }

    /**
     * Any exception is caught and turned into null, including the NullPointerException thrown by
     * the !! checks when information or dateInit is missing.
     */
    private fun startCalendarOrNull(travel: TravelFbDto) =
        try { UtilsGUI.getDateISO8601AsCalendar(travel.information!!.dateInit!!) } catch (e: Exception) { null }
    
    /**
     * Only the rule ID, information, events, asset and incidents are printed; summaries, sign, log
     * and the identifiers are left out.
     */
    override fun toString(): String
    {
        return """
			TravelFbDto:
			DrivingRuleId: $drivingRuleId, 
			information: $information, 
			events: $events, 
			asset: $asset, 
			incidents: $incidents,
			
		""".trimIndent()
    }


    /**
     * Changes each event in place; a null or empty list is left as it is.
     */
    fun toGMTEvents(timeZoneID: String)
    {
        if (events != null)
        {
            if (events!!.size > 0)
            {
                for (obj: EventFbDto in events!!)
                {
                    obj.toGMT(timeZoneID)
                }
            }
        }
    }
    fun toGMTIncidents(timeZoneID: String)
    {
        if (incidents != null)
        {
            if (incidents!!.size > 0)
            {
                for (obj: TravelIncidentFbDto in incidents!!)
                {
                    obj.toGMT(timeZoneID)
                }
            }
        }
    }
    fun toGMTLog(timeZoneID: String)
    {
        if (log != null)
        {
            if (log!!.size > 0)
            {
                for (obj: LogStatusFbDto in log!!)
                {
                    obj.toGMT(timeZoneID)
                }
            }
        }
    }
    fun toGMTSign(timeZoneID: String)
    {
        if (sign != null)
            sign!!.toGMT(timeZoneID)
    }
    /**
     * Needs information to be non-null, or the !! throws a NullPointerException.
     */
    fun toGMTInfo(timeZoneID: String)
    {
        information!!.toGMT(timeZoneID)
    }
    /**
     * Each summary converts its own fields first and then its nested incidents.
     */
    fun toGMTSummaries(timeZoneID: String)
    {
        if (summaries != null)
        {
            if (summaries!!.size > 0)
            {
                for (obj: SummaryFbDto in summaries!!)
                {
                    obj.toGMT(timeZoneID)
                    obj.toGMTIncidents(timeZoneID)
                }
            }
        }
    }
    /**
     * toGMTInfo runs first, so a travel with null information throws before any other part is
     * touched, and no part is left half converted.
     */
    fun toGMT(timeZoneID: String)
    {
        toGMTInfo(timeZoneID)
        toGMTEvents(timeZoneID)
        toGMTIncidents(timeZoneID)
        toGMTLog(timeZoneID)
        toGMTSign(timeZoneID)
        toGMTSummaries(timeZoneID)
    }

    /**
     * Runs the same steps as toGMT in the same order, with the same early failure when information
     * is null.
     */
    fun toTimeZone(timeZoneID: String)
    {
        toTimeZoneInfo(timeZoneID)
        toTimeZoneEvents(timeZoneID)
        toTimeZoneIncidents(timeZoneID)
        toTimeZoneLog(timeZoneID)
        toTimeZoneSign(timeZoneID)
        toTimeZoneSummaries(timeZoneID)
    }
    /**
     * Has the same non-null requirement on information as toGMTInfo.
     */
    fun toTimeZoneInfo(timeZoneID: String)
    {
        information!!.toTimeZone(timeZoneID)
    }
    fun toTimeZoneEvents(timeZoneID: String)
    {
        if (events != null)
        {
            if (events!!.size > 0)
            {
                for (obj: EventFbDto in events!!)
                {
                    obj.toTimeZone(timeZoneID)
                }
            }
        }
    }
    fun toTimeZoneIncidents(timeZoneID: String)
    {
        if (incidents != null)
        {
            if (incidents!!.size > 0)
            {
                for (obj: TravelIncidentFbDto in incidents!!)
                {
                    obj.toTimeZone(timeZoneID)
                }
            }
        }
    }

    fun toTimeZoneSign(timeZoneID: String)
    {
        if (sign != null)
            sign!!.toTimeZone(timeZoneID)
    }
    fun toTimeZoneLog(timeZoneID: String)
    {
        if (log != null)
        {
            if (log!!.size > 0)
            {
                for (obj: LogStatusFbDto in log!!)
                {
                    obj.toTimeZone(timeZoneID)
                }
            }
        }
    }
    /**
     * As in toGMTSummaries, each summary converts itself and then its incidents.
     */
    fun toTimeZoneSummaries(timeZoneID: String)
    {
        if (summaries != null)
        {
            if (summaries!!.size > 0)
            {
                for (obj: SummaryFbDto in summaries!!)
                {
                    obj.toTimeZone(timeZoneID)
                    obj.toTimeZoneIncidents(timeZoneID)
                }
            }
        }
    }

    /**
     * copy() keeps references for any field not passed here, so the incidents and log lists are
     * shared with the original. A null events or summaries list becomes an empty list in the
     * clone, and summaries are copied with clone_2.
     */
    fun clone(): TravelFbDto
    {
        return copy(
            information = information?.clone(),
            events = ArrayList(events?.map { it.clone() } ?: emptyList()),
            asset = asset?.clone(),
            summaries = ArrayList(summaries?.map { it.clone_2() } ?: emptyList()),
            sign = sign?.clone()
        )
    }
}
