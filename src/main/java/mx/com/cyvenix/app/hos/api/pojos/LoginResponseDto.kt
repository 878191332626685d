/*
 * Holds the login response body, which Gson fills by matching each JSON key named in
 * @SerializedName to its property. Every property is nullable, so a key missing from the response
 * leaves that value null, and callers must null-check tokens, ids and flags before using them.
 * Nested platform entries and regional settings are read into repository types.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName
import mx.com.cyvenix.app.hos.repositories.PlatformsItem
import mx.com.cyvenix.app.hos.repositories.RegionalConfiguration

/**
 * Each JSON key equals its property name except two_factor_token, which maps to twoFactorToken.
 * That last parameter has no default, so Kotlin code building this object must pass it explicitly,
 * even as null, while every other argument may be left out. The platforms and groups lists also
 * allow null elements, so each entry needs its own check.
 */
data class LoginResponseDto(
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("startPage") val startPage: String? = null,
    @SerializedName("legacy") val legacy: Boolean? = null,
    @SerializedName("firstAccess") val firstAccess: Boolean? = null,
    @SerializedName("platforms") val platforms: List<PlatformsItem?>? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("startPageId") val startPageId: Int? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("commercialName") val commercialName: String? = null,
    @SerializedName("useConditions") val useConditions: Boolean? = null,
    @SerializedName("regionalConfiguration") val regionalConfiguration: RegionalConfiguration? = null,
    @SerializedName("clientId") val clientId: Int? = null,
    @SerializedName("business") val business: String? = null,
    @SerializedName("mustChangePassword") val mustChangePassword: Boolean? = null,
    @SerializedName("groups") val groups: List<Int?>? = null,
    @SerializedName("lastAccess") val lastAccess: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("userId") val userId: Int? = null,
    @SerializedName("firebaseToken") val firebaseToken: String? = null,
    @SerializedName("statusId") val statusId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("engineBreakPermission") val engineBreakPermission: Boolean? = null,
    @SerializedName("mainGroupId") val mainGroupId: Int? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("two_factor_token") val twoFactorToken: String?
)
