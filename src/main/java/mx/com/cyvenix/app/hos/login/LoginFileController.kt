/*
 * Keeps one login record for the app as an encrypted file in the app's internal files directory,
 * and reads it back. On save, saveUserData first reads any existing record and carries over its
 * session flags. It then marks the HOS session active, joins the fields into one '|'-separated
 * string, encrypts it through EncryptionAES with a fixed key and IV, and overwrites the file. On
 * read, getUserData reverses this: it reads the file, decrypts it and splits the text back into a
 * LoginAppsData. ContentValues converters carry the same record as a key/value map. The file is
 * the only shared state, since the companion holds just constants.
 */
package mx.com.cyvenix.app.hos.login

import android.content.ContentValues
import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.OutputStream

import javax.crypto.SecretKey

import mx.com.cyvenix.app.hos.api.pojos.ResponseLogin
import mx.com.cyvenix.app.hos.encryption.ConvertTypes
import mx.com.cyvenix.app.hos.encryption.EncryptionAES

class LoginFileController {
    /**
     * All members live in the companion and keep no state between calls, so every read and write
     * goes through the file on disk.
     */
    companion object {

        private const val DEFAULT_FOLDER_LOGIN = ".datatm"
        private const val DEFAULT_FILE_LOGIN = ".nodata.cfg"
        /**
         * This is the exact field count a decrypted record must split into, matching the number of
         * fields saveDataToString writes.
         */
        private const val DATA_LOGIN_SIZE = 11
        /**
         * This is passed to updateAppSession, so every save through this class sets hasHosSession
         * to true.
         */
        private const val APP_LOGIN = "HOS"

        /**
         * This string is turned into a SecretKey again on every encrypt and decrypt call, so
         * changing it makes all files already saved unreadable.
         */
        private const val SECRET_KEY = "aG6aVIuuP2UcUXTuq6fzpF=="
        /**
         * These 16 bytes are used for both encryption and decryption, which is what lets
         * decryption reverse what encryption wrote.
         */
        private val IV = byteArrayOf(
            0x14.toByte(),
            0x0A.toByte(),
            0x00.toByte(),
            0x4B.toByte(),
            0x00.toByte(),
            0x6F.toByte(),
            0x00.toByte(),
            0x74.toByte(),
            0x00.toByte(),
            0x6C.toByte(),
            0x00.toByte(),
            0x69.toByte(),
            0x00.toByte(),
            0x6E.toByte(),
            0x22.toByte(),
            0x7A.toByte()
        )

        /**
         * Any failure, such as a missing file, a decrypt error or a non-numeric id, is logged and
         * turned into null, so null means both "no record" and "unreadable record".
         */
        fun getUserData(context: Context): LoginAppsData? {
            try {
                val fileShared = getFileShared(context)
                // getFileShared does not check that the file exists, so a missing file fails
                // inside readFileShared and ends up in the catch.
                if (fileShared != null) {
                    val dataDecrypt = readFileShared(fileShared)
                    return decryptDataToLoginData(dataDecrypt)
                }
            } catch (e: Exception) {
                Log.e("getUserData", e.message ?: "Exception")
            }
            return null
        }

        /**
         * Returns false for null values, for a map that cannot be converted, or when saving fails.
         */
        fun saveUserDataByContentValues(context: Context, values: ContentValues?): Boolean {
            if (values != null) {
                val userData = getUserDataFromContentValues(values)
                if (userData != null) {
                    return saveUserData(context, userData)
                }
            }
            return false
        }

        /**
         * The existing file is read before writing, so flags set by another session (for example
         * hasDvirSession=true) survive a save that only sets the HOS flag.
         */
        fun saveUserData(context: Context, userData: LoginAppsData): Boolean {
            val userDataPref = getUserData(context)
            if (userDataPref != null) {
                userData.hasAlphaSession = userDataPref.hasAlphaSession
                userData.hasHosSession = userDataPref.hasHosSession
                userData.hasDvirSession = userDataPref.hasDvirSession
            }
            updateAppSession(userData, APP_LOGIN, true)
            val dataEncrypt = saveDataToString(userData)
            val dataEncode = encryption(dataEncrypt)
            if (dataEncode != null) {
                return createFileShared(context, dataEncode)
            }
            return false
        }

        fun deleteUserData(context: Context): Boolean {
            return deleteFileShared(context)
        }


        /**
         * This is public and does not catch errors, so a non-numeric clientId or userId throws
         * NumberFormatException to the caller; other malformed input just returns null.
         */
        fun decryptDataToLoginData(encrypted: String): LoginAppsData? {
            var loginData: LoginAppsData? = null
            val dataDecryption = decryption(encrypted)
            if (dataDecryption.isNotEmpty()) {
                val dataList = ConvertTypes.stringToList(dataDecryption)
                // Any other field count, such as 10 because a field was dropped or 12 because a
                // value contained '|', gives null instead of a partial record.
                if (dataList.size == DATA_LOGIN_SIZE) {
                    loginData = LoginAppsData()
                    loginData.responseLogin = ResponseLogin()
                    loginData.responseLogin!!.username = dataList[0]
                    loginData.responseLogin!!.clientId = dataList[1].toInt()
                    loginData.responseLogin!!.userId = dataList[2].toInt()
                    loginData.responseLogin!!.name = dataList[3]
                    loginData.responseLogin!!.lastName = dataList[4]
                    loginData.responseLogin!!.commercialName = dataList[5]
                    loginData.responseLogin!!.refreshToken = dataList[6]
                    loginData.responseLogin!!.firebaseToken = dataList[7]
                    // String.toBoolean is true only for "true" in any letter case, so any other
                    // text reads as false.
                    loginData.hasAlphaSession = dataList[8].toBoolean()
                    loginData.hasHosSession = dataList[9].toBoolean()
                    loginData.hasDvirSession = dataList[10].toBoolean()
                }
            }
            return loginData
        }

        /**
         * A missing key reads as null, and toString turns that into the text "null". String fields
         * therefore become "null", while the numeric fields throw and make the whole result null.
         */
        private fun getUserDataFromContentValues(contentValues: ContentValues): LoginAppsData? {
            return try {
                val loginAppsData = LoginAppsData()
                loginAppsData.responseLogin = ResponseLogin()
                loginAppsData.responseLogin!!.username = contentValues["username"].toString()
                loginAppsData.responseLogin!!.clientId = contentValues["clientId"].toString().toInt()
                loginAppsData.responseLogin!!.userId = contentValues["userId"].toString().toInt()
                loginAppsData.responseLogin!!.name = contentValues["name"].toString()
                loginAppsData.responseLogin!!.lastName = contentValues["lastName"].toString()
                loginAppsData.responseLogin!!.commercialName = contentValues["commercialName"].toString()
                loginAppsData.responseLogin!!.refreshToken = contentValues["refreshToken"].toString()
                loginAppsData.responseLogin!!.firebaseToken = contentValues["firebaseToken"].toString()
                loginAppsData.hasAlphaSession = contentValues["hasAlphaSession"].toString().toBoolean()
                loginAppsData.hasHosSession = contentValues["hasHosSession"].toString().toBoolean()
                loginAppsData.hasDvirSession = contentValues["hasDvirSession"].toString().toBoolean()
                loginAppsData
            } catch (e: Exception) {
                null
            }
        }

        /**
         * If responseLogin is null, the resulting NullPointerException is caught and null is
         * returned.
         */
        fun getContentValuesFromUserData(loginData: LoginAppsData): ContentValues? {
            return try {
                val contentValues = ContentValues()
                contentValues.put("username", loginData.responseLogin!!.username)
                contentValues.put("clientId", loginData.responseLogin!!.clientId)
                contentValues.put("userId", loginData.responseLogin!!.userId)
                contentValues.put("name", loginData.responseLogin!!.name)
                contentValues.put("lastName", loginData.responseLogin!!.lastName)
                contentValues.put("commercialName", loginData.responseLogin!!.commercialName)
                contentValues.put("refreshToken", loginData.responseLogin!!.refreshToken)
                contentValues.put("firebaseToken", loginData.responseLogin!!.firebaseToken)
                contentValues.put("hasAlphaSession", loginData.hasAlphaSession)
                contentValues.put("hasHosSession", loginData.hasHosSession)
                contentValues.put("hasDvirSession", loginData.hasDvirSession)
                contentValues
            } catch (e: Exception) {
                null
            }
        }

        // Stored as one '|'-separated line of DATA_LOGIN_SIZE fields
        private fun saveDataToString(userData: LoginAppsData): String {
            // Booleans are written as "true" or "false", which decryptDataToLoginData reads back
            // with toBoolean. A record comes out as, for example,
            // "user|12|34|Ann|Lee|Shop|r|f|false|true|false".
            return (userData.responseLogin!!.username + "|"
                    + userData.responseLogin!!.clientId.toString() + "|"
                    + userData.responseLogin!!.userId.toString() + "|"
                    + userData.responseLogin!!.name + "|"
                    + userData.responseLogin!!.lastName + "|"
                    + userData.responseLogin!!.commercialName + "|"
                    + userData.responseLogin!!.refreshToken + "|"
                    + userData.responseLogin!!.firebaseToken + "|"
                    + userData.hasAlphaSession + "|"
                    + userData.hasHosSession + "|"
                    + userData.hasDvirSession)
        }

        /**
         * An app name other than the three listed leaves userData unchanged.
         */
        private fun updateAppSession(userData: LoginAppsData, appSession: String, session: Boolean) {
            when (appSession) {
                "HOS" -> {
                    userData.hasHosSession = session
                }
                "DVIR" -> {
                    userData.hasDvirSession = session
                }
                "ALPHA" -> {
                    userData.hasAlphaSession = session
                }
            }
        }

        private fun createFileShared(context: Context, dataEncode: String): Boolean {
            val file = createFile(context)
            if (file != null) {
                try {
                    if (file.exists()) {
                        // Passing append=false truncates the file, so each save replaces the
                        // previous record entirely.
                        val out: OutputStream = FileOutputStream(file, false)
                        // The encrypted string is written as bytes in the platform's default
                        // charset, which readFileShared decodes again through FileReader.
                        out.write(dataEncode.toByteArray())
                        out.close()
                        return true
                    }
                } catch (e: Exception) {
                    Log.e("createFileShared", e.message!!)
                }
            }
            return false
        }

        /**
         * This only builds the path; it returns null only when the folder cannot be made.
         */
        private fun getFileShared(context: Context): File? {
            val filesPath = getFilePath(context)
            return if (filesPath != null) {
                File(filesPath.path + "/" + DEFAULT_FILE_LOGIN)
            } else {
                null
            }
        }

        private fun readFileShared(file: File): String {
            // The buffer is sized from the file length, filled by a single read, and the use block
            // closes the reader.
            return FileReader(file).use { reader ->
                val chars = CharArray(file.length().toInt())
                reader.read(chars)
                String(chars)
            }
        }

        private fun deleteFileShared(context: Context): Boolean {
            val filesPath = getFilePath(context)
            val file = File(filesPath?.path + "/" + DEFAULT_FILE_LOGIN)
            // The method returns false both when no file exists and when delete fails.
            if (file.exists() && file.delete()) {
                return true
            } else {
                Log.e("deleteFileShared", "not done")
                return false
            }
        }

        private fun decryption(dataDecrypt: String): String {
            val secretKey: SecretKey = EncryptionAES.stringToKey(SECRET_KEY)
            // An empty result is treated by decryptDataToLoginData as "no record".
            return EncryptionAES.decryptString(dataDecrypt, secretKey, IV)
        }

        private fun encryption(dataEncrypt: String): String? {
            val secretKey: SecretKey = EncryptionAES.stringToKey(SECRET_KEY)
            return EncryptionAES.encryptString(dataEncrypt, secretKey, IV)
        }

        /**
         * This creates an empty file if none exists. It returns the File whether it already
         * existed, was just created, or createNewFile returned false. It returns null only when
         * the folder is unavailable or an exception is thrown.
         */
        fun createFile(context: Context): File? {
            try {
                val filesPath = getFilePath(context)
                val file = if (filesPath != null) {
                    val file = File(filesPath.path, "/$DEFAULT_FILE_LOGIN")
                    if (!file.exists()) {
                        if (!file.createNewFile()) {
                            Log.e("file", "File no created")
                            file
                        } else {
                            file
                        }
                    } else {
                        Log.e("file", "File exist")
                        file
                    }
                } else {
                    Log.e("file", "File null")
                    null
                }
                return file
            } catch (e: Exception) {
                Log.e("file", e.message!!)
            }
            return null
        }

        /**
         * The folder sits under context.filesDir and is created, with any missing parents, on
         * first use.
         */
        private fun getFilePath(context: Context): File? {
            val file = File(context.filesDir, DEFAULT_FOLDER_LOGIN)
            Log.e("Ruta", file.absolutePath)
            if (!file.exists()) {
                // A failed mkdirs returns null, which every caller treats as "no storage", so
                // saves fail and reads yield null.
                if (!file.mkdirs()) {
                    Log.e("file", "Dir no created")
                    return null
                }
            }
            return file
        }
    }
}
