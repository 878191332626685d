package mx.com.cyvenix.app.hos.api

/**
 * Body of the change-password request.
 */
data class EmailRequest(
    val email: String
)
