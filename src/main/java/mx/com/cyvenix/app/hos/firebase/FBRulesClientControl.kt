/*
 * Loads one client's driving rule catalog and passes only its enabled rules, each with its states
 * ordered, to a listener that must not be null. Results, errors and empty outcomes all carry the
 * caller's request code. The listener returned by getSingleTime is kept so unsubscribe can detach
 * it.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientListFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBRulesClientControl(val context:Context, val clientId:Int, val listener: MyFireBaseResult) {
    private var fb: FirebaseApi<DrivingRuleClientListFbDto> = FirebaseApi("/catalogs/client$clientId", DrivingRuleClientListFbDto::class.java)
    private var listeners = ArrayList<ValueEventListener>()

    fun getRuleTravels(requestCode:Int) {
        val eventListener = fb.getSingleTime(object : FirebaseApi.Callback<DrivingRuleClientListFbDto> {
            override fun onErrorCast(error: String) {
                listener.onErrorFB(requestCode, error)
            }

            override fun onError(dbError: DatabaseError) {
                listener.onErrorFB(requestCode, dbError.message)
            }

            override fun onSuccess(obj: DrivingRuleClientListFbDto, p0: DataSnapshot) {
                val list = ArrayList<DrivingRuleClientFbDto>()
                obj.rulesHos.forEach {
                    // enable is compared to true, so rules with false or null are dropped. For
                    // example, from rules with true, null and false, only one rule is sent.
                    if(it.enable == true) {
                        it.orderStates()
                        list.add(it)
                    }
                }
                // A catalog with no enabled rules is reported as empty, the same way as a missing
                // node.
                if(list.size > 0)
                    listener.onSuccessFB(requestCode, list, p0)
                else
                    listener.onEmptyFB(requestCode)

            }

            override fun onEmpty(p0: DataSnapshot) {
                listener.onEmptyFB(requestCode)
            }
        })

        this.listeners.add(eventListener)
    }

    fun unsubscribe(){
        listeners.forEach {
            fb.database!!.removeEventListener(it)
        }
    }


}
