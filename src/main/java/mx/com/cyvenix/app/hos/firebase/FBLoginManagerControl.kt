/*
 * Reads, writes and deletes the login manager record of one driver, stored under a client- and
 * driver-specific path. getLoginManager sends every outcome of fb.getSingleTime to the
 * constructor's listener, tagged with the request code. It converts a found record into the given
 * time zone first and keeps the returned listener so unsubscribe can detach it.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.LoginManagerFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBLoginManagerControl(val context:Context, val clientId:Int, val driverId:Int, val listener: MyFireBaseResult?) {
    private var fb: FirebaseApi<LoginManagerFbDto> = FirebaseApi("/loginManagerHos/client$clientId/driver$driverId",
        LoginManagerFbDto::class.java)
    private var listeners :ArrayList<ValueEventListener> = ArrayList()

    fun getLoginManager(requestCode: Int, timeZoneID : String) {
        val eventListener = fb.getSingleTime(object : FirebaseApi.Callback<LoginManagerFbDto>{
            override fun onErrorCast(error: String) {
                listener?.onErrorFB(requestCode, error)
            }

            override fun onError(dbError: DatabaseError) {
                listener?.onErrorFB(requestCode, dbError.message)
            }

            override fun onSuccess(obj: LoginManagerFbDto, p0: DataSnapshot) {
                obj.toTimeZone(timeZoneID)
                listener?.onSuccessFB(requestCode, obj, p0)
            }

            override fun onEmpty(p0: DataSnapshot) {
                listener?.onEmptyFB(requestCode)

            }
        })

        listeners.add(eventListener)
    }

    fun updateLoginManager(login: LoginManagerFbDto, timeZoneID : String) {
        // The passed object is converted to GMT and left that way after the call. It is written
        // whole, replacing the stored record.
        login.toGMT(timeZoneID)
        fb.database!!.setValue(login)
    }

    fun removeLoginManager() {
        // Deletes this driver's entire login manager node.
        fb.database!!.removeValue()
    }

    fun unsubscribe(){
        listeners.forEach {
            fb.database!!.removeEventListener(it)
        }
    }


}
