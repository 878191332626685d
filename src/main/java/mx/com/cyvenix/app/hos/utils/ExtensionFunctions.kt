/*
 * Holds small Android helpers: logging functions with empty bodies, posting a notification built
 * from a NotifItem, finding and sharing files in the app's external storage, and loading an image
 * into an ImageView through Picasso without its caches. None of them keep shared state; each works
 * only from the receiver and arguments it is given.
 */
package mx.com.cyvenix.app.hos.utils

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import java.io.File

/**
 * All logging helpers have empty bodies, so every createLog call in these files does nothing.
 */
fun Any.createLog(tag: String = "Test") {
}

fun Any.createerrorLog(tag: String = "LOGAUT") {
}

/**
 * The extension Any.createLog(tag) compiles to a static createLog(Object, String), the same JVM
 * signature as this function, so the JvmName keeps the two from clashing.
 */
@JvmName("createLogOf")
fun createLog(data: Any?, tag: String) {
}

@JvmName("createerrorLogOf")
fun createerrorLog(data: Any?, tag: String) {
}




/**
 * Posts the notification at once and also returns the builder; posting again with the same id, 999
 * by default, replaces the earlier notification.
 */
fun NotifItem.sendSimpleNotification(context: Context, codigo: Int = -1, typeRedirect: Int = -1, isimportant: Boolean = false, id: Int = 999): NotificationCompat.Builder {
    val notification: Notification

    typeRedirect.createLog("RedirectTo")
    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, HosMainActivity::class.java)
    // Tapping the notification clears the existing task and starts HosMainActivity as its new
    // root.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
            Intent.FLAG_ACTIVITY_CLEAR_TASK

    // FLAG_IMMUTABLE is required when targeting Android 12 and above; with request code 0 and
    // FLAG_CANCEL_CURRENT, each call cancels the PendingIntent made by the previous call.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent,  PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // On Android 8 and later the HosChannel channel must already exist for the notification to
    // show, and the channel's importance, not the priority set below, decides how intrusive it is.
    val building = NotificationCompat.Builder(context, "HosChannel").apply {

        setSmallIcon(R.drawable.logo_enlace)
        setContentTitle(this@sendSimpleNotification.title)
        setContentText(this@sendSimpleNotification.content)
        setStyle(NotificationCompat.BigTextStyle().bigText(this@sendSimpleNotification.bigText))
        priority = if (isimportant) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT
        setSound(alarmSound)
        setVibrate(longArrayOf())
        setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        setContentIntent(pendingIntent)
    }
    notification = building.build()
    val notificationManager: NotificationManagerCompat? = NotificationManagerCompat.from(context)
    notificationManager?.notify(id, notification)
    return building
}





/**
 * Returns null when the file is absent or the lookup throws; the default environment matches the
 * root DownloadFiles.getFile writes to.
 */
fun Context.getFileFromDirectorys(fileName: String, path: String, environment: String = Environment.DIRECTORY_DOCUMENTS): File? {
    var mFile: File? = null
    try {
        val myDirs = this.getExternalFilesDir("$environment/alphaDriver/$path")
        val file = File(myDirs, fileName)
        if (file.exists())
            mFile = file
    } catch (e: Exception) { }

    return mFile
}



fun Context.shareFiles(files: ArrayList<File>, description: String){

    val uris = ArrayList<Uri>()
    for (file in files) {
        // The authority must match a FileProvider declared as the package name plus ".fileprovider",
        // or getUriForFile throws.
        uris.add(FileProvider.getUriForFile(this@shareFiles, "$packageName.fileprovider", file))
    }
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
    intent.putExtra(Intent.EXTRA_TEXT, description)
    intent.type = "text/plain"
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    intent.type = "image/*"
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    startActivity(intent)
}




fun ImageView.loadAvatarWithoutCache(url: String, callback: (Boolean) -> Unit){

    // NetworkPolicy.NO_CACHE skips the disk cache and MemoryPolicy.NO_CACHE skips the memory cache
    // lookup, so every call fetches the image again.
    Picasso.get().load(url)
        .networkPolicy(NetworkPolicy.NO_CACHE)
        .memoryPolicy(MemoryPolicy.NO_CACHE)
        .into(this, object: com.squareup.picasso.Callback{
            override fun onSuccess() {
                callback(true)
            }

            override fun onError(e: java.lang.Exception?) {
                callback(false)
            }

        }
        )
}
