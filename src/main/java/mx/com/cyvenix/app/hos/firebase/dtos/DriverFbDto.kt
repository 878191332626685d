/*
 * Describes a driver with identity, contact, license, NFC and PIN fields, all nullable and
 * defaulting to null, so any subset can be built. The type is Serializable, and each property is
 * read-only after construction.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

data class DriverFbDto(
    val country: String?=null,
    val lastName: String?=null,
    val address: String?=null,
    val clientId: Int?=null,
    val city: String?=null,
    val nfc: String?=null,
    val userId: Int?=null,
    val driverId: Int?=null,
    val driverKey: String?=null,
    val pin: String?=null,
    val phone: String?=null,
    val licenseClass: String?=null,
    val licenseNumber: String?=null,
    val licenseValidity: String?=null,
    val name: String?=null,
    val nfcId: Int?=null,
    val state: String?=null,
    val email: String?=null,
    val type: Int?=null): Serializable {
    /**
     * Shows only the ids, driverKey labelled employeeNumber, type labelled typeId, name and
     * lastName, leaving out contact, PIN and license fields.
     */
    override fun toString(): String {
        return StringBuilder(javaClass.simpleName)
                .append(" userId: ").append(userId)
                .append(", driverId: ").append(driverId)
                .append(", employeeNumber: ").append(driverKey)
                .append(", typeId: ").append(type)
                .append(", name: ").append(name)
                .append(", lastName: ").append(lastName).toString()
    }

    /**
     * Passes all nineteen properties by position in constructor order, so adding or reordering a
     * property means updating this call.
     */
    fun clone_2(): DriverFbDto {
        return DriverFbDto(country, lastName, address, clientId, city, nfc, userId, driverId, driverKey, pin, phone,
                licenseClass, licenseNumber, licenseValidity, name, nfcId, state, email, type)
    }
}
