/*
 * Response holding the alert classification catalog as a list of AlertClassificationCatalogItem.
 */
package mx.com.cyvenix.app.hos.api.pojos.alerts

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves the list null, and null entries are allowed.
 */
data class AlertsClassificationResponse(

    @SerializedName("alertClassificationCatalog")
    val alertClassificationCatalog: List<AlertClassificationCatalogItem?>? = null
)
