/*
 * Finds row_header_text once when the holder is created, so binding a row header label reuses the
 * same TextView.
 */
package mx.com.cyvenix.app.hos.dtos.table.viewholders

import android.view.View
import android.widget.TextView
import mx.com.cyvenix.app.hos.R
import ph.drametor.tableview.adapter.recyclerview.holder.AbstractViewHolder

class RandomDataRowHeaderViewHolder(itemView: View) : AbstractViewHolder(itemView) {
    val cellTextView: TextView = itemView.findViewById(R.id.row_header_text)
}
