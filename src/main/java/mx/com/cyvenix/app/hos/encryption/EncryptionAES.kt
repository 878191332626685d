package mx.com.cyvenix.app.hos.encryption

import android.util.Base64
import android.util.Log

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC with PKCS5 padding; keys and cipher texts travel as Base64 text.
 */
object EncryptionAES {

    /**
     * The same 16-byte iv must be used for encryption and decryption. Any other iv length throws,
     * and that error is caught below.
     */
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    // The key bytes are the Base64 decoding of the given text; AES accepts only 16, 24 or 32 of them.
    fun stringToKey(key: String): SecretKey {
        // Text that is not valid Base64 throws IllegalArgumentException here, and this method does
        // not catch it.
        val bytes = Base64.decode(key, Base64.DEFAULT)
        return SecretKeySpec(bytes, 0, bytes.size, "AES")
    }

    // Returns null when the data cannot be encrypted (for example a key of the wrong length).
    fun encryptString(data: String, key: SecretKey, iv: ByteArray): String? {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            // NO_WRAP keeps the output on one line. Decryption decodes with DEFAULT, which accepts
            // either form.
            Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e("encryptString", e.message ?: "Exception")
            null
        }
    }

    // Returns an empty string when the data cannot be decrypted.
    fun decryptString(data: String, key: SecretKey, iv: ByteArray): String {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            // A wrong key or corrupted data usually fails the padding check and yields "". A wrong
            // iv only garbles the first block, with no error.
            String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e("decryptString", e.message ?: "Exception")
            ""
        }
    }
}
