/*
 * Shows the progress_dialog layout full screen on a translucent theme without a title bar.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import mx.com.cyvenix.app.hos.R

class LoadingEFLDialog(context: Context): Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        setContentView(inflater.inflate(R.layout.progress_dialog, null))
        // Back presses and outside taps cannot cancel it, so only dismiss() closes it.
        setCancelable(false)
    }
}
