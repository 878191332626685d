// Stand-in for the table view library's AbstractViewHolder: base holder of header and cell views.
package ph.drametor.tableview.adapter.recyclerview.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
