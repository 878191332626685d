/*
 * Bundles a username and password with an optional location that stays null unless supplied.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

data class RequestLogin(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("location") val location: LocationInfoDTO? = null
)
