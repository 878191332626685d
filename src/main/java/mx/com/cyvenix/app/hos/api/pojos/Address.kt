/*
 * Holds a postal address that Gson reads from JSON, with each key matching its Kotlin field name.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key keeps "No disponible". An explicit JSON null
 * still yields null.
 */
data class Address(
    @SerializedName("street")
    val street: String? = "No disponible",
    @SerializedName("number")
    val number: String? = "No disponible",
    @SerializedName("colony")
    val colony: String? = "No disponible",
    @SerializedName("zip")
    val zip: String? = "No disponible",
    @SerializedName("state")
    val state: String? = "No disponible",
    @SerializedName("municipality")
    val municipality: String? = "No disponible"
)
