/*
 * Bundles one driver with its user record and its lists of groups and platforms as read from JSON;
 * each part is nullable and stays null when its key is absent.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName
import mx.com.cyvenix.app.hos.repositories.PlatformsItem
import mx.com.cyvenix.app.hos.views.model.GroupsItem

data class UsersByDriver(

	@field:SerializedName("driver")
	val driver: Driver? = null,

	@field:SerializedName("groups")
	val groups: List<GroupsItem>? = null,

	@field:SerializedName("user")
	val user: User? = null,

	@field:SerializedName("platforms")
	val platforms: List<PlatformsItem>? = null
)
