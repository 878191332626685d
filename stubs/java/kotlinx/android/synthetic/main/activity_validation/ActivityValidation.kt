// Stand-in for the kotlin-android-extensions synthetic views of layout activity_validation.
package kotlinx.android.synthetic.main.activity_validation

import android.app.Activity
import android.widget.ImageView
import mx.com.cyvenix.app.hos.R

/**
 * Looked up on every access; real synthetics cache it.
 */
val Activity.img_back: ImageView
    get() = findViewById<ImageView>(R.id.img_back)
