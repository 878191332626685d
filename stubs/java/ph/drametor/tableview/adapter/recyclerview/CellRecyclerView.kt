// Stand-in for the table view library's CellRecyclerView: named by ITableView only.
package ph.drametor.tableview.adapter.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class CellRecyclerView(context: Context) : RecyclerView(context)
