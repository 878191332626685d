/*
 * Lists StateFbDto states inside a StateDialog for create, read, update and delete screens,
 * drawing the same badge-and-title rows as the service-state list. Tapping a row hands the whole
 * StateFbDto to callback instead of an index. Unlike the service-state list, the click handler
 * does not dismiss the dialog, so closing it is left to whatever handles the callback.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.dialogs.StateDialog

class StatestListAdapterForCrud(
    val listStates: ArrayList<StateFbDto>,
    val dialog: StateDialog,
    val callback: (StateFbDto) -> Unit) :
        RecyclerView.Adapter<StatestListAdapterForCrud.StatesViewHolder>() {

    class StatesViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun render(state: StateFbDto) {
            // The badge is drawn only when the layout has hos_state_image. In that case keycode
            // must be non-null and color must be a colour string Color.parseColor accepts, or the
            // bind throws.
            val image = view.findViewById<ImageView>(R.id.hos_state_image) as ImageView?
            if(image != null){
                image.setImageBitmap(
                        UtilsGUI.getCircularBitmap(
                                UtilsGUI.textAsBitmap(
                                        state.keycode!!,
                                        view.context.resources.getDimension(R.dimen.size_18sp), Color.WHITE,true, Color.parseColor(state.color)),
                                Color.parseColor(state.color))
                )
            }
            view.findViewById<TextView>(R.id.state_name).text = state.title
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatesViewHolder {
        val inflateView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_state_of_service, parent, false)
        return StatesViewHolder(inflateView)
    }

    override fun onBindViewHolder(holder: StatesViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled row always passes the state at
        // its current position.
        holder.view.setOnClickListener {
            callback.invoke(listStates[position])
        }
        holder.render(listStates[position])
    }

    override fun getItemCount(): Int {
        return listStates.size
    }

}
