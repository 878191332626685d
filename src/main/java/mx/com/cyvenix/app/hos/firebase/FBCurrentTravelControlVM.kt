/*
 * Keeps one driver's current travel in Firebase under
 * /driverCurrentTravel/client{clientId}/driver{driverId}: it writes the travel at travels/0,
 * deletes parts of that subtree, stores the driver record and id, and subscribes to live updates.
 * Write and delete calls report completion through an optional listener, passing back the caller's
 * requestComplete code. getCurrentListTravels converts every received travel and its events to the
 * caller's time zone before forwarding it to the constructor's listener. Each subscription's
 * ValueEventListener goes into the listeners list, and unsubscribe detaches all of them.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import java.util.ArrayList

import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBCurrentTravelControlVM constructor(val context: Context, val clientId: Int, val driverId: Int, val listener: MyFireBaseResult?){
    private var fb: FirebaseApi<DriverTravel> = FirebaseApi("/driverCurrentTravel/client$clientId/driver$driverId", DriverTravel::class.java)
    private var listeners : ArrayList<ValueEventListener> = ArrayList()

    fun saveTravel(travel: TravelFbDto, timeZoneID: String, listenerComplete: MyFireBaseResult? = null, requestComplete: Int = -1){
        // Stored in GMT, then the local object is switched back to the given time zone
        travel.toGMT(timeZoneID)
        // setValue is asynchronous, so onCompleteFB runs later, with the requestComplete code
        // letting one listener tell several requests apart.
        fb.database!!.child("/travels/0").setValue(travel).addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }
        travel.toTimeZone(timeZoneID)
    }

    fun removeCurrentTravel(listenerComplete: MyFireBaseResult? = null, requestComplete: Int = -1){
        fb.database!!.child("/travels/0").removeValue().addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }
    }

    fun removeCurrentSummary(listenerComplete: MyFireBaseResult? = null, requestComplete: Int = -1){
        fb.database!!.child("/travels/0/summaries").removeValue().addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }
    }

    fun removeCurrentEvents(listenerComplete: MyFireBaseResult? = null, requestComplete: Int = -1){
        fb.database!!.child("/travels/0/events").removeValue().addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }
    }

    fun removeCurrentComments(position: Int, listenerComplete: MyFireBaseResult? = null, requestComplete: Int = -1){
        // position indexes the events list, so position 2 clears /travels/0/events/2/comments and
        // leaves the event itself in place.
        fb.database!!.child("/travels/0/events/$position/comments").removeValue().addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }
    }

    fun registerDriver(driver: DriverFbDto){
        // These are two independent writes with no completion callback, so either one can land
        // without the other.
        fb.database!!.child("/driver").setValue(driver)
        fb.database!!.child("/id").setValue(driverId)
    }

    fun getCurrentListTravels(requestCode: Int, timeZoneID: String){
        // The returned listener is kept so that unsubscribe can detach it; each call adds another
        // live subscription.
        listeners.add(fb.getWithListener(object : FirebaseApi.Callback<DriverTravel>{
            override fun onSuccess(obj: DriverTravel, snapshot: DataSnapshot) {
                if(obj.travels != null && obj.travels!!.size > 0){
                    for(i in 0 until obj.travels!!.size){
                        // Records each travel's index in the received list, so the second entry
                        // gets 1.
                        obj.travels!![i].originalPosition = i
                        // Reverses the toGMT applied in saveTravel, turning stored GMT times into
                        // timeZoneID.
                        obj.travels!![i].toTimeZone(timeZoneID)
                        if(obj.travels!![i].events != null) {
                            obj.travels!![i].events = HosController.Factory.getListHosByTimeZone(obj.travels!![i].events!!, timeZoneID)
                        }
                    }
                }
                // Runs even when travels is null or empty, in which case obj is forwarded
                // unchanged.
                listener?.onSuccessFB(requestCode, obj, snapshot)
            }

            override fun onErrorCast(error: String) {
                listener?.onErrorFB(requestCode, error)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener?.onEmptyFB(requestCode)
            }

            override fun onError(dbError: DatabaseError) {
                listener?.onErrorFB(requestCode, dbError.message)
            }
        }))
    }

    fun unsubscribe(){
        // Every listener is removed from the same database reference it was attached to.
        listeners.forEach { v -> fb.database!!.removeEventListener(v) }
    }
}
