/*
 * Holds a code and a message; both are nullable and default to empty.
 */
package mx.com.cyvenix.app.hos.api

data class Coderesponse(
    val code: String? = "",
    val message: String? = ""
)
