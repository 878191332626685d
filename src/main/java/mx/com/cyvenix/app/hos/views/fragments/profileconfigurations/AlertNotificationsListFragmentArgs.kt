/*
 * Holds the two arguments of a navigation destination, a required title and an optional
 * classificationId, and converts them to and from a Bundle or a SavedStateHandle. Both readers use
 * the same keys as the writers, so a round trip gives back an equal object. A missing
 * classificationId becomes -1. A missing or null title throws IllegalArgumentException, so every
 * caller must supply it.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AlertNotificationsListFragmentArgs(
    val title: String,
        val classificationId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("classificationId", this.classificationId)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("classificationId", this.classificationId)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertNotificationsListFragmentArgs {
            // Sets the loader before any value is read from the bundle.
            bundle.classLoader = AlertNotificationsListFragmentArgs::class.java.classLoader
            val __classificationId : Int
            // getInt returns 0 for a missing key, so containsKey is what lets an absent key map to
            // -1 rather than 0.
            if (bundle.containsKey("classificationId")) {
                __classificationId = bundle.getInt("classificationId")
            } else {
                __classificationId = -1
            }
            // A missing key and a key stored with a null value fail separately, here and at the
            // check below.
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            __title = bundle.getString("title")
            if (__title == null) {
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            }
            return AlertNotificationsListFragmentArgs(__title, __classificationId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AlertNotificationsListFragmentArgs {
            // Nullable because the handle can hold an explicit null under the key; that case
            // throws, while an absent key falls back to -1.
            val __classificationId : Int?
            if (savedStateHandle.contains("classificationId")) {
                __classificationId = savedStateHandle["classificationId"]
                if (__classificationId == null) {
                    throw
                            IllegalArgumentException("Argument \"classificationId\" of type integer does not support null values")
                }
            } else {
                __classificationId = -1
            }
            if (!savedStateHandle.contains("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            __title = savedStateHandle["title"]
            if (__title == null) {
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
            }
            return AlertNotificationsListFragmentArgs(__title, __classificationId)
        }
    }
}
