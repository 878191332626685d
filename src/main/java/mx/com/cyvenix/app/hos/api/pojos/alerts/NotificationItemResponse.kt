/*
 * Gson model of one notification alert, with its name, alert id, user-settings id and active flag.
 */
package mx.com.cyvenix.app.hos.api.pojos.alerts

import com.google.gson.annotations.SerializedName

/**
 * Only active is a var, so the flag can be toggled in place after parsing while the ids stay
 * fixed. alertUserSettingsId uses the same key as in AlertNotificationSettingsItem.
 */
data class NotificationItemResponse(

    @SerializedName("alertName")
    val alertName: String? = null,

    @SerializedName("alertUserSettingsId")
    val alertUserSettingsId: Int? = null,

    @SerializedName("active")
    var active: Boolean? = null,

    @SerializedName("alertId")
    val alertId: Int? = null
)
