/*
 * Builds the rows of an event-detail list from the adapter's own ArrayList of EventDetailModel,
 * inflating a new item_event_detail view on each getView call. getView cleans up the start-time
 * and length text and looks up the item's TypeHosEvent by localId. Only when a type is found does
 * it call the three setUp helpers, which fill in the reference name and icon, the state badge and
 * the address. Tapping a row sends its position, comment list and state to the callback given at
 * construction.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.io.IOException

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.model.EventDetailModel
import mx.com.cyvenix.app.hos.views.model.TypeHosEvent

class ListViewEventDetailAdapter(private val context: Context, private var dataSource: ArrayList<EventDetailModel>, private val callback: (position:Int, comment:ArrayList<CommentFbFto>, state:StateFbDto) -> Unit) : BaseAdapter() {
    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Swaps in a new empty list instead of emptying the current one, so the list passed to the
     * constructor keeps its items; getCount and getItem read only the new list afterwards.
     */
    fun clear() {
        dataSource = ArrayList()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = inflater.inflate(R.layout.item_event_detail, parent, false)
        val item = getItem(position)
        val comment = item.comment
        val state = item.state
        // Every 'h' becomes ':' and every 'm' is dropped, then the next lines remove whitespace,
        // so "08h 30m" becomes "08: 30m", then "08: 30", then "08:30".
        var dateTime = item.dateInit.replace("h", ":").replace("m", "")
        var duration = item.length.replace("h", ":").replace("m", "")
        dateTime = dateTime.filterNot { it.isWhitespace() }
        duration = duration.filterNot { it.isWhitespace() }
        // Null when no TypeHosEvent has this localId; the row then shows only the two time fields
        // plus whatever the layout sets by default.
        val type = TypeHosEvent.values().firstOrNull { it.localId == item.type }

        rowView.findViewById<TextView>(R.id.hos_ini)?.text = dateTime
        rowView.findViewById<TextView>(R.id.hos_end)?.text = duration

        // Both colours are set again on each call, so these two fields never keep a colour from
        // the type-specific helpers.
        rowView.findViewById<TextView>(R.id.hos_ini)?.setTextColor(
            ContextCompat.getColor(
                rowView.context,
                R.color.text_color
            )
        )
        rowView.findViewById<TextView>(R.id.hos_end)?.setTextColor(
            ContextCompat.getColor(
                rowView.context,
                R.color.gray_text_hard
            )
        )

        if (type != null) {
            setUpPiNameAndPiIcon(item, rowView, type)
            setUpImageEvent(item, rowView, type)
            setUpAddressEvent(item, rowView, type)
        }

        // The listener captures the position, comment and state from this call, so a tap reports
        // the data the row was built with.
        rowView.findViewById<LinearLayout>(R.id.lyt_item).setOnClickListener {
            createLog(comment, "COMENTARIOS EN ADAPTER")
            callback(position, comment, state)
        }
        return rowView
    }

    /**
     * Shows strNoLocation for an empty address; otherwise it strips every period, so "Av. Juarez
     * 12." becomes "Av Juarez 12", and for INCIDENCE it becomes "¡Av Juarez 12!". The gray set
     * first is replaced by red for INCIDENCE, whether or not the address is empty.
     */
    @Throws(IOException::class)
    private fun setUpAddressEvent(item: EventDetailModel, rowView: View, type: TypeHosEvent) {
        rowView.findViewById<TextView>(R.id.hos_address)
            .setTextColor(ContextCompat.getColor(rowView.context, R.color.gray_text))
        if(item.address.isEmpty()){
            rowView.findViewById<TextView>(R.id.hos_address)?.text = context.getString(R.string.strNoLocation)
        }else{
            rowView.findViewById<TextView>(R.id.hos_address)?.text = item.address
            var cad = item.address.filterNot { it == '.' }
            if(type == TypeHosEvent.INCIDENCE){
                rowView.findViewById<TextView>(R.id.hos_address)?.text = "¡" + cad + "!"
            }else{
                rowView.findViewById<TextView>(R.id.hos_address)?.text = cad
            }
        }
        if(type == TypeHosEvent.INCIDENCE){
            rowView.findViewById<TextView>(R.id.hos_address)?.setTextColor(context.getColor(R.color.detalle_rojo))
        }
    }

    /**
     * The name field is hidden only for an EVENT with a null or empty displayName, and INCIDENCE
     * rows always show it. Types other than EVENT and INCIDENCE hit the empty else, which leaves
     * the text and icon as the layout sets them.
     */
    private fun setUpPiNameAndPiIcon(item: EventDetailModel, rowView: View, type: TypeHosEvent) {
        rowView.findViewById<TextView>(R.id.pi_name)?.visibility = if(item.iPoint.displayName.isNullOrEmpty() && type == TypeHosEvent.EVENT){
            View.GONE
        }else{
            View.VISIBLE
        }
        when(type){
            TypeHosEvent.EVENT -> {              rowView.findViewById<TextView>(R.id.pi_name)?.text = if (item.iPoint.displayName.isNullOrEmpty()) {
                    context.getString(R.string.strNoReference)
                } else {
                    item.iPoint.displayName
                }
                rowView.findViewById<LinearLayout>(R.id.icon_pi)?.visibility = View.VISIBLE
                // A non-empty fillColor goes through Color.parseColor, which expects a form such
                // as "#RRGGBB"; an empty string falls back to the gray resource.
                rowView.findViewById<LinearLayout>(R.id.icon_pi)?.backgroundTintList = if(item.iPoint.fillColor!=""){
                    println("Qué pasa aquí "+item.iPoint)
                    ColorStateList.valueOf(Color.parseColor(item.iPoint.fillColor))
                }else{
                    ColorStateList.valueOf(context.getColor(R.color.gray))
                }
            }
            TypeHosEvent.INCIDENCE -> {
                rowView.findViewById<TextView>(R.id.pi_name)?.text = context.getString(R.string.str_incidence)
                rowView.findViewById<TextView>(R.id.pi_name)?.setTextColor(context.getColor(R.color.detalle_rojo))
                rowView.findViewById<LinearLayout>(R.id.icon_pi)?.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.detalle_rojo))
                // The red tint is applied, but the icon is then hidden for incidences.
                rowView.findViewById<LinearLayout>(R.id.icon_pi)?.visibility = View.GONE
            }else->{}
        }
    }

    /**
     * When a colour is set, the badge text is the state keycode, or "S/F" when the keycode is
     * null, and state.color is parsed once for the text background and again for the circle.
     */
    private fun setUpImageEvent(item: EventDetailModel, rowView: View, type:TypeHosEvent) {
        // With no color, a placeholder badge is drawn: "S/R" on dark grey for
        // events, " ! " on red otherwise.
        if(item.state.color==null){
            rowView.findViewById<ImageView>(R.id.hos_state_image).setImageBitmap(
                UtilsGUI.Factory.getCircularBitmap(
                    UtilsGUI.Factory.textAsBitmap(
                        if(type==TypeHosEvent.EVENT){"S/R"}else{" ! "},
                        context.resources.getDimension(R.dimen.size_18sp), Color.WHITE, true,
                        if(type==TypeHosEvent.EVENT){Color.DKGRAY}else{Color.RED}), if(type==TypeHosEvent.EVENT){Color.DKGRAY}else{Color.RED}))
        }else{
            rowView.findViewById<ImageView>(R.id.hos_state_image).setImageBitmap(
                UtilsGUI.Factory.getCircularBitmap(
                    UtilsGUI.Factory.textAsBitmap(
                        item.state.keycode ?: "S/F",
                        context.resources.getDimension(R.dimen.size_18sp), Color.WHITE, true,
                        Color.parseColor(item.state.color)), Color.parseColor(item.state.color)))
        }
    }

    /**
     * Indexes the list directly, so a position outside 0 until getCount throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): EventDetailModel {
        return dataSource[position]
    }

    /**
     * The id is just the position, so it does not follow an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataSource.size
    }
}
