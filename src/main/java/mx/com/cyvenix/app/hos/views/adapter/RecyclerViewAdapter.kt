/*
 * Shows the StateFbDto list in a RecyclerView with one StateItemHolder per row. Each holder is
 * created with the listener and, on every bind, receives the context, its state and the currently
 * selected key code. This adapter keeps the selection only as that key code string.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.views.holder.StateItemHolder
import mx.com.cyvenix.app.hos.views.interface_.MySelectState

class RecyclerViewAdapter(
    val context: Context,
    private val listState: ArrayList<StateFbDto>,
    private val listener:  MySelectState
): RecyclerView.Adapter<StateItemHolder>() {

    /**
     * Holds an empty string until itemSelected is first called.
     */
    private var itemSelected = ""

    fun itemSelected(keyCode: String ){
        itemSelected = keyCode
        // Rebinds every row, so each holder can redraw itself against the new key code.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StateItemHolder(inflater, parent, listener)
    }

    override fun onBindViewHolder(holder: StateItemHolder, position: Int) {
        val dto: StateFbDto = listState[position]
        holder.bind(context, dto, itemSelected)
    }

    override fun getItemCount(): Int
        = listState.size


}
