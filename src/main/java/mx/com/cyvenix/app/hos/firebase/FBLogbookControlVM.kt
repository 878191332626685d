/*
 * Reads and writes one driver's logbook travels in the Firebase Realtime Database, under a path
 * built from clientId and driverId. The save and update methods convert a travel to GMT for
 * setValue and then back to the caller's time zone. getBinnacleListTravels registers a persistent
 * listener that sends time-zone-adjusted travels to the constructor's listener, and it keeps that
 * listener so unsubscribe can detach it. The remove methods delete parts of a travel by key.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBLogbookControlVM(val context:Context, val clientId:Int, val driverId:Int, val listener: MyFireBaseResult?) {
    private var fb: FirebaseApi<DriverTravel> = FirebaseApi("/driverLogbookTravel/client$clientId/driver$driverId",DriverTravel::class.java)
    private var listeners = ArrayList<ValueEventListener>()

    fun saveTravel(travel: TravelFbDto, timeZoneID : String, listenerComplete: MyFireBaseResult?=null, requestComplete : Int=-1) {
        // Stored in GMT; the local time zone is restored right after
        travel.toGMT(timeZoneID)

        // push() creates a unique child key on the client. Setting keyId before setValue stores
        // that key inside the record, and later updates and removals use it to address the record.
        val mRef = fb.database!!.child("/travels").push()
        travel.keyId = mRef.key

        // The completion callback runs on success and on failure, so requestComplete always
        // reaches the caller; the failure branch only adds a log line.
        mRef.setValue(travel)
            .addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
            .addOnFailureListener {
                createLog("Algo salio mal en guardar $it", "FB_LOGBOOK")
            }
        travel.toTimeZone(timeZoneID)
    }

    fun updateTravel(travel: TravelFbDto, timeZoneID: String, listenerComplete: MyFireBaseResult?=null, requestComplete : Int=-1) {
        travel.toGMT(timeZoneID)

        // setValue replaces the whole record at keyId; it does not merge fields.
        fb.database!!.child("/travels/${travel.keyId}").setValue(travel)
            .addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
            .addOnFailureListener {
                createLog("Algo salio mal en update $it", "FB_LOGBOOK")
            }
        travel.toTimeZone(timeZoneID)
    }

    /**
     * These are two independent writes with no callbacks. The stored id is the constructor's
     * driverId.
     */
    fun registerDriver(driver: DriverFbDto) {
        fb.database!!.child("/driver").setValue(driver)
        fb.database!!.child("/id").setValue(driverId)
    }

    fun getBinnacleListTravels(requestCode: Int, timeZoneID : String) {
        // The path is the one given to fb, plus /travels.
        val mRef = FirebaseDatabase.getInstance().getReference("/driverLogbookTravel/client$clientId/driver$driverId/travels")
        // A value listener fires again on every later change, so the full list is rebuilt and sent
        // again each time.
        val eventListener = object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
                val list = ArrayList<TravelFbDto?>()

                var i = 0
                // Each child adds exactly one entry, even a null one, so a list index equals that
                // travel's originalPosition. For example, three children get positions 0, 1 and 2.
                for (it in snapshot.children){
                    val it = it.getValue(TravelFbDto::class.java)
                    it?.originalPosition = i
                    it?.toTimeZone(timeZoneID)

                    // Event times are converted through HosController only when the travel exists
                    // and has events.
                    if(!it?.events.isNullOrEmpty() && it != null)
                        it.events = HosController.getListHosByTimeZone(it.events!!, timeZoneID)
                    list.add(it)
                    i++
                }

                listener?.onSuccessFB(requestCode, list, snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                listener?.onErrorFB(requestCode, error.message)
            }
        }

        mRef.addValueEventListener(eventListener)
        // Each call adds another listener, so calling this twice delivers every change twice until
        // unsubscribe runs.
        listeners.add(eventListener)
    }

    fun removeBinnacleSummary(travelKey: String, listenerComplete: MyFireBaseResult?=null, requestComplete : Int=-1) {
        // If database is null, the safe calls skip the removal and no callback runs.
        fb.database?.child("/travels/$travelKey/summaries")?.removeValue()
            ?.addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
            ?.addOnFailureListener {
                createLog("Algo salio mal en removeBinnacleSummary $it", "FB_LOGBOOK")
            }
            ?.addOnCanceledListener {
                createLog("Algo salio mal en removeBinnacleSummary Cancel", "FB_LOGBOOK")
            }
    }

    fun removeBinnacleEvents(travelKey: String, listenerComplete: MyFireBaseResult?=null, requestComplete : Int=-1) {
        fb.database?.child("/travels/$travelKey/events")?.removeValue()
            ?.addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
            ?.addOnFailureListener {
                createLog("Algo salio mal en removeBinnacleEvents $it", "FB_LOGBOOK")
            }
    }

    fun removeBinnacleComments(travelKey: String, position: Int, listenerComplete: MyFireBaseResult?=null, requestComplete : Int=-1) {
        // position is the index of the event under the travel's events node.
        fb.database?.child("/travels/$travelKey/events/$position/comments")?.removeValue()
            ?.addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
            ?.addOnFailureListener {
                createLog("Algo salio mal en removeBinnacleComments $it", "FB_LOGBOOK")
            }
    }

    fun unsubscribe(){
        // Detaches each stored listener from the travels child; the list itself is not cleared.
        listeners.forEach {
            fb.database!!.child("/travels").removeEventListener(it)
        }
    }


}
