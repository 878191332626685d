/*
 * Carries one incident report: ids and names for the asset, client, driver, user and incident, a
 * position, a level, a photo URL and a summary text. Every field defaults to null, and only date
 * can be reassigned. toString lists all fourteen fields after the simple class name, and equals
 * and hashCode compare and combine the same fourteen fields.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

data class IncidentReportFbDto(val assetId:Int?=null,val clientId:Int?=null,var date:String?=null,
                               val driverId:Int?=null,val driverName:String?=null,val incidentId:Int?=null,
                               val incidentName:String?=null, val latitude:Double?=null,val level:String?=null,
                               val longitude:Double?=null,val photoUrl:String?=null,val resume:String?=null,
                               val userId:Int?=null, val userName:String?=null):Serializable{

    override fun toString(): String {
        // Each field appears as a name and value pair, and a null field prints as the word null.
        return StringBuilder().append(javaClass.simpleName).append(" assetId: ").append(assetId)
            .append(", clientId: ").append(clientId).append(", date: ").append(date).append(", driverId: ")
            .append(driverId).append(", driverName: ").append(driverName).append(", incidentId: ")
            .append(incidentId).append(", incidentName: ").append(incidentName).append(", latitude: ")
            .append(latitude).append(", level: ").append(level).append(", longitude: ").append(longitude)
            .append(", photoUrl: ").append(photoUrl).append(", resume: ").append(resume).append(", userId: ")
            .append(userId).append(", userName: ").append(userName).toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncidentReportFbDto) return false

        if (assetId != other.assetId) return false
        if (clientId != other.clientId) return false
        // Because date can be reassigned, changing it on an instance already stored in a HashSet
        // or used as a HashMap key changes its equality and hash.
        if (date != other.date) return false
        if (driverId != other.driverId) return false
        if (driverName != other.driverName) return false
        if (incidentId != other.incidentId) return false
        if (incidentName != other.incidentName) return false
        if (latitude != other.latitude) return false
        if (level != other.level) return false
        if (longitude != other.longitude) return false
        if (photoUrl != other.photoUrl) return false
        if (resume != other.resume) return false
        if (userId != other.userId) return false
        if (userName != other.userName) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order as result = 31 * result + field hash, with null
        // counting as 0. For an instance with only assetId = 1 set, the result is 1 multiplied by
        // 31 thirteen times, which wraps around in Int arithmetic.
        var result = assetId?.hashCode() ?: 0
        result = 31 * result + (clientId?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (driverId?.hashCode() ?: 0)
        result = 31 * result + (driverName?.hashCode() ?: 0)
        result = 31 * result + (incidentId?.hashCode() ?: 0)
        result = 31 * result + (incidentName?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        result = 31 * result + (resume?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        return result
    }

}
