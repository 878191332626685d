/*
 * Holds vehicle details that Gson fills from JSON using each field's @SerializedName key; all
 * fields are nullable and default to null, so absent keys stay null.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class Vehicle(
        @SerializedName("trailer") val trailer: Any? = null,
        @SerializedName("plates") val plates: String? = null,
        @SerializedName("color") val color: String? = null,
        @SerializedName("year") val year: Int? = null,
        @SerializedName("model") val model: String? = null,
        @SerializedName("brUand") val brand: String? = null) {
}
