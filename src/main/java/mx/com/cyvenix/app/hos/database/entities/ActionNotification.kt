package mx.com.cyvenix.app.hos.database.entities

import android.database.Cursor

/**
 * Row of the ActionNotification table; openCurrent is stored as 1 or 0.
 */
class ActionNotification(var openCurrent: Boolean) {
    var id: Int = 0

    /**
     * Any stored value other than 1, including 0, reads back as false.
     */
    constructor(cursor: Cursor) : this(cursor.getInt(cursor.getColumnIndexOrThrow("openCurrent")) == 1) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
    }
}
