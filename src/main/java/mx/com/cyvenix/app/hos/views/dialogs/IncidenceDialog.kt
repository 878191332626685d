/*
 * Shows a non-cancelable dialog that lists the given incidences in a vertical RecyclerView, filled
 * by an IncidencesAdapter built with the state string. Its accept button only dismisses and
 * reports nothing back. showDialog must run before setUpRecycler because it creates the dialog and
 * sets the layout that setUpRecycler searches.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto
import mx.com.cyvenix.app.hos.views.adapter.IncidencesAdapter

class IncidenceDialog(private val context: Context,
                      private val listIncidences : List<TravelIncidentFbDto>,
                      private val state : String) {
    private lateinit var dialog: Dialog

    fun showDialog(){
        dialog = Dialog(context, R.style.CustomDialogTheme)
        dialog.setContentView(R.layout.dialog_incidences)
        dialog.setCancelable(false)
        dialog.show()
        setUpRecycler()

        val accept  = dialog.findViewById<TextView>(R.id.button_accept)
        accept.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Finds the recycler in the dialog's layout, so it depends on showDialog having set the
     * content view. The list items are added only after the layout manager and adapter are
     * attached.
     */
    private fun setUpRecycler(){
        val viewManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val viewAdapter = IncidencesAdapter(context, state)
        dialog.findViewById<RecyclerView>(R.id.rcv_incidences).layoutManager = viewManager
        dialog.findViewById<RecyclerView>(R.id.rcv_incidences).adapter = viewAdapter
        viewAdapter.addItems(listIncidences)
    }
}
