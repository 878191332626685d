/*
 * Shows a non-cancelable two-button dialog, with its layout chosen by confirm and textarea.
 * Layouts with textarea include a reason field, and the confirm=false layouts are the red-named
 * ones. The right button sends option 1 with the field's text, and the left button sends option 2.
 * Both tag the result with requestCode and dismiss the dialog. The Dialog is built once and
 * reused, while its layout, texts and listeners are set again on every showDialog call.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.interface_.MyNewSelectDialogOption

class NewOptionsDialog(private val context: Context,
                       private val title : String,
                       private val content : String,
                       private val titleButtonOk: String?,
                       private val titleButtonCancel: String?,
                       private val confirm : Boolean = true,
                       private val textarea: Boolean = false,
                       private val listener: MyNewSelectDialogOption?,
                       private val requestCode: Int,
                       private val isLarge: Boolean = false) {

    private var dialog: Dialog? = null
    /**
     * Set only when a textarea layout is inflated, and null otherwise.
     */
    private var mssg : EditText? = null

    fun showDialog(){
        if (dialog == null)
            dialog = Dialog(context, R.style.CustomDialogTheme)

        // For example, confirm=false with textarea=true inflates dialog_option_txt_red and binds
        // the reason field. confirm=true with textarea=false inflates dialog_new_options and has
        // no field.
        if (confirm){
            if (textarea){
                dialog!!.setContentView(R.layout.dialog_option_txt_blue)
                mssg = dialog!!.findViewById(R.id.dialog_motivo)
            } else dialog!!.setContentView(R.layout.dialog_new_options)
        }else{
            if (textarea){
                dialog!!.setContentView(R.layout.dialog_option_txt_red)
                mssg =  dialog!!.findViewById(R.id.dialog_motivo)
            }
            else dialog!!.setContentView(R.layout.dialog_options_red)
        }
        // Changes the existing layout params of mainLayout in place, so every chosen layout must
        // contain that id when isLarge is true.
        if (isLarge){
            val mLayout : LinearLayout = dialog!!.findViewById(R.id.mainLayout)
            mLayout.layoutParams.width = MATCH_PARENT
        }

        dialog!!.setCancelable(false)
        dialog!!.show()

        dialog!!.findViewById<TextView>(R.id.dialog_title).text = title
        dialog!!.findViewById<TextView>(R.id.dialog_content).text = content

        // The left button is the cancel option here. A null title hides the button, so that option
        // can never be sent.
        if(titleButtonCancel != null){
            dialog!!.findViewById<TextView>(R.id.dialog_button_left).text = titleButtonCancel
            dialog!!.findViewById<TextView>(R.id.dialog_button_left).setOnClickListener {
                listener?.onSelectOptionDialog(requestCode, 2)
                dialog!!.dismiss()
            }
        }else dialog!!.findViewById<TextView>(R.id.dialog_button_left).visibility = View.GONE

        if(titleButtonOk != null){
            dialog!!.findViewById<TextView>(R.id.dialog_button_rigth).text = titleButtonOk
            dialog!!.findViewById<TextView>(R.id.dialog_button_rigth).setOnClickListener {
                // With no text area, mssg is null, and calling toString on the null text passes
                // the string "null".
                listener?.onSelectOptionDialog(requestCode, 1,
                    mssg?.text.toString())
                dialog!!.dismiss()
            }
        }else dialog!!.findViewById<TextView>(R.id.dialog_button_rigth).visibility = View.GONE
    }
}
