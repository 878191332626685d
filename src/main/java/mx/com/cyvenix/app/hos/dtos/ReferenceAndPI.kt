/*
 * Pairs an optional address with an optional new InterestPoint and TravelIncidentFbDto; every
 * field may be null.
 */
package mx.com.cyvenix.app.hos.dtos

import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto

data class ReferenceAndPI(
        val address: String?,
        val newPi: InterestPoint?,
        val newIncidentRisk: TravelIncidentFbDto?
)
