/*
 * Wraps the update-check JSON, where the list and its items may be null.
 */
package mx.com.cyvenix.app.fuel.api.pojos

import com.google.gson.annotations.SerializedName

data class UpdateResponse(

	@SerializedName("AppsVersion")
	val appsVersion: List<AppsVersionItem?>? = null
)
