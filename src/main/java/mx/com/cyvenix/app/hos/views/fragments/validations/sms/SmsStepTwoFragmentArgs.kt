/*
 * Holds the phone number that this step needs as a navigation argument: toBundle puts it under
 * "phoneNumber", and fromBundle reads it back and throws IllegalArgumentException when the key is
 * absent or its value is null.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.sms

import android.os.Bundle
import androidx.navigation.NavArgs

data class SmsStepTwoFragmentArgs(
    val phoneNumber: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsStepTwoFragmentArgs {
            // Set before the reads, so the bundle unparcels its contents with this app's classes.
            bundle.classLoader = SmsStepTwoFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("phoneNumber")) {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String? = bundle.getString("phoneNumber")
            // Checked apart from containsKey, because a key can be stored with a null value.
            if (__phoneNumber == null) {
                throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
            }
            return SmsStepTwoFragmentArgs(__phoneNumber)
        }
    }
}
