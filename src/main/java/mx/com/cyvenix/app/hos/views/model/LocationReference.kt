/*
 * Holds a coordinate pair and street text, plus an interest point that is optional; any field may
 * be null.
 */
package mx.com.cyvenix.app.hos.views.model

import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint

data class LocationReference(
    val lat: Double?,
    val lng: Double?,
    val street: String?,
    val interestPoint: InterestPoint? = null
)
