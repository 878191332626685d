/*
 * Shows a one-button message dialog with a title and content, and can use a red header and button
 * when danger is true. A press on the button reports option 1, tagged with requestCode, to the
 * optional listener, and then dismisses the dialog. The Dialog object is created once and reused
 * on later showDialog calls, and its layout is set again on each call. When titleButtonOk is null,
 * the button is hidden and no listener is called.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

class MessageDialog(private val context: Context,
                    private val title: String,
                    private val content: String,
                    private val titleButtonOk: String?,
                    private val danger: Boolean? = false,
                    private val cancelable:Boolean ? = true,
                    private var listener: MySelectDialogOption?,
                    private val requestCode: Int) {
    private var dialog: Dialog? = null
    fun showDialog(){
        if (dialog == null)
            dialog = Dialog(context, R.style.CustomDialogTheme)
        dialog!!.setContentView(R.layout.dialog_message)
        dialog!!.setCancelable(cancelable!!)
        dialog!!.show()
        // Styling must come after setContentView so the header and button exist. A hidden button
        // still gets the red background.
        if(danger!!){
            dialog!!.findViewById<LinearLayout>(R.id.lytcabecera)
                .setBackgroundResource(R.drawable.layout_rounded_top_no_border_red)
            dialog!!.findViewById<TextView>(R.id.dialog_button_left)
                .setBackgroundResource(R.drawable.bg_filldbred)
        }
        dialog!!.findViewById<TextView>(R.id.dialog_title).text = title
        dialog!!.findViewById<TextView>(R.id.dialog_content).text = content
        if(titleButtonOk != null){
            dialog!!.findViewById<TextView>(R.id.dialog_button_left).text = titleButtonOk
            dialog!!.findViewById<TextView>(R.id.dialog_button_left).setOnClickListener {
                listener?.onSelectOptionDialog(requestCode, 1)
                dialog!!.dismiss()
            }
        }else dialog!!.findViewById<TextView>(R.id.dialog_button_left).visibility = View.GONE
    }
}
