package mx.com.cyvenix.app.hos.dtos

import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto

/**
 * A weekly rule broken by a state: the week it was checked on and the incident it raises.
 */
data class WeekSummaryBrokenRule(
    val week: WeekSummaryFbDto,
    val incident: TravelIncidentFbDto,
    val state: StateFbDto
)
