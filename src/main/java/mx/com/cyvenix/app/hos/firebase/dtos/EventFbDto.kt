/*
 * Holds one event record that Jackson maps by property name, with a position, start and end date
 * strings, a list of comments and an optional interest point. Events sort by parsed start date,
 * latest first, while equality and hashing cover every field. toGMT and toTimeZone rewrite the
 * dates of the event and of each comment in place, so converting a clone leaves the source
 * untouched.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import java.io.Serializable
import java.util.ArrayList

/**
 * Every constructor value has a default, so an event can be built from any subset of fields;
 * comments starts as an empty list, but an explicit null is still accepted.
 */
data class EventFbDto(
    @JsonProperty("address")var address: String? = null,
    @JsonProperty("stateKeycode")var stateKeycode: String? = null,
    @JsonProperty("lng")var lng: Double? = null,
    @JsonProperty("dateInit")var dateInit: String? = null,
    @JsonProperty("dateEnd")var dateEnd: String? = null,
    @JsonProperty("lat")var lat: Double? = null,
    @JsonProperty("comments")var comments: ArrayList<CommentFbFto>? = ArrayList(),
    @JsonProperty("interestPoint")var interestPoint: InterestPoint? = null,
    @JsonProperty("travelEventId")var travelEventId: Int? = null) : Serializable,Comparable<EventFbDto>{

    // Newest first; -1 when the other date can't be parsed
    override fun compareTo(other: EventFbDto): Int {
        // This event's start date is parsed outside the try, so whatever the parse or the !! on a
        // null dateInit throws reaches the caller; only a failure on the other side becomes -1.
        val cal = UtilsGUI.getDateISO8601AsCalendar(dateInit!!)
        var result = -1
        try {
            // Comparing other against this reverses the natural order: if the other event starts
            // later, the result is positive, so this event sorts after it. Only dateInit counts,
            // so a sorted set keeps just one of two events with equal starts.
            result = UtilsGUI.getDateISO8601AsCalendar(other.dateInit!!).compareTo(cal)
        } catch (e: Exception) {
        }

        return result
    }

    override fun toString(): String{
        val sb = StringBuilder()
        sb.append(", address=$address")
        sb.append(", PI=$interestPoint")
        sb.append(", dateInit=$dateInit")
        sb.append(", dateEnd=$dateEnd")
        sb.append(", stateKeycode=$stateKeycode")
        return "EventFbDto$sb}"
    }

    fun toGMT(timeZoneID:String){
        dateInit = UtilsGUI.toGMT(dateInit!!,timeZoneID)
        // A missing end date is passed on as an empty string, whereas dateInit must be non-null
        // here.
        dateEnd = UtilsGUI.toGMT(dateEnd?:"",timeZoneID)
        if (comments?.isNotEmpty() == true){
            comments?.forEach { it.toGMT(timeZoneID) }
        }
    }

    fun toTimeZone(timeZoneID:String){
        dateInit = UtilsGUI.toTimeZone(dateInit,timeZoneID)
        dateEnd = UtilsGUI.toTimeZone(dateEnd,timeZoneID)
        if (comments?.isNotEmpty() == true){
            comments?.forEach { it.toTimeZone(timeZoneID) }
        }
    }


    fun clone() : EventFbDto {
        val comments: ArrayList<CommentFbFto> = ArrayList()
        // A null comment list becomes an empty one in the copy, so such a clone is not equal to
        // its source.
        this.comments?.forEach { comments.add(it.clone_2()) }
        return EventFbDto (
            address = address,
            stateKeycode = stateKeycode,
            lng = lng,
            dateInit = dateInit,
            dateEnd = dateEnd,
            lat = lat,comments = comments,
            interestPoint = interestPoint?.clone(),
            travelEventId = travelEventId
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventFbDto) return false

        if (address != other.address) return false
        if (stateKeycode != other.stateKeycode) return false
        if (lng != other.lng) return false
        if (dateInit != other.dateInit) return false
        if (dateEnd != other.dateEnd) return false
        if (lat != other.lat) return false
        if (comments != other.comments) return false
        if (interestPoint != other.interestPoint) return false
        if (travelEventId != other.travelEventId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (stateKeycode?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (dateInit?.hashCode() ?: 0)
        result = 31 * result + (dateEnd?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        result = 31 * result + (interestPoint?.hashCode() ?: 0)
        result = 31 * result + (travelEventId?.hashCode() ?: 0)
        return result
    }

}
