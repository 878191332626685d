/*
 * Carries one comment with ISO 8601 start and end date strings, text and optional id, mapped by
 * Jackson property names and Serializable. Both dates are rewritten in place between GMT and a
 * given time zone.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class CommentFbFto(
    @JsonProperty("dateInit") var dateInit: String="",
    @JsonProperty("dateEnd") var dateEnd: String="",
    @JsonProperty("comment") var comment: String="",
    @JsonProperty("commentId") var commentId: Int?=null): Serializable, Comparable<CommentFbFto> {

    // Orders comments from the most recent start date to the oldest
    override fun compareTo(other: CommentFbFto): Int {
        // Parsed outside the try, so a bad date on this instance throws to the caller.
        val calendarInit = UtilsGUI.Factory.getDateISO8601AsCalendar(this.dateInit)
        // Kept when the other date fails to parse, so this instance sorts first.
        var result = -1
        try {
            val calendarEnd = UtilsGUI.Factory.getDateISO8601AsCalendar(other.dateInit)
            result = calendarEnd.compareTo(calendarInit)
        } catch (ex: Exception) {}
        return result
    }

    fun toGMT(timeZoneID: String) {
        // A null conversion result becomes an empty string, not null.
        this.dateInit =
            UtilsGUI.Factory.toGMT(this.dateInit, timeZoneID) ?: ""
        this.dateEnd =
            UtilsGUI.Factory.toGMT(this.dateEnd, timeZoneID) ?: ""
    }

    fun toTimeZone(timeZoneID: String) {
        this.dateInit =
            UtilsGUI.Factory.toTimeZone(this.dateInit, timeZoneID) ?: ""
        this.dateEnd =
            UtilsGUI.Factory.toTimeZone(this.dateEnd, timeZoneID) ?: ""
    }

    /**
     * The new copy shares no mutable state, since strings and Int values are immutable.
     */
    fun clone_2(): CommentFbFto {
        return CommentFbFto(dateInit, dateEnd, comment, commentId)
    }
}
