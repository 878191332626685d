/*
 * Feeds an ExpandableListView where each group is a title string and its children are the
 * HosStateTimePoint entries stored under that title in listData. Group and child lookups both go
 * through listTitles, so the order of titles sets the group order and every title must be a key in
 * listData. Group rows show the title with an arrow that turns when expanded. Child rows show the
 * formatted length and a round badge with the state's keycode in the state's color.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.HosStateTimePoint
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class ExpandableListViewAdapter(private val context: Context,
                                private val listTitles : ArrayList<String>,
                                private val listData : HashMap<String,ArrayList<HosStateTimePoint>>): BaseExpandableListAdapter() {

    val inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getGroup(groupPosition: Int): String {
        return listTitles[groupPosition]
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val titleCheckpoint = getGroup(groupPosition)
        val view = convertView ?: inflater.inflate(R.layout.item_title_summary_expandable, null)
        val btnDropDown = view.findViewById<ImageView>(R.id.expandableIcon)
        // Expanded groups turn the icon to -180 degrees (180f*-1f) and collapsed groups return it
        // to 0. The animation starts from whatever rotation a reused view already had.
        btnDropDown?.animate()?.rotation(if (isExpanded) 180f*-1f else 0f)?.start()
        view.findViewById<TextView>(R.id.hos_title).text = titleCheckpoint
        return view
    }

    override fun getGroupCount(): Int {
        return listTitles.count()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The !! throws a NullPointerException if a title has no entry in listData. getChild
        // relies on the same lookup.
        return listData[listTitles[groupPosition]]!!.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): HosStateTimePoint {
        return listData[listTitles[groupPosition]]!![childPosition]
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val stateTime = getChild(groupPosition, childPosition)
        val view = convertView ?: inflater.inflate(R.layout.item_summay_expandable, null)
        val txtTime = view.findViewById<TextView>(R.id.hos_time)
        txtTime.text = HosController.getTotalTimeFormatNotLetters(stateTime.lengthMinutes)
        val imgFrame = view.findViewById<ImageView>(R.id.hos_state)
        // The keycode is drawn into a bitmap at the 18sp dimension, in white on the state's color,
        // then cropped to a circle of that color. A null keycode throws at !!, and
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        imgFrame.setImageBitmap(UtilsGUI.Factory.getCircularBitmap(UtilsGUI.Factory.textAsBitmap(stateTime.state.keycode!!,context.resources.getDimension(R.dimen.size_18sp),Color.WHITE,true,Color.parseColor(stateTime.state.color)), Color.parseColor(stateTime.state.color)))
        return view
    }

    /**
     * IDs are only positions, and hasStableIds returns false, so the list does not rely on them
     * across data changes.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }
}
