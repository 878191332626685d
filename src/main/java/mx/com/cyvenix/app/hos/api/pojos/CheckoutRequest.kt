/*
 * Check-out payload; unlike check-in, it carries no driver ID.
 */
package mx.com.cyvenix.app.hos.api.pojos

import java.io.Serializable

data class CheckoutRequest (
    val assetId: Int? = null,
    val userId: Int? = null
): Serializable
