/*
 * Gson fills this response from the JSON keys named in each SerializedName, nesting the sensor,
 * group, position, driving-time and vehicle types. Every field defaults to null, so callers must
 * null-check each one.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class MechanicalInfoResponse(

	@SerializedName("satellites")
	val satellites: Int? = null,

	@SerializedName("sensors")
	val sensors: List<SensorsItem>? = null,

	@SerializedName("odometer")
	val odometer: Double? = null,

	@SerializedName("serverTimestamp")
	val serverTimestamp: String? = null,

	@SerializedName("groups")
	val groups: List<GroupsItem>? = null,

	@SerializedName("position")
	val position: Position? = null,

	@SerializedName("drivingLeftTime")
	val drivingLeftTime: DrivingLeftTime? = null,

	@SerializedName("vehicle")
	val vehicle: Vehicle? = null
)
