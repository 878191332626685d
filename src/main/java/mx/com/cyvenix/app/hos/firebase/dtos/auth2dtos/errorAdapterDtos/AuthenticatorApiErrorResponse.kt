/*
 * Gson shape of an authenticator API error body; all four fields are nullable, since the JSON may
 * leave out any of them.
 */
package mx.com.cyvenix.app.hos.firebase.dtos.auth2dtos.errorAdapterDtos

import com.google.gson.annotations.SerializedName

data class AuthenticatorApiErrorResponse(
    @SerializedName("statusCode") val statusCode: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("userId") val userId: Int?
)
