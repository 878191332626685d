/*
 * Gson-mapped token reply with access_token and refresh_token; each stays null when the JSON
 * leaves it out.
 */
package mx.com.cyvenix.app.hos.firebase.dtos.auth2dtos

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponseDto
    (
    @SerializedName("access_token") val accessToken : String? =null,
    @SerializedName("refresh_token") val refreshToken: String?    = null
)
