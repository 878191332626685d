/*
 * Shows a cancelable dialog with a title and description, defaulting to Spanish email-verified
 * text, and reports the tapped control through the callback. The Dialog is created on the first
 * showDialog call and reused afterwards, while each call sets the layout again and rebinds the
 * texts and click listeners.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import mx.com.cyvenix.app.hos.R
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * ValidationSuccessDialog Class
 *
 */
class ValidationSuccessDialog(
    // VARIABLES AND ACTIONS
    val context: Context,
    val title: String = "\u00a1CORREO VERIFICADO!",
    val description: String = "Se ha verificado su correo electr\u00f3nico de manera exitosa.",
    val callback: (Int) -> Unit,
) {

    // Variables
    private lateinit var dialog: Dialog

    /**
     * Show Dialog
     */
    fun showDialog() {

        // Configure and show dialog
        if (!this::dialog.isInitialized) { this.dialog = Dialog(this.context, R.style.CustomDialogTheme) }
        with(this.dialog) {

            // Setting the content view on every call replaces the old views, so the texts and
            // listeners below are bound again each time.
            setContentView(R.layout.dialog_validation_success)
            setCancelable(true)
            show()

            // Configure UI
            findViewById<TextView>(R.id.title_dialog).text = title
            findViewById<TextView>(R.id.description_dialog).text = description

            // Initialize Actions
            findViewById<ImageView>(R.id.closeDialog).onClick {
                // The close image reports -1 and the goToApp text reports 1, so the caller tells
                // the two actions apart by sign.
                callback.invoke(-1)
            }

            findViewById<TextView>(R.id.goToApp).onClick {
                callback.invoke(1)
            }
        }

    }

}
