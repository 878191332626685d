// Stand-in for the kotlin-android-extensions synthetic views of layout activity_signature.
package kotlinx.android.synthetic.main.activity_signature

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.williamww.silkysignature.views.SignaturePad
import mx.com.cyvenix.app.hos.R

/**
 * Each property here calls findViewById on every access, while the plugin's synthetic properties
 * cache found views per Activity.
 */
val Activity.signature_pad: SignaturePad
    get() = findViewById<SignaturePad>(R.id.signature_pad)

val Activity.signature_image: ImageView
    get() = findViewById<ImageView>(R.id.signature_image)

val Activity.signature_ok: Button
    get() = findViewById<Button>(R.id.signature_ok)

val Activity.signature_name: EditText
    get() = findViewById<EditText>(R.id.signature_name)

val Activity.signature_erase: ImageView
    get() = findViewById<ImageView>(R.id.signature_erase)

val Activity.orientation_sign: ImageView
    get() = findViewById<ImageView>(R.id.orientation_sign)

val Activity.cancel_button_sign: Button
    get() = findViewById<Button>(R.id.cancel_button_sign)

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.mainLinear: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mainLinear)
