package mx.com.cyvenix.app.hos.api

/**
 * Body of the SMS and email code checks.
 */
data class CodeRequest(
    val code: String
)
