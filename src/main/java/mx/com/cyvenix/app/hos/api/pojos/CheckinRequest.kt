/*
 * Check-in payload of asset, driver and user IDs; each may be null.
 */
package mx.com.cyvenix.app.hos.api.pojos

import java.io.Serializable

data class CheckinRequest(
    val assetId: Int? = null,
    val driverId: Int? = null,
    val userId: Int? = null
) : Serializable
