/*
 * Places one StateFbDto on a minute timeline, spanning startMinute plus lengthMinutes, with an
 * optional end date.
 */
package mx.com.cyvenix.app.hos.dtos

import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto

data class HosStateTimePoint(
        var indexState: Int,
        var state: StateFbDto,
        var startMinute: Int,
        var lengthMinutes: Int,
        val isOPen: Boolean,
        val dateEnd: String?
)
