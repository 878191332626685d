// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree that can be written.
package com.google.firebase.database

import com.google.android.gms.tasks.Task

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) : Query(db, path) {

    val key: String?
        get() = path.lastOrNull()

    /**
     * Keys with '.', '#', '$', '[' or ']' are accepted here; the library rejects them.
     */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(db, path + FirebaseDatabase.segments(pathString))

    fun push(): DatabaseReference = DatabaseReference(db, path + db.pushKey())

    /** The value is turned into JSON now, so later changes to the object are not stored. */
    fun setValue(value: Any?): Task<Void> = db.write(path, value)

    fun removeValue(): Task<Void> = db.write(path, null)
}
