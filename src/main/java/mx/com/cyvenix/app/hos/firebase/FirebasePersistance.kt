/*
 * Holds one FirebaseDatabase instance for the process, with disk persistence enabled when the
 * companion first initializes.
 */
package mx.com.cyvenix.app.hos.firebase

import com.google.firebase.database.FirebaseDatabase

class FirebasePersistance {
    companion object {
        private val firebaseDatabase = FirebaseDatabase.getInstance().apply {
            setPersistenceEnabled(true)
        }
        fun getDatabase() :FirebaseDatabase {
            return firebaseDatabase
        }
    }
}
