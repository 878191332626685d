/*
 * Shows a non-cancelable two-button dialog with a title and content. The left button reports
 * option 1 and the right button reports option 2 to the listener, tagged with requestCode, and
 * each button then dismisses the dialog. Unlike NewOptionsDialog, the ok option is on the left,
 * and the listener here is required, not optional.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

class OptionsDialog(private val context: Context,
                    private val title: String,
                    private val content: String,
                    private val titleButtonOk: String?,
                    private val titleButtonCancel: String?,
                    private val listener: MySelectDialogOption,
                    private val requestCode: Int) {
    private var dialog: Dialog? = null
    fun showDialog(){
        // The Dialog is created only on the first call. Later calls reset the layout and texts on
        // the same window instead of making a new one.
        if (dialog == null) dialog = Dialog(context, R.style.CustomDialogTheme)
        dialog!!.setContentView(R.layout.dialog_options)
        dialog!!.setCancelable(false)
        dialog!!.show()

        dialog!!.findViewById<TextView>(R.id.dialog_title).text = title
        dialog!!.findViewById<TextView>(R.id.dialog_content).text = content

        // A null title hides the button, so the matching option code is never sent.
        if(titleButtonOk != null){
            dialog!!.findViewById<TextView>(R.id.dialog_button_left).text = titleButtonOk
            dialog!!.findViewById<TextView>(R.id.dialog_button_left).setOnClickListener {
                listener.onSelectOptionDialog(requestCode, 1)
                dialog!!.dismiss()
            }
        }else dialog!!.findViewById<TextView>(R.id.dialog_button_left).visibility = View.GONE

        if(titleButtonCancel != null){
            dialog!!.findViewById<TextView>(R.id.dialog_button_rigth).text = titleButtonCancel
            dialog!!.findViewById<TextView>(R.id.dialog_button_rigth).setOnClickListener {
                listener.onSelectOptionDialog(requestCode, 2)
                dialog!!.dismiss()
            }
        }else dialog!!.findViewById<TextView>(R.id.dialog_button_rigth).visibility = View.GONE
    }
}
