/*
 * Carries a client id and autoHos flag, defaulting to 0 and false.
 */
package mx.com.cyvenix.app.hos.api.pojos

data class RequestIgnition(
    val clientId: Int = 0,
    val autoHos: Boolean = false
)
