// Stand-in for the kotlin-android-extensions synthetic views of layout activity_reset_password.
package kotlinx.android.synthetic.main.activity_reset_password

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import mx.com.cyvenix.app.hos.R

/**
 * Found anew on each access; the plugin caches views.
 */
val Activity.validate_button: Button
    get() = findViewById<Button>(R.id.validate_button)

val Activity.emailEdit: EditText
    get() = findViewById<EditText>(R.id.emailEdit)

val Activity.resetPasswordMainLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.resetPasswordMainLayout)
