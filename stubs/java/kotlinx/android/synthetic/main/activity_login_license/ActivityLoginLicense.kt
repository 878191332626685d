// Stand-in for the kotlin-android-extensions synthetic views of layout activity_login_license.
package kotlinx.android.synthetic.main.activity_login_license

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import mx.com.cyvenix.app.hos.R

/**
 * Looks the view up on every access, while the plugin caches views found.
 */
val Activity.button: Button
    get() = findViewById<Button>(R.id.button)

val Activity.usernameEdit: EditText
    get() = findViewById<EditText>(R.id.usernameEdit)

val Activity.passwordEdit: EditText
    get() = findViewById<EditText>(R.id.passwordEdit)

val Activity.login_issues_button: TextView
    get() = findViewById<TextView>(R.id.login_issues_button)

val Activity.mainLinear: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mainLinear)
