/*
 * Gson model that holds hours as a nullable integer and minutes as a nullable double.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class DrivingLeftTime(

	@SerializedName("hours")
	val hours: Int? = null,

	@SerializedName("mins")
	val mins: Double? = null
)
