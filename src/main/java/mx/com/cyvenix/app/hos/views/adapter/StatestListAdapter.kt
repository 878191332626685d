/*
 * Lists StateFbDto states in a RecyclerView shown inside a NewServiceDialog. Each row shows a
 * circular badge with the state's key code on its colour, plus the state title. Tapping a row maps
 * its key code to an option index, passes that index to callback, and then dismisses the dialog,
 * so the callback runs before the dialog closes.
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
import mx.com.cyvenix.app.hos.views.dialogs.NewServiceDialog

class StatestListAdapter(
    val listStates: ArrayList<StateFbDto>,
    val callback: (Int?) -> Unit,
    val dialog: NewServiceDialog) :
        RecyclerView.Adapter<StatestListAdapter.StatesViewHolder>() {

    class StatesViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun render(state: StateFbDto) {
            // The badge view is optional: a layout without hos_state_image gets only the title.
            // When the badge is drawn, keycode must be non-null and color must parse.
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
        // The listener captures the position it was bound with. It is set again on every bind, so
        // a reused row reports the state it currently shows.
        holder.view.setOnClickListener {
            callback.invoke(getItemSelectedInt(listStates[position].keycode))
            dialog.dismiss()
        }
        holder.render(listStates[position])
    }

    override fun getItemCount(): Int {
        return listStates.size
    }

    // Maps a state key code to its option index; a missing key code counts as the first option
    private fun getItemSelectedInt(keyCode: String?): Int? =
        when(keyCode){
            // For example, "ED" gives 2, while an unlisted key code such as "XYZ" gives null,
            // which is passed to callback unchanged.
            null, "" -> 0
            "SC"  -> 0
            "SSC" -> 1
            "ED"  -> 2
            "FDS" -> 3
            else  -> null
        }

}
