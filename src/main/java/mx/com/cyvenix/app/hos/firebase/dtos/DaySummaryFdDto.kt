/*
 * Pairs an optional day number with its optional summary, serializable.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

data class DaySummaryFdDto(

        var numberDay: Int? = null,
        var summary: SummaryFbDto? = null

) : Serializable
