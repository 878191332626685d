/*
 * Reads and writes one driver's travel folio for one client, reporting results to a
 * MyFireBaseResult tagged with a caller-chosen requestCode. Every listener made by getFolio is
 * kept so unsubscribe can detach it.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import mx.com.cyvenix.app.hos.firebase.dtos.FolioFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FolioControl(
    //El context se otorga directamente en el constructor
    val context: Context,
    val clientId: Int,
    val driverId: Int,
    val listener: MyFireBaseResult?) {

    /**
     * Not in list mode, so the node is read as a single FolioFbDto.
     */
    private var fb = FirebaseApi<FolioFbDto>("travelFolios/client${clientId}/driver${driverId}", FolioFbDto::class.java)
    private var listeners = ArrayList<ValueEventListener>()

    /**
     * toGMT runs before the two writes and toTimeZone after them. The stored values are the GMT
     * ones, and the object is passed back through toTimeZone before returning. Only the folio and
     * dateUpdated children are written; other children of the node stay untouched.
     */
    fun saveFolio(foliot: FolioFbDto, timeZoneID: String) {
        foliot.apply {
            toGMT(timeZoneID)
            fb.database!!.child("folio").setValue(folio)
            fb.database!!.child("dateUpdated").setValue(dateUpdated)
            toTimeZone(timeZoneID)
        }

    }

    /**
     * The value read is passed through toTimeZone before the listener sees it.
     */
    fun getFolio(requestCode: Int, timeZoneID: String) {
        listeners.add(fb.getSingleTime(object : FirebaseApi.Callback<FolioFbDto> {
            override fun onError(dbError: DatabaseError) {
                listener?.onErrorFB(requestCode, dbError.message)
            }
            override fun onErrorCast(error: String) {
                listener?.onErrorFB(requestCode, error)
            }

            override fun onSuccess(obj: FolioFbDto, snapshot: DataSnapshot) {
                obj.toTimeZone(timeZoneID)
                listener?.onSuccessFB(requestCode, obj, snapshot)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener?.onEmptyFB(requestCode)
            }
        }))
    }

    /**
     * The list is not cleared, so a repeat call removes the same listeners again.
     */
    fun unsubscribe() {
        listeners.forEach {
            fb.database!!.removeEventListener(it)
        }
    }
}
