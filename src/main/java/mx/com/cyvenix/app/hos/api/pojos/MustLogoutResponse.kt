/*
 * With no @SerializedName, Gson reads the mustDoLogout key by property name, leaving null when
 * absent.
 */
package mx.com.cyvenix.app.hos.api.pojos

data class MustLogoutResponse(
    val mustDoLogout: Boolean? = null
)
