/*
 * Shows a cancelable dialog that lists preset comment strings in a vertical RecyclerView, handing
 * the caller's callback and the dialog itself to CommentsListAdapter. showDialog shows the dialog
 * first, then builds the list, then closes it again with a toast when there are no descriptions.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.adapter.CommentsListAdapter

class SelectComentsDialog(val ctx: Context, val listDescriptions: ArrayList<String>): Dialog(ctx, R.style.CustomDialogTheme) {
    init {
        setContentView(R.layout.coments_dialog)
        setCancelable(true)
    }

    fun showDialog(callback: (String) -> Unit) {
        show()
        setUpButtons(callback)

        // This check runs after show(), so with an empty list the dialog appears only briefly. The
        // callback is not called from here.
        if(listDescriptions.isEmpty()){
            UtilsGUI.showToast(context, "No se encontraron comentarios preasignados.")
            dismiss()
        }
    }

    private fun setUpButtons(callback: (String) -> Unit) {
        findViewById<RecyclerView>(R.id.recyclerComments).layoutManager = LinearLayoutManager(ctx)
        val adapter = CommentsListAdapter(listDescriptions, callback, this)
        findViewById<RecyclerView>(R.id.recyclerComments).adapter = adapter
    }
}
