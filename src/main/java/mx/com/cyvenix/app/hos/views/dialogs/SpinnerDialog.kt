/*
 * Wraps a lazily created Dialog that shows a title, a message and a spinner of strings. It reports
 * the outcome through callback as an action code and the selected position: 1 for Aceptar, 2 for
 * Cancelar. The same Dialog is reused on later showDialog calls, and each call reloads the layout
 * and rebinds all listeners.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.adapter.SpinnerAdapter

class SpinnerDialog(private val context : Context,
                    private val title : String,
                    private val content : String,
                    private val spinnerList : ArrayList<String>,
                    private val callback: (Int, Int) -> Unit) {

    private var dialog: Dialog? = null
    /**
     * It stays -1 until onItemSelected fires, for example with an empty list. It is not reset
     * between showDialog calls, so a reopened dialog starts with the previous position.
     */
    private var selectedIndex = -1

    fun showDialog() {
        if (this.dialog == null) {
            this.dialog = Dialog(context, R.style.CustomDialogTheme)
        }

        val dialog = this.dialog!!

        // Setting the content view again on a reused dialog replaces the old views, so the
        // listeners below attach to fresh views on each call.
        dialog.setContentView(R.layout.dialog_spinner)
        dialog.setCancelable(true)
        dialog.show()
        dialog.findViewById<TextView>(R.id.dialog_title).text = title
        dialog.findViewById<TextView>(R.id.dialog_content).text = content
        // La respuesta entregada es por index
        val adapter = SpinnerAdapter(context, spinnerList)
        dialog.findViewById<Spinner>(R.id.spinner).adapter = adapter

        dialog.findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedIndex = position
            }
        }

        dialog.findViewById<TextView>(R.id.dialog_button_left).text = "Cancelar"
        dialog.findViewById<TextView>(R.id.dialog_button_left).setOnClickListener {
            // The callback runs before dismiss(), while the dialog is still showing. Cancelar
            // still passes the current selection.
            callback.invoke(2, selectedIndex)
            this.dialog!!.dismiss()
        }

        dialog.findViewById<TextView>(R.id.dialog_button_rigth).text = "Aceptar"
        dialog.findViewById<TextView>(R.id.dialog_button_rigth).setOnClickListener {
            callback.invoke(1, selectedIndex)
            this.dialog!!.dismiss()
        }
    }
}
