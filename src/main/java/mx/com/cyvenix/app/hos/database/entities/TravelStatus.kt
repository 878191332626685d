/*
 * Maps one TravelContinueStatus row into four long values and a flag through the Cursor
 * constructor. The other constructor builds a row for writing, with id left at 0.
 */
package mx.com.cyvenix.app.hos.database.entities

import android.database.Cursor

/**
 * Row of the TravelContinueStatus table; applyRuleRestObligatory is stored as 1 or 0.
 */
class TravelStatus(
    var lastTimeSC: Long,
    var lastTimeSSC: Long,
    var lastTimeED: Long,
    var applyRuleRestObligatory: Boolean,
    var timeRestObligatory: Long
) {
    var id: Int = 0

    /**
     * Any stored applyRuleRestObligatory other than 1 reads back as false. id is filled in after
     * the primary constructor runs.
     */
    constructor(cursor: Cursor) : this(
        cursor.getLong(cursor.getColumnIndexOrThrow("lastTimeSC")),
        cursor.getLong(cursor.getColumnIndexOrThrow("lastTimeSSC")),
        cursor.getLong(cursor.getColumnIndexOrThrow("lastTimeED")),
        cursor.getInt(cursor.getColumnIndexOrThrow("applyRuleRestObligatory")) == 1,
        cursor.getLong(cursor.getColumnIndexOrThrow("timeRestObligatory"))
    ) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
    }
}
