/*
 * Reads the driver catalog stored under /catalogs/client{clientId}/drivers with a one-time query.
 * The result goes to the given listener, tagged with the caller's requestCode: the driver list on
 * success, onEmptyFB for no data, and onErrorFB for cast or database errors.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import java.util.ArrayList

import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBDriverControl constructor(val context: Context, val clientId: Int, val listener: MyFireBaseResult){

    private var fb: FirebaseApi<DriverFbDto> = FirebaseApi("/catalogs/client$clientId/drivers", DriverFbDto::class.java, true, true)
    private var listeners : ArrayList<ValueEventListener> = ArrayList()

    fun getListDriver(requestCode: Int){
        // getSingleTime's listener is stored as well, so unsubscribe can detach it if it is called
        // before the read finishes.
        listeners.add(fb.getSingleTime(object : FirebaseApi.Callback<DriverFbDto>{

            // On success this receives a whole list of DriverFbDto rather than a single object,
            // and hands it on unchanged.
            override fun onSuccess(objList: ArrayList<DriverFbDto>, snapshot: DataSnapshot) {
                listener.onSuccessFB(requestCode ,objList, snapshot)
            }

            override fun onErrorCast(error: String) {
                listener.onErrorFB(requestCode, error)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener.onEmptyFB(requestCode)
            }

            override fun onError(dbError: DatabaseError) {
                listener.onErrorFB(requestCode, dbError.message)
            }
        }))
    }

    fun unsubscribe(){
        listeners.forEach { v -> fb.database!!.removeEventListener(v) }
    }
}
