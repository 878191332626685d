/*
 * Shows notification settings as rows with a name and a check mark for active ones. addItems swaps
 * in a new list and redraws all rows. A tap on a row passes its item to the constructor's
 * callback.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.alerts.NotificationItemResponse

import org.jetbrains.anko.sdk27.coroutines.onClick

class ConfNotificationListAdapter(private val callback: (NotificationItemResponse) -> Unit) :
    RecyclerView.Adapter<ConfNotificationListAdapter.ConfNotificationListViewHolder>() {

    private var notificationList = arrayListOf<NotificationItemResponse>()

    /**
     * The given list is stored by reference, not copied. Any mutation the caller makes later needs
     * another notify to be drawn.
     */
    fun addItems(list: ArrayList<NotificationItemResponse>) {
        notificationList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfNotificationListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_row_config_list_alerts, parent, false)
        return ConfNotificationListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfNotificationListViewHolder, position: Int) {
        holder.bind(notificationList[position], position)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    inner class ConfNotificationListViewHolder internal constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        fun bind(item: NotificationItemResponse, position: Int) {
            itemView.findViewById<TextView>(R.id.item_title).text = item.alertName
            // Only an explicit true shows the check, so both false and null hide it. INVISIBLE
            // keeps the icon's space so titles stay aligned.
            itemView.findViewById<ImageView>(R.id.img_check).visibility =
                if (item.active == true) View.VISIBLE else View.INVISIBLE

            // The click handler comes from Anko's coroutine extension. It is set again on each
            // bind so that a recycled view reports its newly bound item.
            itemView.onClick {
                callback.invoke(item)
            }
        }

    }

}
