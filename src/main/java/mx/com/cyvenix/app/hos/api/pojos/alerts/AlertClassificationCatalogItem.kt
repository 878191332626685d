/*
 * Gson model for one alert classification entry, which pairs a display name with its numeric id.
 */
package mx.com.cyvenix.app.hos.api.pojos.alerts

import com.google.gson.annotations.SerializedName

/**
 * Both values stay null when the JSON omits them.
 */
data class AlertClassificationCatalogItem(

    @SerializedName("alertClassificationName")
    val alertClassificationName: String? = null,

    @SerializedName("alertClassificationId")
    val alertClassificationId: Int? = null
)
