/*
 * Supplies string rows for a spinner or list. Each row is inflated from spinner_item and shows its
 * string at a text size in sp, optionally in bold. Size and boldness are fixed per adapter by the
 * constructor, which defaults to 20 and not bold.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.util.ArrayList
import mx.com.cyvenix.app.hos.R

class SpinnerAdapter(
    private val context: Context,
    private val list: ArrayList<String>,
    private val sizeOfText: Float = 20F,
    private val isBold: Boolean = false) : BaseAdapter() {

    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): String {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Get view for row item
        val newView = convertView ?: inflater.inflate(R.layout.spinner_item, parent, false)

        // Get title element
        val title = newView.findViewById(R.id.item_title) as TextView
        title.text = getItem(position)
        // The size is read in scaled pixels, so 20F also follows the user's font scale setting.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOfText)
        // Bold is applied but never cleared. Every row of one adapter shares the same isBold, so
        // reused rows stay consistent.
        if(isBold) title.setTypeface(null, Typeface.BOLD)


        return newView
    }

}
