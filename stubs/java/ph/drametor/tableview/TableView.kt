// Stand-in for the table view library's TableView: a scrollable grid of the adapter's column headers, row headers and cells.
package ph.drametor.tableview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import ph.drametor.tableview.adapter.AbstractTableAdapter
import ph.drametor.tableview.adapter.recyclerview.holder.AbstractViewHolder
import ph.drametor.tableview.listener.ITableViewListener

class TableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var tableAdapter: AbstractTableAdapter? = null
    private var listener: ITableViewListener? = null
    private var headerWidth = (100 * resources.displayMetrics.density).toInt()
    private val headerRow = line(LinearLayout.HORIZONTAL)
    private val rowsLayout = line(LinearLayout.VERTICAL)
    private val verticalScroll = ScrollView(context)
    private val rowHeaderViews = mutableListOf<View>()

    init {
        verticalScroll.addView(rowsLayout)
        val content = line(LinearLayout.VERTICAL)
        content.addView(headerRow)
        content.addView(verticalScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f))
        val horizontalScroll = HorizontalScrollView(context)
        horizontalScroll.isFillViewport = true
        horizontalScroll.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(horizontalScroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun line(orientation: Int) = LinearLayout(context).apply {
        this.orientation = orientation
        dividerDrawable = GradientDrawable().apply { setColor(Color.LTGRAY); setSize(1, 1) }
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }

    fun setAdapter(adapter: AbstractTableAdapter) {
        tableAdapter?.tableView = null
        tableAdapter = adapter
        adapter.tableView = this
        adapter.rowHeaderWidth?.let { headerWidth = it }
        rebuild()
    }

    fun setTableViewListener(listener: ITableViewListener) {
        this.listener = listener
    }

    /** Width in pixels of the row-header column (0 hides the row headers). */
    fun setRowHeaderWidth(width: Int) {
        headerWidth = width
        for (view in rowHeaderViews) view.layoutParams = view.layoutParams.apply { this.width = width }
        requestLayout()
    }

    fun scrollToRow(row: Int) {
        post { rowsLayout.getChildAt(row)?.let { verticalScroll.scrollTo(0, it.top) } }
    }

    /** Builds every header and cell view from the adapter's items. */
    internal fun rebuild() {
        val adapter = tableAdapter ?: return
        headerRow.removeAllViews()
        rowsLayout.removeAllViews()
        rowHeaderViews.clear()
        val cells = adapter.cellItems
        val columnCount = maxOf(adapter.columnHeaderItems.size, cells.maxOfOrNull { it.size } ?: 0)
        val rowCount = maxOf(adapter.rowHeaderItems.size, cells.size)
        val widths = IntArray(columnCount) { (48 * resources.displayMetrics.density).toInt() }

        val corner = adapter.onCreateCornerView() ?: Space(context)
        rowHeaderViews += corner
        headerRow.addView(corner, LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT))
        val columnHeaders = adapter.columnHeaderItems.mapIndexed { column, item ->
            val holder = adapter.onCreateColumnHeaderViewHolder(headerRow, adapter.getColumnHeaderItemViewType(column))
            adapter.onBindColumnHeaderViewHolder(holder as AbstractViewHolder, item, column)
            holder.itemView.setOnClickListener { listener?.onColumnHeaderClicked(holder, column) }
            holder.itemView.also { measureInto(it, widths, column) }
        }

        val rows = (0 until rowCount).map { row ->
            val rowLayout = line(LinearLayout.HORIZONTAL)
            val rowHeader = adapter.rowHeaderItems.getOrNull(row)?.let { item ->
                val holder = adapter.onCreateRowHeaderViewHolder(rowLayout, adapter.getRowHeaderItemViewType(row))
                adapter.onBindRowHeaderViewHolder(holder as AbstractViewHolder, item, row)
                holder.itemView.setOnClickListener { listener?.onRowHeaderClicked(holder, row) }
                holder.itemView
            } ?: Space(context)
            rowHeaderViews += rowHeader
            rowLayout.addView(rowHeader, LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT))
            val cellViews = cells.getOrNull(row).orEmpty().mapIndexed { column, item ->
                val holder = adapter.onCreateCellViewHolder(rowLayout, adapter.getCellItemViewType(column))
                adapter.onBindCellViewHolder(holder as AbstractViewHolder, item, column, row)
                holder.itemView.setOnClickListener { listener?.onCellClicked(holder, column, row) }
                holder.itemView.also { measureInto(it, widths, column) }
            }
            rowLayout to cellViews
        }

        columnHeaders.forEachIndexed { column, view ->
            headerRow.addView(view, LinearLayout.LayoutParams(widths[column], ViewGroup.LayoutParams.MATCH_PARENT))
        }
        for ((rowLayout, cellViews) in rows) {
            cellViews.forEachIndexed { column, view ->
                rowLayout.addView(view, LinearLayout.LayoutParams(widths[column], ViewGroup.LayoutParams.MATCH_PARENT))
            }
            rowsLayout.addView(rowLayout)
        }
        requestLayout()
        invalidate()
    }

    /** Gives the view some padding if it has none and widens its column to fit it. */
    private fun measureInto(view: View, widths: IntArray, column: Int) {
        if (view.paddingLeft == 0 && view.paddingRight == 0) {
            val pad = (6 * resources.displayMetrics.density).toInt()
            view.setPadding(pad, pad, pad, pad)
        }
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        widths[column] = maxOf(widths[column], view.measuredWidth)
    }
}
