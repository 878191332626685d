/*
 * Binds a list of TimeStateItemModel entries to an AdapterView. Each row shows the item's title
 * and subtitle and a circular image placeholder built from the item's text and colour. getView
 * reuses a recycled row when one is passed in, inflates states_time_item otherwise, and fills the
 * row from getItem, so rows follow the order of the backing list.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.subinkrishna.widget.CircularImageView
import java.util.ArrayList
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.model.TimeStateItemModel

class ListViewStatesTimeAdapter(
    private val context: Context,
    private val dataSource: ArrayList<TimeStateItemModel>) : BaseAdapter() {

    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): TimeStateItemModel {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so ids change whenever items are inserted or removed
        // before a row.
        return position.toLong()
    }

    /**
     * Every field of the row is reassigned on each call, so a recycled row never shows data from
     * its previous item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Get view for row item
        var newView = convertView ?: inflater.inflate(R.layout.states_time_item, parent, false)

        // Get title element
        val title = newView.findViewById(R.id.hos_state_time) as TextView

        val item = getItem(position)
        title.text = item.title

        // Get subtitle element
        val subtitle = newView.findViewById(R.id.hos_state_exceed) as TextView
        subtitle.text = item.subtitle

        val image = newView.findViewById(R.id.hos_state_image) as CircularImageView

        // The placeholder uses the item's textImage and colorImage, with white passed as the last
        // argument.
        image.setPlaceholder(item.textImage, item.colorImage, Color.WHITE)


        return newView
    }

}
