// Stand-in for Firebase Storage's StorageReference: one file under the local storage folder.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(private val storage: FirebaseStorage, private val segments: List<String>) {

    private val file: File
        get() = segments.fold(storage.folder) { dir, name -> File(dir, name) }

    /**
     * Metadata is not saved with the file, unlike Firebase Storage.
     */
    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): UploadTask = UploadTask(Tasks.call(storage.executor) {
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        UploadTask.TaskSnapshot(bytes.size.toLong(), metadata)
    })

    /** A file:// Uri of the stored file; fails when nothing was stored at this path. */
    val downloadUrl: Task<Uri>
        get() = Tasks.call(storage.executor) {
            file.takeIf { it.isFile }?.let { Uri.fromFile(it) }
                ?: throw FileNotFoundException("Object does not exist at location: /${segments.joinToString("/")}")
        }
}
