/*
 * Writes and deletes one driver's asset assignment at a database node whose path comes from
 * clientId and driverId. updateAssignmentDriver converts the assignment to GMT before replacing
 * the node, and removeAssignmentDriver deletes the node.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.AssignmentDriverAssetFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBAssignmentDriverAssetControl(
    val context: Context,
    var clientId: Int,
    var driverId: Int,
    val listener: MyFireBaseResult?
) {

    /**
     * The path is built once at construction, so reassigning clientId or driverId later does not
     * change which node is read or written.
     */
    private var fb = FirebaseApi<AssignmentDriverAssetFbDto>("/assignmentDriverAsset/client$clientId/driver$driverId", AssignmentDriverAssetFbDto::class.java)
    private var listeners: ArrayList<ValueEventListener> = arrayListOf()

    fun updateAssignmentDriver(driverAssignment: AssignmentDriverAssetFbDto, timeZoneID: String) {
        driverAssignment.toGMT(timeZoneID)
        fb.database!!.setValue(driverAssignment)
    }

    fun removeAssignmentDriver() {
        fb.database!!.removeValue()
    }

    fun unsubscribe() {
        for (listener in listeners) {
            fb.database!!.removeEventListener(listener)
        }
    }

}
