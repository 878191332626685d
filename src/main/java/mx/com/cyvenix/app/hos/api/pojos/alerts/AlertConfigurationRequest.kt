/*
 * Request body that sends a list of per-alert on/off settings under the alertNotificationSettings
 * key.
 */
package mx.com.cyvenix.app.hos.api.pojos.alerts

import com.google.gson.annotations.SerializedName

/**
 * The list and each of its entries may be null.
 */
data class AlertConfigurationRequest(

    @SerializedName("alertNotificationSettings")
    val alertNotificationSettings: List<AlertNotificationSettingsItem?>? = null
)
