// Stand-in for Firebase Realtime Database's Query: a path with an optional orderByChild/equalTo filter on the in-memory tree.
package com.google.firebase.database

open class Query internal constructor(
    internal val db: FirebaseDatabase,
    internal val path: List<String>,
    internal val orderBy: String? = null,
    internal val equal: Any? = null
) {
    fun orderByChild(path: String): Query = Query(db, this.path, path, equal)

    fun equalTo(value: Double): Query = Query(db, path, orderBy, value)

    fun equalTo(value: Boolean): Query = Query(db, path, orderBy, value)

    fun equalTo(value: String?): Query = Query(db, path, orderBy, value)

    /**
     * Does nothing in this stub; in Firebase it keeps this location synced for offline use.
     */
    fun keepSynced(keepSynced: Boolean) {}

    fun addListenerForSingleValueEvent(listener: ValueEventListener) = db.listen(this, listener, true)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener =
        listener.also { db.listen(this, it, false) }

    fun removeEventListener(listener: ValueEventListener) = db.unlisten(this, listener)

    /** The node this query sees in the given tree: with a filter, only the children whose ordered field equals the value. */
    internal fun select(root: Any?): Any? {
        val node = FirebaseDatabase.nodeAt(root, path)
        val field = orderBy ?: return node
        val fieldPath = FirebaseDatabase.segments(field)
        return FirebaseDatabase.children((node as? Map<*, *>).orEmpty().mapNotNull { (k, child) ->
            val v = FirebaseDatabase.nodeAt(child, fieldPath)
            val match = if (equal is Double) v is Number && v.toDouble() == equal else v != null && v == equal
            if (match) k as String to child else null
        })
    }
}
