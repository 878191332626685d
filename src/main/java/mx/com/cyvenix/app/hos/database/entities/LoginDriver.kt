package mx.com.cyvenix.app.hos.database.entities

import android.database.Cursor

import mx.com.cyvenix.app.hos.utils.UtilsGUI

/**
 * Row of the LoginDriver table; date is the login time in the driver's zone. driverKey is not a
 * column, so it is null on rows read back from the table.
 */
class LoginDriver(
    driverIdApp: Int,
    var userId: Int,
    var driverKey: String? = null,
    var name: String,
    var lastName: String? = null,
    var license: String? = null,
    var licenseExpirationDate: String? = null,
    var timeZone: String,
    var nfc: String? = null,
    var loginUUID: String? = null
) {
    var id: Int = 0
    /**
     * The cursor constructor fills driverIdApp from the driverId column.
     */
    var driverId: Int = driverIdApp
    /**
     * Stamped with the current time when built. The cursor constructor replaces it with the stored
     * date.
     */
    var date: String? = UtilsGUI.getDateISO8601(timeZone)

    /**
     * A missing column throws IllegalArgumentException. A null name or timeZone makes this
     * constructor throw, because those parameters are non-null.
     */
    constructor(cursor: Cursor) : this(
        cursor.getInt(cursor.getColumnIndexOrThrow("driverId")),
        cursor.getInt(cursor.getColumnIndexOrThrow("userId")),
        null,
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("lastName")),
        cursor.getString(cursor.getColumnIndexOrThrow("license")),
        cursor.getString(cursor.getColumnIndexOrThrow("licenseExpirationDate")),
        cursor.getString(cursor.getColumnIndexOrThrow("timeZone")),
        cursor.getString(cursor.getColumnIndexOrThrow("nfc")),
        cursor.getString(cursor.getColumnIndexOrThrow("loginUUID"))
    ) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
        date = cursor.getString(cursor.getColumnIndexOrThrow("date"))
    }
}
