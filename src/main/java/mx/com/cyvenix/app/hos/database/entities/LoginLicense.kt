/*
 * Holds the licensing client's login record, built either from a ResponseLogin after sign-in or
 * from a Cursor over the LoginLicense table. The login constructor leaves hasIgnition false and
 * stamps date with the current time. The cursor constructor restores both from their columns.
 */
package mx.com.cyvenix.app.hos.database.entities

import android.database.Cursor

import mx.com.cyvenix.app.hos.api.pojos.ResponseLogin
import mx.com.cyvenix.app.hos.utils.UtilsGUI

/**
 * Row of the LoginLicense table, built from the login response; a missing userId is kept as 0.
 */
class LoginLicense(
    var clientId: Int,
    var userId: Int,
    var username: String,
    var name: String? = null,
    var lastName: String? = null,
    var commercialName: String,
    var hasIgnition: Boolean = false
) {
    var id: Int = 0
    /**
     * The zone is fixed to America/Mexico_City, unlike LoginDriver, which stamps its date in the
     * driver's own zone.
     */
    var date: String? = UtilsGUI.getDateISO8601("America/Mexico_City")

    /**
     * clientId!! throws NullPointerException when the response has no client id. A missing
     * username or commercialName becomes an empty string, while name and lastName stay null.
     */
    constructor(responseLogin: ResponseLogin) : this(
        responseLogin.clientId!!,
        responseLogin.userId ?: 0,
        responseLogin.username ?: "",
        responseLogin.name,
        responseLogin.lastName,
        responseLogin.commercialName ?: ""
    )

    /**
     * Any stored hasIgnition other than 1 reads back as false.
     */
    constructor(cursor: Cursor) : this(
        cursor.getInt(cursor.getColumnIndexOrThrow("clientId")),
        cursor.getInt(cursor.getColumnIndexOrThrow("userId")),
        cursor.getString(cursor.getColumnIndexOrThrow("username")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("lastName")),
        cursor.getString(cursor.getColumnIndexOrThrow("commercialName")),
        cursor.getInt(cursor.getColumnIndexOrThrow("hasIgnition")) == 1
    ) {
        // The primary constructor has already stamped date with the current time. These
        // assignments replace it, and id, with the stored values.
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
        date = cursor.getString(cursor.getColumnIndexOrThrow("date"))
    }
}
