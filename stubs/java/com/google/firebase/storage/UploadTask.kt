// Stand-in for Firebase Storage's UploadTask: the result of putBytes, with listeners called on the main thread.
package com.google.firebase.storage

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/**
 * Not itself a Task, unlike Firebase's UploadTask.
 */
class UploadTask internal constructor(private val task: Task<TaskSnapshot>) {

    class TaskSnapshot internal constructor(val bytesTransferred: Long, val metadata: StorageMetadata?)

    fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): UploadTask = apply { task.addOnSuccessListener(listener) }

    fun addOnFailureListener(listener: OnFailureListener): UploadTask = apply { task.addOnFailureListener(listener) }
}
