/*
 * Shows a list of comments with their start and end times. Each row can be swiped open to show a
 * delete area. addItems swaps in the caller's list and redraws everything. bind reports a tap on
 * the row (CLICK) or on the delete area (DELETE) through one callback, with the comment and its
 * position at bind time. The lockDelete flag decides whether the swipe can open at all.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout

import java.util.ArrayList

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class CommentsAdapter(private val context: Context,
                      private val endEvent:String,
                      private val lockDelete: Boolean = false,
                      private val callback: (OptionsAdapter, CommentFbFto, Int) -> Unit
) : RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder>() {

    private var listComments=arrayListOf<CommentFbFto>()

    /**
     * The adapter keeps the caller's list reference rather than a copy. Changes the caller makes
     * later show up only after another notify call.
     */
    fun addItems(list: ArrayList<CommentFbFto>){
        listComments = arrayListOf()
        listComments = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comments, parent, false)
        return CommentsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listComments.size
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        holder.bind(listComments[position], position)
    }

    inner class CommentsViewHolder internal constructor(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val lyt_comment: LinearLayout = itemView.findViewById(R.id.lyt_comment)
        private val lyt_delete: FrameLayout = itemView.findViewById(R.id.deleteLayout)
        private val comment: TextView = itemView.findViewById(R.id.txt_comment)
        private val dateInit: TextView = itemView.findViewById(R.id.txt_dateinit)
        private val indEnd: TextView = itemView.findViewById(R.id.ind_end)
        private val dateEnd: TextView = itemView.findViewById(R.id.txt_dateEnd)
        private val swipeRevealLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout)

        /**
         * The position is captured when the row is bound. A callback after a list change without a
         * rebind can report a stale index.
         */
        fun bind(item: CommentFbFto, position: Int) {
            comment.text = item.comment
            // An empty start date shows a blank field instead of being parsed.
            dateInit.text = if (item.dateInit != "")UtilsGUI.getTimeFromString(item.dateInit) else ""
            // The end marker is shown only when the comment has an end date.
            indEnd.visibility = if (item.dateEnd != "") View.VISIBLE else View.GONE
            // endEvent is used only for these log lines and does not affect what is shown.
            createLog(endEvent,"DateCommentEvent")
            createLog(item.dateEnd,"DateCommentEvent")
            // An empty end date means the comment is still open. For example, dateEnd "" shows "En
            // curso", while a filled date shows its formatted time.
            dateEnd.text = if (item.dateEnd != "") UtilsGUI.getTimeFromString(item.dateEnd) else "En curso"
            // When lockDelete is true the row cannot be dragged, so the delete area can never be
            // reached.
            swipeRevealLayout.setLockDrag(lockDelete)
            lyt_comment.setOnClickListener { callback.invoke(OptionsAdapter.CLICK,item,position) }
            lyt_delete.setOnClickListener {
                // The row is closed with animation before the callback runs, so a recycled view
                // does not stay swiped open.
                swipeRevealLayout.close(true)
                callback.invoke(OptionsAdapter.DELETE,item, position)
            }
        }

    }
}
