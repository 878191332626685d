/*
 * Carries one group id from JSON; a missing id stays null.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

data class GroupsItem(

	@field:SerializedName("id")
	val id: Int? = null
)
