/*
 * Renders a list of EventFbDto events as rows of item_swipe. For each event it finds the matching
 * state in listState through HosController.getStateByKeyCode and shows the start date and time,
 * the duration, the latest comment with a count, and a badge with the state's key code on the
 * state's colour. The driver is loaded from LoginDriverController.active on the first getView and
 * then kept, because an open event's duration is measured up to the current time in that driver's
 * time zone.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.ArrayList
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class ListViewSwipeAdapter(
        private val context: Context,
        private val listState: ArrayList<StateFbDto>,
        private val dataSource: ArrayList<EventFbDto>) : BaseAdapter() {

    /**
     * Null until the first getView call. It must be set by the time an open event is drawn,
     * because its timeZone is dereferenced with !!.
     */
    var driver: LoginDriver? = null

    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): EventFbDto {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Get view for row item
        var newView = convertView ?: inflater.inflate(R.layout.item_swipe, parent, false)
        if(driver == null) driver = LoginDriverController.active

        val item = getItem(position)
        // The lookup result is force-unwrapped when the badge is drawn, so each event's
        // stateKeycode must match an entry in listState.
        val state = HosController.getStateByKeyCode(item.stateKeycode!!, listState)

        (newView.findViewById(R.id.hos_date) as TextView)
            .text = UtilsGUI.getDateFormatted(item.dateInit!!)

        (newView.findViewById(R.id.hos_time) as TextView)
            .text = UtilsGUI.getTimeFromString(item.dateInit!!)


        // A non-empty end date gives a fixed duration: a start of 08:00 and an end of 09:30 give
        // 90 minutes, which getTotalTimeFormat then formats.
        if(item.dateEnd != ""){
            (newView.findViewById(R.id.hos_length) as TextView)
                .text = HosController.getTotalTimeFormat(
                UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(item.dateInit!!, item.dateEnd!!)
            )
        } else {
            // Event still open: measure up to now in the driver's time zone
            (newView.findViewById(R.id.hos_length) as TextView)
                .text = HosController.getTotalTimeFormat(
                UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(item.dateInit!!, UtilsGUI.getDateISO8601(driver!!.timeZone!!))
            )
            (newView.findViewById(R.id.hos_length) as TextView)
                .setTextColor(ContextCompat.getColor(newView.context, R.color.blue))
        }


        val comment = newView.findViewById(R.id.hos_comment) as TextView
        val commentSize = newView.findViewById(R.id.hos_comment_size) as TextView
        // Null comments and an empty comment list both take the else branch. Both views are set
        // explicitly in each branch because a recycled row may still carry the visibility of an
        // earlier row.
        if (item.comments?.isNotEmpty() == true) {

            comment.visibility = View.VISIBLE
            comment.text = item.comments?.last()?.comment.toString()


            // For example, three comments show the last comment's text and "3+". A single comment
            // shows only the text, with the count hidden.
            commentSize.text = "${item.comments?.size}+"
            commentSize.visibility = if(item.comments!!.size > 1) View.VISIBLE else View.GONE
        } else {
            comment.visibility = View.GONE
            commentSize.visibility = View.GONE
        }

        // The key code is drawn in white on the state's colour and then cropped to a circle.
        // Color.parseColor throws if state.color is not a parsable colour string.
        val image = newView.findViewById(R.id.hos_state_image) as ImageView
        image.setImageBitmap(UtilsGUI.getCircularBitmap(
            UtilsGUI.textAsBitmap(
                state!!.keycode!!,
                context.resources.getDimension(R.dimen.size_18sp), Color.WHITE,true, Color.parseColor(state.color)),
            Color.parseColor(state.color)))

        return newView
    }

}
