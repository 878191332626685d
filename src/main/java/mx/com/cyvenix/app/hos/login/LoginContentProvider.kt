/*
 * Serves the stored login data to content resolvers through a single URI ending in /login. insert
 * saves ContentValues through LoginFileController and notifies observers. delete removes the saved
 * data, and openFile returns a read-only descriptor for the file LoginFileController creates.
 * query returns null and update returns 0, so openFile is the only way to read.
 */
package mx.com.cyvenix.app.hos.login

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import java.io.FileNotFoundException
import java.io.IOException

class LoginContentProvider: ContentProvider() {

    companion object {
        const val PROVIDER_NAME = "mx.com.cyvenix.app.hos.provider"
        const val URL = "content://$PROVIDER_NAME/login"

        val CONTENT_URI = Uri.parse(URL)

        var uriMatcher: UriMatcher? = null

        const val uriCode = 1

        /**
         * The matcher is built once when the companion loads and maps the login path to 1, the
         * same value as uriCode.
         */
        init {
            uriMatcher  = UriMatcher(UriMatcher.NO_MATCH)
            uriMatcher!!.addURI(PROVIDER_NAME, "login", 1)
        }
    }


    override fun getType(uri: Uri): String? {
        // Any URI other than the login path throws instead of returning null.
        return when (uriMatcher!!.match(uri)) {
            uriCode -> "vnd.android.cursor.dir/login"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val result = LoginFileController.saveUserDataByContentValues(context!!,values)
        if(result){
            val _uri = ContentUris.withAppendedId(CONTENT_URI, 0)
            context!!.contentResolver.notifyChange(_uri, null)
            return _uri
        }

        // A failed save is reported by throwing IOException, not by returning null.
        throw IOException("cant save on $uri")
    }

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val rowsAffected: Int
        when (uriMatcher!!.match(uri)){
            uriCode -> {
                // Reports 1 row when LoginFileController deletes the data, otherwise 0.
                rowsAffected = if (LoginFileController.deleteUserData(context!!)) 1 else 0
            }
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }

        // Observers are notified even when nothing was deleted.
        context!!.contentResolver.notifyChange(uri, null)
        return rowsAffected
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // The mode argument is ignored, and the descriptor is always read-only.
        // FileNotFoundException propagates if the file cannot be opened.
        return ParcelFileDescriptor.open(
                LoginFileController.createFile(context!!),
                ParcelFileDescriptor.MODE_READ_ONLY)
    }


}
