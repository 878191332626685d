/*
 * Encodes a bitmap as PNG and uploads it to Firebase Storage at pathFireBase/name.png with one
 * fixed custom metadata entry. It then reports the outcome through the MyImageUploadedFB listener.
 * All the work runs in Task callbacks, so the method returns before the listener fires. If either
 * the upload or the URL lookup fails, the listener gets the exception message.
 */
package mx.com.cyvenix.app.hos.firebase.image

import android.graphics.Bitmap

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata

import java.io.ByteArrayOutputStream

import mx.com.cyvenix.app.hos.views.interface_.MyImageUploadedFB

class SaveImageOnStorage {

    companion object{

        fun upLoadImgeAsPNG(
            name: String,
            bitmap: Bitmap,
            pathFireBase: String,
            listener: MyImageUploadedFB
        ) {
            val firebaseStorage = FirebaseStorage.getInstance()
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG ignores the quality value, and the whole encoded image is held in memory before
            // the upload starts.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val storageRef = firebaseStorage.getReference("$pathFireBase/$name.png")
            val customMetadata = StorageMetadata.Builder().setCustomMetadata(  // Set custom metadata
                "text",
                "imagen"
            ).build()
            val uploadTask = storageRef.putBytes(byteArrayOutputStream.toByteArray(), customMetadata)
            // After the upload succeeds, report the download URL (1) or the failure message (4)
            uploadTask.addOnSuccessListener {
                val downloadUrlTask = storageRef.downloadUrl

                downloadUrlTask.addOnSuccessListener { downloadUri ->
                    listener.onImageUploaded(1,downloadUri.toString())
                }
                storageRef.downloadUrl.addOnFailureListener {
                    listener.onImageUploaded(4,it.message.toString())
                }
            }
            uploadTask.addOnFailureListener {
                listener.onImageUploaded(4,it.message.toString())

            }
        }
    }

}
