/*
 * Shows TravelFbDto trips in services_item rows and reuses convertView when the list offers one.
 * Each row gets a title from the asset's vehicle number, an origin-destination subtitle and a
 * formatted start date. travelStatus picks the tint of two traffic-light views and which one of
 * three status labels is visible.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class ListViewServicesAdapter(private val context: Context, private val dataSource: ArrayList<TravelFbDto>) : BaseAdapter() {
    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Resolved by LoginDriverController.getActive() the first time it is read and cached after
     * that; it may be null.
     */
    private val driver: LoginDriver? by lazy {
        LoginDriverController.getActive()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        // Because views are recycled, every status branch below sets both tints and all three
        // labels, so a reused row keeps nothing from the trip it showed before.
        if (convertView == null) {
            view = inflater.inflate(R.layout.services_item, parent, false)
        } else {
            view = convertView
        }
        val item = getItem(position)

        var text = view.findViewById<TextView>(R.id.item_title)
        // Title rules: with no asset it shows "No disponible", and an asset with an empty
        // vehicleNumber shows a blank title.
        text.text =
            if (item.asset != null) {
                if (item.asset!!.vehicleNumber != "")
                    item.asset!!.vehicleNumber
                else
                    ""
            }else{
                "No disponible"
            }

        text = view.findViewById<TextView>(R.id.item_subtitle)
        // Requires information to be non-null; the !! throws NullPointerException otherwise, and
        // the same holds for the date below.
        text.text = item.information!!.origin+" - "+item.information!!.destination

        text = view.findViewById<TextView>(R.id.item_content)
        // An empty dateInit leaves the date blank; any other value is formatted by UtilsGUI.
        text.text =
            if (item.information!!.dateInit != "")
                UtilsGUI.Factory.getDateTime(item.information!!.dateInit!!)
            else
                ""

        // Mapping: 0 gives green and "open", 1 gives orange and "ended", and any other number
        // gives gray and "signed". The let block returns Unit, not null, so the run block after ?:
        // runs only when travelStatus is null, and then shows the same orange "ended" state as 1.
        item.travelStatus?.let {
            when (it) {
                0 ->{
                    view.findViewById<FrameLayout>(R.id.traffic_light_one).backgroundTintList = view.resources.getColorStateList(R.color.colorPrimaryGreen)
                    view.findViewById<RelativeLayout>(R.id.traffic_light_two).backgroundTintList = view.resources.getColorStateList(R.color.colorPrimaryGreen)
                    view.findViewById<TextView>(R.id.image_status_open).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.image_status_ended).visibility = View.GONE
                    view.findViewById<TextView>(R.id.image_status_signed).visibility = View.GONE
                }
                1 ->{
                    view.findViewById<FrameLayout>(R.id.traffic_light_one).backgroundTintList = view.resources.getColorStateList(R.color.t_orange)
                    view.findViewById<RelativeLayout>(R.id.traffic_light_two).backgroundTintList = view.resources.getColorStateList(R.color.t_orange)
                    view.findViewById<TextView>(R.id.image_status_ended).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.image_status_signed).visibility = View.GONE
                    view.findViewById<TextView>(R.id.image_status_open).visibility = View.GONE
                }
                else ->{
                    view.findViewById<FrameLayout>(R.id.traffic_light_one).backgroundTintList = view.resources.getColorStateList(R.color.gray)
                    view.findViewById<RelativeLayout>(R.id.traffic_light_two).backgroundTintList = view.resources.getColorStateList(R.color.gray)
                    view.findViewById<TextView>(R.id.image_status_signed).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.image_status_ended).visibility = View.GONE
                    view.findViewById<TextView>(R.id.image_status_open).visibility = View.GONE
                }
            }
        }?: kotlin.run {
            view.findViewById<FrameLayout>(R.id.traffic_light_one).backgroundTintList = view.resources.getColorStateList(R.color.t_orange)
            view.findViewById<RelativeLayout>(R.id.traffic_light_two).backgroundTintList = view.resources.getColorStateList(R.color.t_orange)
            view.findViewById<TextView>(R.id.image_status_ended).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.image_status_signed).visibility = View.GONE
            view.findViewById<TextView>(R.id.image_status_open).visibility = View.GONE
        }

        return view
    }

    /**
     * Direct list access; a position out of range throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): TravelFbDto {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataSource.size
    }
}
