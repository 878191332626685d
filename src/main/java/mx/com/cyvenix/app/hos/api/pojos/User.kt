/*
 * Holds one user record as Gson maps it from JSON, with nested address, configuration and regional
 * settings objects. Each property's JSON key comes from its SerializedName annotation, so the
 * Kotlin name can differ from the key: bussiness, for example, is read from "business".
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName
import mx.com.cyvenix.app.hos.repositories.RegionalConfiguration

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON, or a JSON null,
 * leaves that property null, and callers must check before use.
 */
data class User(

	@field:SerializedName("business")
	val bussiness: String? = null,

	@field:SerializedName("lastName")
	val lastName: String? = null,

	@field:SerializedName("regionalConfiguration")
	val regionalConfiguration: RegionalConfiguration? = null,

	@field:SerializedName("address")
	val address: Address? = null,

	@field:SerializedName("charge")
	val charge: String? = null,

	@field:SerializedName("clientId")
	val clientId: Int? = null,

	@field:SerializedName("configuration")
	val configuration: Configuration? = null,

	@field:SerializedName("homePhone")
	val homePhone: String? = null,

	@field:SerializedName("maxPasswordAge")
	val maxPasswordAge: Int? = null,

	@field:SerializedName("statusId")
	val statusId: Int? = null,

	@field:SerializedName("phone")
	val phone: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("department")
	val department: String? = null,

	@field:SerializedName("email")
	val email: String? = null,

	@field:SerializedName("username")
	val username: String? = null,

	@field:SerializedName("avatar")
	val avatar: String? = null
)
