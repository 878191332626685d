/*
 * Carries one required string, title, as a navigation argument: toBundle writes it under the
 * "title" key, and fromBundle rebuilds the arguments from such a bundle or throws.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle
import androidx.navigation.NavArgs

data class NotifConfigFragmentArgs(
    val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotifConfigFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = NotifConfigFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __title : String? = bundle.getString("title")
            // A key that is present but holds null is refused too, so title is never null.
            if (__title == null) {
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            }
            return NotifConfigFragmentArgs(__title)
        }
    }
}
