/*
 * Holds account settings read from JSON, covering engine stop, logout, start page, notifications,
 * profile and verification flags.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must treat a missing setting as
 * unknown. The start page comes as a name, an ID and a route side by side, and logout is an Int,
 * not a flag.
 */
data class Configuration(
    @SerializedName("engineStop")
    val engineStop: Boolean? = null,
    @SerializedName("logout")
    val logout: Int? = null,
    @SerializedName("startPage")
    val startPage: String? = null,
    @SerializedName("sendNotifyAlerts")
    val sendNotifyAlerts: Boolean? = null,
    @SerializedName("profile")
    val profile: String? = null,
    @SerializedName("profileId")
    val profileId: Int? = null,
    @SerializedName("startPageId")
    val startPageId: Int? = null,
    @SerializedName("startPageRoute")
    val startPageRoute: String? = null,
    @SerializedName("verifiedEmail")
    val verifiedEmail: Boolean? = null,
    @SerializedName("verifiedPhone")
    val verifiedPhone: Boolean? = null
)
