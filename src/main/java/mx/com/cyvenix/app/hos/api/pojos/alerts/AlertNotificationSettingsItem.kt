/*
 * One alert setting to submit: the alertUserSettingsId and whether that alert is active.
 */
package mx.com.cyvenix.app.hos.api.pojos.alerts

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable and default to null.
 */
data class AlertNotificationSettingsItem(

    @SerializedName("alertUserSettingsId")
    val alertUserSettingsId: Int? = null,

    @SerializedName("active")
    val active: Boolean? = null
)
