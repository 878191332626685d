package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

/**
 * Device position sent with the login request.
 */
data class LocationInfoDTO(
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null
)
