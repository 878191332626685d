/*
 * Row model for one event's details. It sorts by its ISO 8601 date string with the latest first,
 * and carries all its other fields as given.
 */
package mx.com.cyvenix.app.hos.views.model

import java.util.ArrayList

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class EventDetailModel(
    val originalPosition: Int,
    val date: String,
    val dateInit: String,
    val length: String,
    val address: String,
    val state: StateFbDto,
    val isOpen: Boolean,
    val comment: ArrayList<CommentFbFto>,
    val iPoint: InterestPoint,
    val type: Int?
): Comparable<EventDetailModel> {
    /**
     * Compares other's date with this one's, reversing the usual order so that later dates come
     * first: if this date is later, the result is negative. Parsing this.date happens outside the
     * try, so only failures on other's date or in the comparison return -1.
     */
    override fun compareTo(other: EventDetailModel): Int {
        val calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(this.date)

        return try {
            val otherCalendar = UtilsGUI.Factory.getDateISO8601AsCalendar(other.date)
            return otherCalendar.compareTo(calendar)
        } catch (e: Exception) {
            -1
        }
    }
}
