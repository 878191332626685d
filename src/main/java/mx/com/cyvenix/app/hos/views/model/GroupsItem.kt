/*
 * Gson model of a group, with a nullable label and a nullable integer id.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class GroupsItem(

	@SerializedName("label")
	val label: String? = null,

	@SerializedName("id")
	val id: Int? = null
)
