// Stand-in for the table view library's AbstractTableAdapter: holds the items and makes/binds the views TableView shows.
package ph.drametor.tableview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ph.drametor.tableview.TableView
import ph.drametor.tableview.adapter.recyclerview.holder.AbstractViewHolder

abstract class AbstractTableAdapter(@Suppress("UNUSED_PARAMETER") context: Context) {
    var cellItems: List<List<Any>> = emptyList()
        private set
    var columnHeaderItems: List<Any> = emptyList()
        private set
    var rowHeaderItems: List<Any> = emptyList()
        private set
    internal var tableView: TableView? = null
    internal var rowHeaderWidth: Int? = null

    abstract fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindCellViewHolder(holder: AbstractViewHolder, cellItem: Any, column: Int, row: Int)
    abstract fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItem: Any, column: Int)
    abstract fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItem: Any, row: Int)
    abstract fun getCellItemViewType(column: Int): Int
    abstract fun getColumnHeaderItemViewType(column: Int): Int
    abstract fun getRowHeaderItemViewType(row: Int): Int
    abstract fun onCreateCornerView(): View?

    /** Replaces all items (cells as rows of columns) and redraws the attached table. */
    fun setAllItems(cellItems: List<List<Any>>, columnHeaderItems: List<Any>, rowHeaderItems: List<Any>) {
        this.cellItems = cellItems
        this.columnHeaderItems = columnHeaderItems
        this.rowHeaderItems = rowHeaderItems
        tableView?.rebuild()
    }

    /** Width in pixels of the row-header column of the attached table. */
    fun setRowHeaderWidth(width: Int) {
        rowHeaderWidth = width
        tableView?.setRowHeaderWidth(width)
    }
}
