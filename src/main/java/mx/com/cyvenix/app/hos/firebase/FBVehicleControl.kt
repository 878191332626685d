/*
 * Reads a client's asset catalog from the Firebase Realtime Database through a typed FirebaseApi
 * wrapper and passes each outcome to a MyFireBaseResult, tagged with the caller's request code so
 * one listener can tell requests apart. getVehiclesList fetches the whole catalog once, and
 * getVehiculeByNFC queries it by the nfc field. Errors, empty results and lists go to the
 * listener, while the single-object success path is left to the callback interface's default.
 * unsubscribe detaches the listeners kept in the listeners list, which only getVehiclesList fills.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import mx.com.cyvenix.app.hos.firebase.dtos.AssetFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBVehicleControl(val context: Context, val clientId: Int, val listener: MyFireBaseResult) {
    private var fb: FirebaseApi<AssetFbDto> =
        FirebaseApi("/catalogs/client${clientId}/assets", AssetFbDto::class.java, true)

    /**
     * Holds the listeners returned by fetches so unsubscribe can later remove them from
     * fb.database.
     */
    private var listeners = arrayListOf<ValueEventListener>()
    fun getVehiclesList(requestCode: Int) {
        listeners.add(
            fb.getSingleTime(object :
                FirebaseApi.Callback<AssetFbDto> {
                override fun onSuccess(dto: AssetFbDto, snapshot: DataSnapshot) {
                    super.onSuccess(dto, snapshot)
                }

                override fun onErrorCast(error: String) {
                    listener.onErrorFB(requestCode, error)
                }

                override fun onError(dto: DatabaseError) {
                    listener.onErrorFB(requestCode, dto.message)
                }

                // Copies the received items into a new list before handing it on, so the listener
                // gets its own list rather than the one FirebaseApi passed in.
                override fun onSuccess(objList: ArrayList<AssetFbDto>, snapshot: DataSnapshot) {
                    val listAsset = arrayListOf<AssetFbDto>()
                    for (asset in objList) {
                        listAsset.add(asset)
                    }
                    listener.onSuccessFB(requestCode, listAsset, snapshot)
                }

                override fun onEmpty(snapshot: DataSnapshot) {
                    listener.onEmptyFB(requestCode)
                }
            })
        )
    }

    fun getVehiculeByNFC(nfc: String, requestCode: Int) {
        // The listener from this query is not stored in listeners, so unsubscribe does not remove
        // it.
        fb.getQuery("nfc", nfc, object : FirebaseApi.Callback<AssetFbDto> {
            override fun onSuccess(dto: AssetFbDto, snapshot: DataSnapshot) {
                super.onSuccess(dto, snapshot)
            }

            override fun onErrorCast(error: String) {
                listener.onErrorFB(requestCode, error)
            }

            override fun onError(dto: DatabaseError) {
                listener.onErrorFB(requestCode, dto.message)
            }

            override fun onSuccess(objList: ArrayList<AssetFbDto>, snapshot: DataSnapshot) {
                val listAsset = arrayListOf<AssetFbDto>()
                for (asset in objList) {
                    listAsset.add(asset)
                }
                listener.onSuccessFB(requestCode, listAsset, snapshot)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener.onEmptyFB(requestCode)
            }
        })
    }


    fun unsubscribe() {
        for (l in listeners) {
            // The non-null assertion on fb.database throws if the database is null, rather than
            // skipping the removal.
            fb.database!!.removeEventListener(l)
        }
    }

}
