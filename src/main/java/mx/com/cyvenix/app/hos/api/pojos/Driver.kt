/*
 * Holds one driver record as read from or written to JSON by Gson, with each property bound to its
 * JSON key through a field-level SerializedName annotation. Every property is nullable and
 * defaults to null, so a key missing from the payload leaves that property null instead of causing
 * an error.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor that Gson can
 * call before it fills the fields. Properties typed Any keep whatever shape the JSON value has: a
 * string, a Double for numbers, or a map for objects.
 */
data class Driver(

	@field:SerializedName("documents")
	val documents: List<ResponseVehicleDocuments?>? = null,

	@field:SerializedName("imagePath")
	val imagePath: Any? = null,

	@field:SerializedName("licenseExpirationDate")
	val licenseExpirationDate: String? = null,

	@field:SerializedName("msn")
	val msn: Any? = null,

	@field:SerializedName("licenseClassId")
	val licenseClassId: Int? = null,

	@field:SerializedName("ibutton")
	val ibutton: String? = null,

	@field:SerializedName("bloodType")
	val bloodType: String? = null,

	@field:SerializedName("ssn")
	val ssn: String? = null,

	@field:SerializedName("ibuttonId")
	val ibuttonId: Int? = null,

	@field:SerializedName("skills")
	val skills: String? = null,

	@field:SerializedName("licenseType")
	val licenseType: String? = null,

	@field:SerializedName("pin")
	val pin: Any? = null,

	@field:SerializedName("driverKey")
	val driverKey: Any? = null,

	@field:SerializedName("licenseNumber")
	val licenseNumber: String? = null,

	@field:SerializedName("nfcId")
	val nfcId: Any? = null,

	@field:SerializedName("curp")
	val curp: String? = null,

	@field:SerializedName("vcn")
	val vcn: Any? = null,

	@field:SerializedName("emergencyContactName")
	val emergencyContactName: String? = null,

	@field:SerializedName("emergencyContactMobilePhone")
	val emergencyContactMobilePhone: String? = null,

	@field:SerializedName("nfc")
	val nfc: Any? = null,

	@field:SerializedName("driverType")
	val driverType: Int? = null,

	@field:SerializedName("licenseTypeId")
	val licenseTypeId: Int? = null,

	@field:SerializedName("emergencyContactPhone")
	val emergencyContactPhone: String? = null,

	@field:SerializedName("maritalStatusId")
	val maritalStatusId: Int? = null,

	@field:SerializedName("driverId")
	val driverId: Int? = null,

	@field:SerializedName("maritalStatus")
	val maritalStatus: String? = null
)
