// Stand-in for the table view library's ITableViewListener: clicks on cells and headers.
package ph.drametor.tableview.listener

import androidx.recyclerview.widget.RecyclerView

interface ITableViewListener {
    fun onCellClicked(cellView: RecyclerView.ViewHolder, column: Int, row: Int)
    fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, column: Int)
    fun onRowHeaderClicked(rowHeaderView: RecyclerView.ViewHolder, row: Int)
}
