/*
 * Pairs a folio with the date string of its last update; the two conversion methods reassign
 * dateUpdated in place, and equality and hashing cover both fields.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class FolioFbDto(val folio:String?, var dateUpdated:String?){

    fun toGMT(timeZoneID:String){
        // A null dateUpdated is handed to UtilsGUI as is, unlike EventFbDto.toGMT, which requires
        // a start date.
        dateUpdated = UtilsGUI.toGMT(dateUpdated,timeZoneID)
    }

    fun toTimeZone(timeZoneID:String){
        dateUpdated = UtilsGUI.toTimeZone(dateUpdated,timeZoneID)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolioFbDto) return false

        if (folio != other.folio) return false
        if (dateUpdated != other.dateUpdated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = folio?.hashCode() ?: 0
        result = 31 * result + (dateUpdated?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FolioFbDto(folio=$folio, dateUpdated=$dateUpdated)"
    }
}
