/*
 * Declares the contract for a table view built from three CellRecyclerView instances: column
 * header, row header and cells. It covers their layout managers, the handlers for filtering,
 * selection, scrolling, column sorting and visibility, and the click and scroll listeners. It also
 * covers separator and color settings, plus operations for sorting, scrolling, hiding and showing
 * rows and columns, filtering and remeasuring. It holds no state or logic of its own. Every
 * property is a var, so an implementing class must provide storage for each one, and callers may
 * replace any of them.
 */
package ph.drametor.tableview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import ph.drametor.tableview.adapter.AbstractTableAdapter
import ph.drametor.tableview.adapter.recyclerview.CellRecyclerView
import ph.drametor.tableview.feature.filter.Filter
import ph.drametor.tableview.feature.sort.SortState
import ph.drametor.tableview.handler.ColumnSortHandler
import ph.drametor.tableview.handler.FilterHandler
import ph.drametor.tableview.handler.ScrollHandler
import ph.drametor.tableview.handler.SelectionHandler
import ph.drametor.tableview.handler.VisibilityHandler
import ph.drametor.tableview.layoutmanager.CellLayoutManager
import ph.drametor.tableview.layoutmanager.ColumnHeaderLayoutManager
import ph.drametor.tableview.listener.ITableViewListener
import ph.drametor.tableview.listener.click.ColumnHeaderRecyclerViewItemClickListener
import ph.drametor.tableview.listener.click.RowHeaderRecyclerViewItemClickListener
import ph.drametor.tableview.listener.scroll.HorizontalRecyclerViewListener
import ph.drametor.tableview.listener.scroll.VerticalRecyclerViewListener

interface ITableView {
    var isSorted: Boolean
    var columnHeaderHeight: Int
    /**
     * Handlers are exposed as replaceable properties; the interface itself does not define how
     * they interact with one another.
     */
    var filterHandler: FilterHandler
    var selectionHandler: SelectionHandler
    var scrollHandler: ScrollHandler
    var columnSortHandler: ColumnSortHandler
    var visibilityHandler: VisibilityHandler
    var cellLayoutManager: CellLayoutManager
    var horizontalRecyclerViewListener: HorizontalRecyclerViewListener
    var columnHeaderLayoutManager: ColumnHeaderLayoutManager
    var columnHeaderRecyclerViewItemClickListener: ColumnHeaderRecyclerViewItemClickListener
    var tableViewListener: ITableViewListener
    var adapter: AbstractTableAdapter
    var rowHeaderSortState: SortState
    var showVerticalSeparators: Boolean
    var showHorizontalSeparators: Boolean
    var separatorColor: Int
    var shadowColor: Int
    var selectedColor: Int
    var unselectedColor: Int
    var verticalRecyclerViewListener: VerticalRecyclerViewListener
    /**
     * These two are nullable, unlike the other index-like values, so an implementation can hold an
     * unset selection.
     */
    var selectedRow: Int?
    var selectedColumn: Int?
    var hasFixedWidth: Boolean
    var rowHeaderWidth: Int
    var ignoreSelectionColors: Boolean
    /**
     * The row header uses a plain LinearLayoutManager, while the cell and column header views have
     * their own custom layout manager types.
     */
    var columnHeaderRecyclerView: CellRecyclerView
    var cellRecyclerView: CellRecyclerView
    var rowHeaderRecyclerView: CellRecyclerView
    var rowHeaderLayoutManager: LinearLayoutManager
    var rowHeaderRecyclerViewItemClickListener: RowHeaderRecyclerViewItemClickListener
    var verticalItemDecoration: DividerItemDecoration
    var horizontalItemDecoration: DividerItemDecoration

    /**
     * Column sorting takes an index and a SortState, while the row header is sorted as a whole
     * with no index.
     */
    fun sortColumn(column: Int, sortState: SortState)
    fun sortRowHeader(sortState: SortState)
    fun getColumnSortState(column: Int): SortState
    fun scrollToRow(row: Int)
    fun scrollToColumn(column: Int)
    /**
     * Rows and columns get matched hide, show and query methods taking an index, plus bulk clear
     * and show-all variants.
     */
    fun hideColumn(column: Int)
    fun clearHiddenColumnList()
    fun hideRow(row: Int)
    fun clearHiddenRowList()
    fun isColumnVisible(column: Int): Boolean
    fun isRowVisible(row: Int): Boolean
    fun showRow(row: Int)
    fun showColumn(column: Int)
    fun showAllHiddenColumns()
    fun showAllHiddenRows()
    fun filter(filter: Filter)
    /**
     * Shares its name and parameter types with ViewGroup.addView(View, LayoutParams), with the
     * params nullable.
     */
    fun addView(child: View, params: ViewGroup.LayoutParams?)
    /**
     * Takes a single column index, so width recalculation is requested one column at a time.
     */
    fun remeasureColumnWidth(column: Int)
}
