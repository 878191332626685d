package mx.com.cyvenix.app.hos.database.entities

import android.database.Cursor

/**
 * Row of the Firmas table: a signature keyed by uuid.
 */
class SignData(var uuid: String, var sign: String) {
    var id: Int = 0

    /**
     * A null uuid or sign in the row makes this constructor throw, because both parameters are
     * non-null.
     */
    constructor(cursor: Cursor) : this(
        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
        cursor.getString(cursor.getColumnIndexOrThrow("sign"))
    ) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
    }
}
