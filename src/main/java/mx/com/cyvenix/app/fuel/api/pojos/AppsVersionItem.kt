/*
 * Holds one app-version entry that Gson reads from JSON by the @SerializedName keys. Every field
 * is nullable and defaults to null, so a missing key leaves that field null.
 */
package mx.com.cyvenix.app.fuel.api.pojos

import com.google.gson.annotations.SerializedName

data class AppsVersionItem(

	@SerializedName("storeAndroid")
	val storeAndroid: String? = null,

	@SerializedName("storeIos")
	val storeIos: String? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("id")
	val id: Int? = null,

	@SerializedName("version")
	val version: String? = null,

	@SerializedName("isMandatory")
	val isMandatory: Boolean? = null
)
