/*
 * Serializable record of asset, driver and user ids and names with a date string; toGMT and
 * toTimeZone rewrite that date through UtilsGUI.Factory.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

import mx.com.cyvenix.app.hos.utils.UtilsGUI

data class AssignmentDriverAssetFbDto(
        var assetId: Int? = null,
        var date: String? = null,
        var driverId: Int? = null,
        var driverName: String? = null,
        var driverLastName: String? = null,
        var userId: Int? = null,
        var userName: String? = null): Serializable{

    /**
     * Overwrites date in place with the converted value; the previous string is not kept.
     */
    fun toGMT(timeZoneID: String) {
        date = UtilsGUI.Factory.toGMT(date,timeZoneID)
    }

    fun toTimeZone(timeZoneID: String) {
        date = UtilsGUI.Factory.toTimeZone(date,timeZoneID)
    }
}
