// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging view of one node of the in-memory tree.
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, private val node: Any?) {

    /** A fresh HashMap / ArrayList / Long / Double / Boolean / String on each read, or null when there is no data. */
    val value: Any?
        get() = FirebaseDatabase.plain(node)

    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>).orEmpty().map { (k, v) -> DataSnapshot(k as String, v) }

    /**
     * Maps fields through Gson, not through the library's bean-style class mapping.
     */
    fun <T> getValue(valueType: Class<T>): T? =
        FirebaseDatabase.gson.let { it.fromJson(it.toJsonTree(value), valueType) }
}
