// Stand-in for Firebase Storage's FirebaseStorage: files are kept under the app's files folder, in hosStorage.
package com.google.firebase.storage

import android.content.Context
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FirebaseStorage private constructor() {

    internal val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The running application's files folder, or the temporary folder when there is no application. */
    internal val folder: File by lazy {
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: Exception) {
            null
        }
        File(app?.filesDir ?: File(System.getProperty("java.io.tmpdir") ?: "."), "hosStorage")
    }

    fun getReference(location: String): StorageReference =
        StorageReference(this, location.split("/").filter { it.isNotEmpty() })

    companion object {
        private val single by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = single
    }
}
