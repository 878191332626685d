/*
 * Gson body for a user update; every field defaults to null, and only phoneNumber and email are
 * var, so they can change after construction.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

data class UpdateUser(
    @SerializedName("logout")
    val logout: Int? = null,

    @SerializedName("startPage")
    val startPage: Int? = null,

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,

    @SerializedName("timezone")
    val timezone: Int? = null,

    @SerializedName("email")
    var email: String? = null
)
