/*
 * Downloads a URL with a blocking HTTP GET into the app's external files area, either copying the
 * raw bytes or decoding an image and saving it again as PNG. Both paths open the stream through
 * OpenHttpConnection and turn its null result into a false callback. The caller learns the outcome
 * only through the Boolean callback, and caught exceptions and out-of-memory errors are reported
 * as false.
 */
package mx.com.cyvenix.app.hos.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadFiles(private val context: Context) {

    fun getFile(url: String?, path: String = "ce/Alpha_CeDocuments", nameOfFile: String = "", callback: (Boolean) -> Unit) {
        try {
            // Files go under Documents/alphaDriver/<path> in the app-specific external directory,
            // the same root that Context.getFileFromDirectorys reads by default.
            val dirs = context.getExternalFilesDir("${Environment.DIRECTORY_DOCUMENTS}/alphaDriver/$path")
            dirs?.exists()?.createLog("ErrorInSaveBitmaponly")
            // Only a missing directory triggers mkdirs; an existing one counts as success, and a
            // false result from mkdirs ends the call before any network request.
            val dirsHasBeenCreated = if (dirs!=null && !dirs.exists()){
                 dirs.mkdirs()
            } else
                true

            (dirsHasBeenCreated).createLog("UrlFromFileSucces")
            "Que ondaaaa".createLog("UrlFromFile")
            (url?:"No ay nada").createLog("UrlFromFile")
            if (!dirsHasBeenCreated) {
                callback(false)
                return
            }

            val file = File(dirs?.absolutePath, if (nameOfFile.isBlank()) UtilsGUI().getNameOfFile(url?:"") else nameOfFile)

            // A non-200 response or a connection error gives a null stream, so the call ends with
            // callback(false) and no file is written.
            val input = OpenHttpConnection(url?:"") ?: return callback(false)
            val fos = FileOutputStream(file)
            input.copyTo(fos)

            file.absolutePath.createLog("FileSavedPath")
            callback(true)
        } catch (e: Exception) {
            e.message?.createLog("Error_getImage1")
            callback(false)
        } catch (exception: OutOfMemoryError) {
            exception.message?.createLog("Error_getImage2")
            callback(false)
        }
    }
    fun getImageFromURL(url: String?, path: String = "ce/Alpha_CeImages", nameOfFile: String = "", callback: (Boolean) -> Unit) {
        try {
            // A null stream or undecodable data gives a null bitmap, which is reported as a
            // failure.
            val bmp = BitmapFactory.decodeStream(OpenHttpConnection(url?:"")) ?: return callback(false)
            saveBitmapInDirs(bmp, if (nameOfFile.isBlank()) UtilsGUI().getNameOfFile(url?:"") else nameOfFile, path, callback)
        } catch (e: Exception) {
            e.message?.createLog("Error_getImage")
            callback(false)
        } catch (exception: OutOfMemoryError) {
            exception.message?.createLog("Error_getImage")
            callback(false)
        }
    }

    fun saveBitmapInDirs(bm: Bitmap?, nameFile: String, path: String = "documents", callback: (Boolean) -> Unit) {
        // Unlike getFile, this root is shared/alphaDriver/<path>, so getFileFromDirectorys with
        // its default environment does not find these images.
        val dirs = context.getExternalFilesDir("shared/alphaDriver/$path")
        dirs?.exists()?.createLog("ErrorInSaveBitmaponly")
        val dirsHasBeenCreated = if (dirs!=null && !dirs.exists()){
            dirs.mkdirs()
        } else
            true
        if (!dirsHasBeenCreated) {
            callback(false)
            "No fue posible".createLog("ErrorInSaveBitmap")
            return
        }

        val file = File(dirs, nameFile)
        try {
            val out = FileOutputStream(file)
            // PNG is lossless, so compress ignores the quality value 100.
            bm?.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            callback(true)
        } catch (e: Exception) {
            e.createLog("ErrorInSaveBitmap1")
            callback(false)
        }

    }

    /**
     * Runs the request on the calling thread; on the main thread Android throws
     * NetworkOnMainThreadException, which the catch absorbs, so the result is null.
     */
    private fun OpenHttpConnection(strURL: String): InputStream? {
        var inputStream: InputStream? = null
        try {
            val url = URL(strURL)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.doInput = true
            conn.connect()
            // Only exactly 200 yields a stream; any other status, including other 2xx codes,
            // returns null.
            if (conn.responseCode == 200)
                inputStream = conn.inputStream
            else
                conn.responseCode.toString().createLog("HTTP_primitivedownload")
            conn.responseCode.createLog("ResponseCodeFromDownload")
        } catch (ex: Exception) {
            ex.message?.createLog("PrimitiveError")
        }

        return inputStream
    }
}
