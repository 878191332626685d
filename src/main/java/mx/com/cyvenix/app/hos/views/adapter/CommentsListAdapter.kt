/*
 * Lists plain comment strings inside a selection dialog. Tapping a row passes its text to the
 * callback and then closes the dialog. The list is fixed at construction and has no method to
 * replace it.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.dialogs.SelectComentsDialog

class CommentsListAdapter(
        val listComments:ArrayList<String>,
        val callback: (String) -> Unit,
        val dialog: SelectComentsDialog
        ): RecyclerView.Adapter<CommentsListAdapter.StatesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return StatesViewHolder(layoutInflater.inflate(R.layout.list_view_item, parent, false))
    }

    /**
     * The listener is set again on every bind so that it captures this row's current position.
     */
    override fun onBindViewHolder(holder: StatesViewHolder, position: Int) {
        holder.view.setOnClickListener{
            callback.invoke(listComments[position])
            // The dialog is closed only after the callback has received the chosen text. The
            // selection is handled before the dialog goes away.
            dialog.dismiss()
        }
        holder.render(listComments[position])
    }

    override fun getItemCount(): Int {
        return listComments.size
    }

    /**
     * render looks up the text view on every call instead of caching it.
     */
    class StatesViewHolder (val view: View) : RecyclerView.ViewHolder(view){
        fun render (comment:String){
            view.findViewById<TextView>(R.id.commentTextFromList).setText(comment)
        }
    }
}
