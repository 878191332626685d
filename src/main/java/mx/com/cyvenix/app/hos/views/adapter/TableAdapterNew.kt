/*
 * Binds the same table library with its own header layouts, and renders minute counts as
 * hours:minutes through getTotalTimeFormat. Every cell is set to bold, black, all-caps text at the
 * start of its bind, and the later branches only set those same values again. What the branches
 * decide is the text. In ordinary rows, isHour cells are formatted as time and other cells show
 * datacolumn as is. In the endRow totals row, columns 3 through endColumn are formatted as time
 * and every other column shows the content's toString. Row headers receive no text and no corner
 * view is supplied.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.table.ContentData
import mx.com.cyvenix.app.hos.dtos.table.RandomDataCell
import mx.com.cyvenix.app.hos.dtos.table.viewholders.RandomDataCellViewHolder
import mx.com.cyvenix.app.hos.dtos.table.viewholders.RandomDataColumnHeaderViewHolderNew
import mx.com.cyvenix.app.hos.dtos.table.viewholders.RandomDataRowHeaderViewHolderNew
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import ph.drametor.tableview.adapter.AbstractTableAdapter
import ph.drametor.tableview.adapter.recyclerview.holder.AbstractViewHolder

/**
 * endColumn and endRow index the special last column and the totals row, and maxHourWeek is in
 * hours and is compared against minute totals after multiplying by 60.
 */
