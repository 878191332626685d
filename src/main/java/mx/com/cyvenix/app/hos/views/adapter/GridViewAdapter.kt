/*
 * Fills a grid with one cell per HosStateTimePoint in dataSource, using positions as item IDs.
 * Each cell shows a label for the state, the length formatted by HosController, and a background
 * in the state's color.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.HosStateTimePoint
import mx.com.cyvenix.app.hos.hos.HosController

class GridViewAdapter(private val context: Context,
                      private val dataSource : ArrayList<HosStateTimePoint>): BaseAdapter() {

    val inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: inflater.inflate(R.layout.item_summary_grid, null)
        val point=getItem(position)
        // The raw keycode is shown first and stays for any code other than the four handled below.
        // Those four replace it with a Spanish label.
        view.findViewById<TextView>(R.id.hos_state).text=point.state.keycode
        when(point.state.keycode){
            "ED"-> view.findViewById<TextView>(R.id.hos_state).text="En descando"
            "FDS"-> view.findViewById<TextView>(R.id.hos_state).text="Fuera de servicio"
            "SSC"-> view.findViewById<TextView>(R.id.hos_state).text="Servicio sin conducir"
            "SC"-> view.findViewById<TextView>(R.id.hos_state).text="Servicio conduciendo"
        }
        view.findViewById<TextView>(R.id.hos_time).text= HosController.getTotalTimeFormatNotLetters(point.lengthMinutes)
        // Color.parseColor throws IllegalArgumentException if the state's color string is not a
        // color it can parse.
        view.findViewById<LinearLayout>(R.id.hos_state_layout).background=ColorDrawable(Color.parseColor(point.state.color))
        return view
    }

    override fun getItem(position: Int): HosStateTimePoint {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataSource.size
    }
}
