/*
 * Carries one nullable flag; every argument has a default, so it can be built with none.
 */
package mx.com.cyvenix.app.hos.views.model

data class MustLogoutResponse(
    val mustDoLogout: Boolean? = null
)
