/*
 * Lists SignFbDto signatures in the services_item row layout and reuses convertView when given.
 * Only the title and subtitle are set, to the author name and the formatted creation date.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.SignFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class ListViewSignsAdapter(private val context: Context, private val dataSource: ArrayList<SignFbDto>) : BaseAdapter() {
    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        // Reused rows are safe here because each call sets both fields it uses.
        if (convertView == null) {
            view = inflater.inflate(R.layout.services_item, parent, false)
        } else {
            view = convertView
        }
        val item = getItem(position)

        view.findViewById<TextView>(R.id.item_title).text = item.authorName
        // creationDate must be non-null, or the !! throws before the row is returned.
        view.findViewById<TextView>(R.id.item_subtitle).text = UtilsGUI.Factory.getDateTimeFromString(item.creationDate!!)
        return view
    }

    override fun getItem(position: Int): SignFbDto {
        return dataSource[position]
    }

    /**
     * Position serves as id, so ids shift when the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataSource.size
    }
}
