/*
 * Gson model that holds nullable doubles for hours worked and hours left.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class Hos(

	@SerializedName("hoursWorked")
	val hoursWorked: Double? = null,

	@SerializedName("hoursLeft")
	val hoursLeft: Double? = null
)
