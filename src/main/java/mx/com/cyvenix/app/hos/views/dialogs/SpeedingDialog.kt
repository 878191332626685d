/*
 * Shows a full-screen, translucent speeding warning with a fixed message that the user cannot
 * dismiss.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import mx.com.cyvenix.app.hos.R

class SpeedingDialog(context: Context): Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    init {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        val layout = inflater.inflate(R.layout.speeding, findViewById<ViewGroup>(R.id.dialog_layout))
        setContentView(layout)
        // The back key and outside touches do not close it; it stays up until code dismisses it.
        setCancelable(false)

        val message = layout.findViewById<TextView>(R.id.message_speed)
        // The format argument is the literal "5", so the message text never changes between
        // instances.
        message.text = context.getString(R.string.speeding_message, "5")
    }
}
