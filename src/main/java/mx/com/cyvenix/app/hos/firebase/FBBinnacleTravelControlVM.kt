/*
 * Reads and writes one driver's travel log under a node keyed by clientId and driverId, where each
 * travel sits at its list index under travels. The database holds GMT times. Writers convert the
 * caller's objects to GMT, start the write, then convert them back. getBinnacleListTravels
 * converts loaded travels and their events to the given time zone and records each index in
 * originalPosition, which saveTravel then uses as its write path. Results go to MyFireBaseResult
 * receivers tagged with the caller's request code, and unsubscribe detaches the listeners this
 * object stored.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBBinnacleTravelControlVM(
    val context: Context,
    val clientId: Int,
    val driverId: Int,
    val listener: MyFireBaseResult?
) {

    var fb = FirebaseApi<DriverTravel>(
        "/driverBinnacleTravel/client$clientId/driver$driverId",
        DriverTravel::class.java
    )

    /**
     * Filled only by getBinnacleListTravels; unsubscribe detaches each entry from fb.database.
     */
    private var listeners: ArrayList<ValueEventListener> = arrayListOf()

    fun saveTravel(
        travel: TravelFbDto,
        timeZoneID: String,
        listenerComplete: MyFireBaseResult? = null,
        requestComplete: Int = -1
    ) {
        travel.toGMT(timeZoneID)
        // Overwrites only the entry at originalPosition, so a travel loaded at index 2 replaces
        // travels/2. The completion callback fires whether the write succeeds or fails and passes
        // requestComplete, which defaults to -1.
        fb.database!!.child("/travels/${travel.originalPosition}").setValue(travel)
            .addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
        // The write is stored in GMT; the caller's object goes back to the local time zone
        travel.toTimeZone(timeZoneID)
    }

    /**
     * These are two independent writes, so the driver object and its id can land at different
     * times, and one can fail while the other succeeds.
     */
    fun registerDriver(driver: DriverFbDto) {
        fb.database!!.child("/driver").setValue(driver)
        fb.database!!.child("/id").setValue(driverId)
    }

    fun saveTravels(
        travels: ArrayList<TravelFbDto>,
        timeZoneID: String,
        listenerComplete: MyFireBaseResult? = null,
        requestComplete: Int = -1
    ) {
        for (travel in travels) {
            travel.toGMT(timeZoneID)
        }
        // Replaces the whole travels node, so list positions become the keys and any stored entry
        // past the new list size is dropped.
        fb.database!!.child("/travels").setValue(travels).addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }.addOnFailureListener {
            createLog("Algo salio mal :'( ${travels.size} $it", "BinnacleSEnd")
        }
        // Runs right after the write is issued with the GMT values, which returns the caller's
        // list to local time.
        for (travel in travels) {
            travel.toTimeZone(timeZoneID)
        }
    }

    fun getBinnacleListTravels(requestCode: Int, timeZoneID: String) {
        // The returned listener is kept so unsubscribe can detach it, and every outcome is
        // reported to listener with requestCode.
        listeners.add(fb.getWithListener(object : FirebaseApi.Callback<DriverTravel> {
            override fun onErrorCast(error: String) {
                listener?.onErrorFB(requestCode, error)
            }

            override fun onError(dbError: DatabaseError) {
                listener?.onErrorFB(requestCode, dbError.message)
            }

            override fun onSuccess(
                response: DriverTravel,
                snapshot: DataSnapshot
            ) {
                // A null or empty travels list skips conversion and still reaches onSuccessFB
                // unchanged.
                if (!response.travels.isNullOrEmpty()) {
                    for (i in 0 until response.travels!!.size) {
                        // Stores the list index so later saveTravel and remove calls address the
                        // matching travels index node.
                        response.travels!![i].originalPosition = i
                        response.travels!![i].toTimeZone(timeZoneID)
                        if (response.travels!![i].events != null) {
                            // Events are replaced by the converted list from HosController, and
                            // travels without events keep null.
                            response.travels!![i].events = HosController.getListHosByTimeZone(
                                response.travels!![i].events!!,
                                timeZoneID
                            )
                        }
                    }
                }
                listener?.onSuccessFB(requestCode, response, snapshot)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener?.onEmptyFB(requestCode)
            }
        }))
    }

    fun removeTravels(listenerComplete: MyFireBaseResult? = null, requestComplete: Int = -1) {
        createLog("Vamos a eliminar", "BinnacleSEnd")
        // Deletes every travel. onCompleteFB runs even on failure, and a failure is also logged.
        fb.database!!.child("/travels").removeValue().addOnCompleteListener {
            createLog("Ya eliminamos?", "BinnacleSEnd")
            listenerComplete?.onCompleteFB(requestComplete)
        }.addOnFailureListener {
            createLog("Algo salio mal :'( $it", "BinnacleSEnd")
        }
    }

    fun removeBinnacleSummary(
        travelPosition: Int,
        listenerComplete: MyFireBaseResult? = null,
        requestComplete: Int = -1
    ) {
        // travelPosition is a list index, so it must match the originalPosition of the loaded
        // travel it refers to.
        fb.database!!.child("/travels/$travelPosition/summaries").removeValue()
            .addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
    }

    fun removeBinnacleEvents(
        travelPosition: Int,
        listenerComplete: MyFireBaseResult? = null,
        requestComplete: Int = -1
    ) {
        fb.database!!.child("/travels/$travelPosition/events").removeValue().addOnCompleteListener {
            listenerComplete?.onCompleteFB(requestComplete)
        }
    }

    fun removeBinnacleComments(
        travelPosition: Int,
        position: Int,
        listenerComplete: MyFireBaseResult? = null,
        requestComplete: Int = -1
    ) {
        // Clears the comments of one event, addressed first by travel index and then by event
        // index within that travel.
        fb.database!!.child("/travels/$travelPosition/events/$position/comments").removeValue()
            .addOnCompleteListener {
                listenerComplete?.onCompleteFB(requestComplete)
            }
    }

    fun unsubscribe() {
        for (listener in listeners) {
            fb.database!!.removeEventListener(listener)
        }
    }


}
