/*
 * Shows a travel's incidents in a RecyclerView, one row per incident, with a circular badge, the
 * alert type name and the time exceeded. addItems replaces the whole list and redraws it, and
 * onBindViewHolder hands each item to the holder's bind. The badge colour comes from geColorState
 * and the time text from getTotalTimeFormat. Each row takes its badge from the one state code
 * passed in when the adapter is built.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class IncidencesAdapter(
    private val context: Context,
    private val state: String
) : RecyclerView.Adapter<IncidencesAdapter.IncidencesViewHolder>() {

    private var listIncidences: ArrayList<TravelIncidentFbDto> = arrayListOf()

    /**
     * A new list is built and filled, so later changes to the caller's list don't reach the
     * adapter, and every row is redrawn.
     */
    fun addItems(list: List<TravelIncidentFbDto>) {
        listIncidences = ArrayList()
        listIncidences.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidencesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_row_incidences, parent, false)
        return IncidencesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listIncidences.size
    }

    override fun onBindViewHolder(holder: IncidencesViewHolder, position: Int) {
        val item = listIncidences[position]
        holder.bind(item, position)
    }

    inner class IncidencesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.hos_state_image)
        private val textIn: TextView = itemView.findViewById(R.id.txt_incidence)
        private val minutes: TextView = itemView.findViewById(R.id.minutesex)

        /**
         * The badge text and colour come only from the adapter's state code, so every row shows
         * the same badge.
         */
        fun bind(item: TravelIncidentFbDto, position: Int) {
            val bitmap = UtilsGUI.textAsBitmap(
                state,
                context.resources.getDimension(R.dimen.size_18sp),
                Color.WHITE,
                true,
                Color.parseColor(geColorState(state))
            )
            image.setImageBitmap(
                UtilsGUI.getCircularBitmap(
                    bitmap,
                    Color.parseColor(geColorState(state))
                )
            )
            //Define propiedades a asignar
            textIn.text = item.alertTypeName
            // A null minutesExceeded is shown as zero time.
            minutes.text = getTotalTimeFormat(item.minutesExceeded?:0)
        }
    }

    /**
     * Maps the four known state codes to hex colour strings, which bind passes to
     * Color.parseColor.
     */
    fun geColorState(keyCode: String): String {
        return when (keyCode) {
            "FDS" -> "#ed1515"
            "ED" -> "#f9b233"
            "SC" -> "#1d71b8"
            "SSC" -> "#114263"
            else -> ""
        }
    }

    /**
     * Splits minutes into whole hours and the rest; for example, 125 gives "2" and "5". Both parts
     * go through UtilsGUI.getFormatTwoNumbers, and " m" is added to the minutes before that call.
     */
    fun getTotalTimeFormat(minutesLength: Int): String {
        val hours = "${minutesLength / 60}"
        val minutes = "${minutesLength % 60}"
        val tHours = UtilsGUI.getFormatTwoNumbers(hours)
        val tMinutes = UtilsGUI.getFormatTwoNumbers("$minutes m")
        return "$tHours h $tMinutes"
    }
}
