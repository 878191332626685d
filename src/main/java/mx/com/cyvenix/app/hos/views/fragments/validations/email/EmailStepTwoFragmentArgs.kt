/*
 * Wraps the email required by this step as navigation arguments: toBundle puts it under "email",
 * and fromBundle reverses that and throws IllegalArgumentException for a missing key or a null
 * value.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.email

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailStepTwoFragmentArgs(
    val email: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailStepTwoFragmentArgs {
            // Set first so that the reads below unparcel the bundle with this app's class loader.
            bundle.classLoader = EmailStepTwoFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("email")) {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val __email : String? = bundle.getString("email")
            // getString can return null for a present key, and that case is refused as well.
            if (__email == null) {
                throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            }
            return EmailStepTwoFragmentArgs(__email)
        }
    }
}