class TableAdapterNew constructor(
    private val context: Context,
    private val endColumn: Int,
    private val endRow: Int,
    private val maxHourWeek : Int,
) : AbstractTableAdapter(context) {

    /******************************/
    /* CELL                       */
    /*____________________________*/
    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RandomDataCellViewHolder(LayoutInflater.from(context).inflate(R.layout.table_cell_text_data, parent, false))
    }

    /**
     * The casts throw ClassCastException unless items are RandomDataCell, and content must be
     * ContentData wherever it is cast below.
     */
    override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItem: Any, column: Int, row: Int) {
        val cell: RandomDataCell = cellItem as RandomDataCell
        val viewHolder: RandomDataCellViewHolder = holder as RandomDataCellViewHolder

        /** Sets item on the cell view. **/
        viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
        // These three settings run for every cell, so each branch below starts from bold black
        // caps.
        viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        viewHolder.cellTextView.isAllCaps = true
        val regex = Regex("Total")
        // No text has been set yet in this bind, so label holds whatever the recycled view showed
        // last.
        val label = viewHolder.cellTextView.text

        // The match is case-sensitive, so "TOTAL" or "total" in the old text does not trigger it,
        // and any branch below that sets text replaces "TOTAL:".
        if (regex.containsMatchIn(label)!!) {
            viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
            viewHolder.cellTextView.isAllCaps = true
            viewHolder.cellTextView.text = "TOTAL:"
        }

        if (row != endRow) { //SI ES DIFERENTE AL ENDROW
            // Outside the totals row every cell must carry ContentData or this cast throws.
            val content = cell.content as ContentData

            viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
            viewHolder.cellTextView.isAllCaps = true
            viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))

                viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context, R.color.black))

                viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                viewHolder.cellTextView.isAllCaps = true

                // isHour means datacolumn is a minute count; null becomes 0 and shows as a zero
                // time, while a non-integer string makes toInt throw NumberFormatException.
                if (content.isHour){
                    viewHolder.cellTextView.text = getTotalTimeFormat( content.datacolumn?.toInt() ?: 0)
                    // In the last column and in incident-bearing cells the styling repeats the
                    // base bold black caps, so these cells look the same as the rest.
                    if (column == endColumn) {
                        val driverHours = content.datacolumn?.toInt()

                        viewHolder.cellTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        )
                        viewHolder.cellTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        )

                        viewHolder.cellTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        )
                        viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                        viewHolder.cellTextView.isAllCaps = true

                    } else {
                        if (content.incidents?.isNotEmpty() == true) {
                            viewHolder.cellTextView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.black
                                )
                            )
                            viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                            viewHolder.cellTextView.isAllCaps = true
                        }
                    }

                }else{
                    viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context, R.color.black))
                    viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                    viewHolder.cellTextView.isAllCaps = true
                    // Non-hour cells show datacolumn unchanged, and a null value leaves the view
                    // with empty text.
                    viewHolder.cellTextView.text = content.datacolumn
                }

        } else {
            //CUANDO ES EL ENDROW: TOTALES
            if (column in 3..endColumn) {
                // Columns 3 through endColumn of the totals row hold minute sums; columns before
                // 3, or past endColumn, go to the else branch.
                val content = cell.content as ContentData
                viewHolder.cellTextView.text = getTotalTimeFormat( content.datacolumn?.toInt() ?: 0)
                viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)

                    // Totals whose stateKeyCode is "FDS" skip the threshold checks entirely.
                    if (content.stateKeyCode != "FDS") {

                        val cielTotal = content.datacolumn?.toInt()

                        // With maxHourWeek 60 the limit is 3600 minutes, so 3700 takes the first
                        // branch, 3200 the second and 2800 the third; all three apply the same
                        // style.
                        if (cielTotal != null && cielTotal > maxHourWeek * 60) {
                            viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                            viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                            viewHolder.cellTextView.isAllCaps = true

                        } else if (cielTotal != null && cielTotal < maxHourWeek * 60 && cielTotal > 3000) {

                            viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                            viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                            viewHolder.cellTextView.isAllCaps = true

                        } else {

                            viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                            viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                            viewHolder.cellTextView.isAllCaps = true
                        }
                    }
            } else {
                viewHolder.cellTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                // Here the whole content object is shown through its toString rather than
                // datacolumn.
                viewHolder.cellTextView.text = cell.content.toString()
                viewHolder.cellTextView.setTypeface(Typeface.DEFAULT_BOLD)
                viewHolder.cellTextView.isAllCaps = true
            }

        }
    }

    /******************************/
    /* COLUMN_HEADER              */
    /*____________________________*/
    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Column headers use the New holder with the table_columnheader layout and get their text
        // from the header's toString.
        return  RandomDataColumnHeaderViewHolderNew(LayoutInflater.from(context).inflate(R.layout.table_columnheader, parent, false))
    }

    override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItem: Any, column: Int) {
        val columnHeaderHolder: RandomDataColumnHeaderViewHolderNew = holder as RandomDataColumnHeaderViewHolderNew
        val header: RandomDataCell = columnHeaderItem as RandomDataCell
        /** Sets item on the column header view. **/
        columnHeaderHolder.cellTextView.text = header.content.toString()
    }


    /**
     * A single cell view type means one holder layout is reused for every cell, totals row
     * included.
     */
    override fun getCellItemViewType(column: Int): Int {
        return 0
    }

    override fun getColumnHeaderItemViewType(column: Int): Int {
        return 0
    }

    /******************************/
    /* ROW_HEADER                 */
    /*____________________________*/
    override fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Row headers come from table_rowheader through the New holder type.
        return RandomDataRowHeaderViewHolderNew(LayoutInflater.from(context).inflate(R.layout.table_rowheader, parent, false))

    }

    /**
     * Nothing is bound, so each row header shows only what its inflated layout already contains.
     */
    override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItem: Any, row: Int) {
    }

    override fun getRowHeaderItemViewType(row: Int): Int {
        return 0
    }

    /**
     * The return value is null, so this adapter supplies no corner view.
     */
    override fun onCreateCornerView(): View? {
        LayoutInflater.from(context).inflate(R.layout.table_corner_view, null)
        return null
    }

    /**
     * Formats a length in minutes as hours:minutes.
     */
    fun getTotalTimeFormat(minutesLength: Int): String {
        // Integer division and rem split the count, for example 125 gives hours 2 and min 5, and
        // each part goes through UtilsGUI.Factory.getFormatTwoNumbers before being joined with a
        // colon.
        val hours = minutesLength / 60


        // Kotlin's / and rem truncate toward zero, so a negative input such as -65 gives -1 and
        // -5.
        val min = minutesLength.rem((60))

        return  UtilsGUI.Factory.getFormatTwoNumbers(hours.toString()) + ":" + UtilsGUI.Factory.getFormatTwoNumbers(min.toString())
    }
}
