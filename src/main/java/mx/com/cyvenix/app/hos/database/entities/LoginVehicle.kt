/*
 * Holds the checked-in vehicle, built either fresh, with date stamped at creation in the given
 * zone, or restored from a LoginVehicle row.
 */
package mx.com.cyvenix.app.hos.database.entities

import android.database.Cursor

import mx.com.cyvenix.app.hos.utils.UtilsGUI

/**
 * Row of the LoginVehicle table; date is the check-in time in the given driver's zone.
 */
class LoginVehicle(
    var assetId: Int,
    var defaultDriverId: Int,
    var number: String,
    var brand: String?,
    var model: String?,
    var plates: String?,
    timeZone: String
) {
    /**
     * Stays 0 for objects that were not read from the table.
     */
    var id: Int = 0
    var date: String? = UtilsGUI.getDateISO8601(timeZone)

    /**
     * UTC is passed only to satisfy the primary constructor, since the date computed from it is
     * replaced by the stored column below.
     */
    constructor(cursor: Cursor) : this(
        cursor.getInt(cursor.getColumnIndexOrThrow("assetId")),
        cursor.getInt(cursor.getColumnIndexOrThrow("defaultDriverId")),
        cursor.getString(cursor.getColumnIndexOrThrow("number")),
        cursor.getString(cursor.getColumnIndexOrThrow("brand")),
        cursor.getString(cursor.getColumnIndexOrThrow("model")),
        cursor.getString(cursor.getColumnIndexOrThrow("plates")),
        "UTC"
    ) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
        date = cursor.getString(cursor.getColumnIndexOrThrow("date"))
    }
}
