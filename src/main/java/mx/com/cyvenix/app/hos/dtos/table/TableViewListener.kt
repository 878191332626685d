/*
 * Looks up the tapped cell in data by row index, then by column index. When the cell wraps a
 * ContentData that has incidents, it opens IncidenceDialog with them.
 */
package mx.com.cyvenix.app.hos.dtos.table

import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.views.dialogs.IncidenceDialog
import ph.drametor.tableview.TableView
import ph.drametor.tableview.listener.ITableViewListener

/**
 * Shows the incidents of a tapped week table cell; data holds the cells as rows of columns.
 */
class TableViewListener(private val tableView: TableView, private val data: List<List<Any>>) : ITableViewListener {

    override fun onCellClicked(cellView: RecyclerView.ViewHolder, column: Int, row: Int) {
        // An index out of range, a header label, or any content other than a ContentData inside a
        // RandomDataCell ends the handler without a dialog.
        val content = (data.getOrNull(row)?.getOrNull(column) as? RandomDataCell)?.content as? ContentData ?: return
        val incidents = content.incidents
        // A null or empty list shows nothing. A missing stateKeyCode is passed as an empty string.
        if (!incidents.isNullOrEmpty())
            IncidenceDialog(tableView.context, incidents, content.stateKeyCode ?: "").showDialog()
    }

    /**
     * Header taps are ignored.
     */
    override fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, column: Int) {}

    override fun onRowHeaderClicked(rowHeaderView: RecyclerView.ViewHolder, row: Int) {}
}
