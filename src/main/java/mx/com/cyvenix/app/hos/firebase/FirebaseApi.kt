/*
 * Wraps a Firebase Realtime Database reference at one path and turns what it reads there into
 * objects of a given class, handed to a Callback. A read can be one-shot, continuous, or a query
 * matching one child's value. All three attach the listener built by onSuccessProcess, which
 * converts the snapshot with a Gson round-trip. The flag willBeObjectList decides whether the node
 * is read as a keyed collection or as a single value. getWithListener and getSingleTime return
 * that listener so a caller can later pass it to removeEventListener.
 */
package mx.com.cyvenix.app.hos.firebase

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.GsonBuilder
import java.io.Serializable
import mx.com.cyvenix.app.hos.utils.createLog

/**
 * The private constructor is only reached through the secondary one, so database and clazz are
 * always set before any read.
 */
class FirebaseApi<T> private constructor() : Serializable {
    private val TAG = FirebaseApi::class.java.simpleName
    var database: DatabaseReference? = null
    var willBeObjectList: Boolean = false
    lateinit var clazz: Class<*>
    /**
     * onSuccess has two overloads with empty default bodies, so an implementer overrides only the
     * shape its mode delivers.
     */
    interface Callback<L> : Serializable {
        fun onSuccess(objList: ArrayList<L>, snapshot: DataSnapshot) {}
        fun onSuccess(obj: L, snapshot: DataSnapshot) {}
        fun onEmpty(snapshot: DataSnapshot)
        fun onError(dbError: DatabaseError)
        fun onErrorCast(error: String)
    }

    /**
     * A null willBeObjectList throws at the !! below, so callers pass true or false. synced=true
     * also keeps the path's data cached locally.
     */
    constructor(path: String, clazz: Class<*>, willBeObjectList: Boolean? = false, synced: Boolean? = false) : this(){
        if(synced == true){
            database = FirebaseDatabase.getInstance().getReference(path)
            database!!.keepSynced(true)
        }else{
            database = FirebaseDatabase.getInstance().getReference(path)
        }
        this.clazz = clazz
        this.willBeObjectList = willBeObjectList!!
    }


    /**
     * Int and Long are widened to Double because equalTo takes Double, String or Boolean, so 5 is
     * matched as 5.0. Any other type is cast to String, and a non-String throws
     * ClassCastException.
     */
    fun getQuery(orderByChild: String, valueToFind: Any, callback: Callback<T>) {
        if (valueToFind is Int) {
            database!!.orderByChild(orderByChild).equalTo(valueToFind.toDouble()).addListenerForSingleValueEvent(onSuccessProcess(callback))
        } else if (valueToFind is Double) {
            database!!.orderByChild(orderByChild).equalTo(valueToFind).addListenerForSingleValueEvent(onSuccessProcess(callback))
        } else if (valueToFind is Long) {
            database!!.orderByChild(orderByChild).equalTo(valueToFind.toDouble()).addListenerForSingleValueEvent(onSuccessProcess(callback))
        } else if (valueToFind is Boolean) {
            database!!.orderByChild(orderByChild).equalTo(valueToFind).addListenerForSingleValueEvent(onSuccessProcess(callback))
        } else {
            database!!.orderByChild(orderByChild).equalTo(valueToFind as String).addListenerForSingleValueEvent(onSuccessProcess(callback))
        }

    }

    /**
     * The listener stays attached and fires on every change until it is removed with the returned
     * object.
     */
    fun getWithListener(callback: Callback<T>): ValueEventListener {
        return onSuccessProcess(callback).also {
            database!!.addValueEventListener(it)
        }
    }

    fun getSingleTime(callback: Callback<T>): ValueEventListener {
        return onSuccessProcess(callback).also {
            database!!.addListenerForSingleValueEvent(it)
        }
    }



    /**
     * Snapshot values arrive as plain maps, lists or primitives. They are serialized to JSON and
     * parsed back into clazz.
     */
    private fun onSuccessProcess(callback: Callback<T>): ValueEventListener {
        return object : ValueEventListener {
            override fun onCancelled(dbError: DatabaseError) {
                callback.onError(dbError)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val gson = GsonBuilder().create()
                if (willBeObjectList) {
                    // Each child value of the map becomes one element. An entry that fails to
                    // parse is logged and skipped, so three children with one bad entry give a
                    // two-element list. A missing node has a null value and goes to onEmpty.
                    if (snapshot.value is HashMap<*, *>) {
                        val map = snapshot.value as HashMap<*, *>
                        ArrayList<T>().let { list ->
                            map.forEach {
                                val json = gson.toJson(it.value)
                                try {
                                    list.add(gson.fromJson(json, clazz) as T)
                                } catch (e: Exception) {
                                    e.message?.let { it1 -> createLog(it1, "ERROR FB") }
                                }
                            }
                            callback.onSuccess(list, snapshot)
                        }

                    } else {
                        callback.onEmpty(snapshot)
                    }
                } else { //If willBeObjectList is false we need to check what type of data comes from FB.
                    // The list is parsed as a generic list, so its elements keep Gson's default
                    // types rather than clazz.
                    if (snapshot.value is java.util.ArrayList<*>) {
                        val array = snapshot.value
                        callback.onSuccess(gson.fromJson(gson.toJson(array as java.util.ArrayList<T>), MutableList::class.java) as ArrayList<T>, snapshot)
                    } else if (snapshot.value is HashMap<*, *>) {
                        val map = snapshot.value
                        val json = gson.toJson(map as HashMap<*, *>)
                        // If parsing fails here, it is only logged and no callback method runs.
                        try {
                            callback.onSuccess(gson.fromJson(json, clazz) as T, snapshot)
                        } catch (e: Exception) {
                            Log.e("Error Cast", "[${clazz.name}] Error: $e")
                        }

                    } else {
                        callback.onEmpty(snapshot)
                    }
                }

            }
        }
    }
}
