/*
 * Binds the table library's cells, column headers, row headers and corner view from RandomDataCell
 * items, and shows each cell's ContentData.datacolumn text. Every cell bind first clears the
 * background. Column 7 of any row other than endRow is then coloured red, yellow or green from its
 * numeric value, unless the row equals the index stored in Hawk under "fdsP". Cells outside that
 * rule turn red when their incidents list is non-empty. Each section uses a single view type, so
 * one holder layout is inflated and recycled per section.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.table.ContentData
import mx.com.cyvenix.app.hos.dtos.table.RandomDataCell
import mx.com.cyvenix.app.hos.dtos.table.viewholders.RandomDataCellViewHolder
import mx.com.cyvenix.app.hos.dtos.table.viewholders.RandomDataColumnHeaderViewHolder
import mx.com.cyvenix.app.hos.dtos.table.viewholders.RandomDataRowHeaderViewHolder
import mx.com.cyvenix.app.hos.utils.createLog
import ph.drametor.tableview.adapter.AbstractTableAdapter
import ph.drametor.tableview.adapter.recyclerview.holder.AbstractViewHolder

/**
 * endRow is the one row whose column 7 skips the threshold colouring, and context serves both
 * layout inflation and colour lookup.
 */
class TableAdapter constructor(private val context: Context, private val endRow : Int) : AbstractTableAdapter(context) {

 /******************************/
 /* CELL                       */
 /*____________________________*/
 override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
  return RandomDataCellViewHolder(LayoutInflater.from(context).inflate(R.layout.table_cell_text_data, parent, false))
 }

 /**
  * The casts throw ClassCastException unless the table is fed RandomDataCell items whose content
  * is ContentData.
  */
 override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItem: Any, column: Int, row: Int) {
  val cell: RandomDataCell = cellItem as RandomDataCell
  val viewHolder: RandomDataCellViewHolder = holder as RandomDataCellViewHolder
  val content = cell.content as ContentData
  /** Sets item on the cell view. **/
  viewHolder.cellTextView.text = content.datacolumn
  // Holders are recycled, so the background is reset before any branch runs; otherwise a cell that
  // matches no rule would keep the colour of the last cell bound to that view.
  viewHolder.cellTextView.setBackgroundColor(Color.TRANSPARENT)

   createLog(endRow, "EndRow")
  // Column 7 of endRow falls to the else branch and so gets only the incidents check.
  if (column == 7 && row != endRow) {

   // Hawk returns -1 when "fdsP" has never been stored, and no row index is negative, so no row is
   // skipped then; when it is stored, the matching row keeps its transparent background.
   val cielisP : Int? = Hawk.get("fdsP",-1)
   if (cielisP == null || cielisP != row) {

    val cielCounter = content.datacolumn?.toDouble()

    // Above 72 is red, strictly between 50 and 72 is yellow, anything else is green, for example
    // 80 red, 60 yellow, 50 or 12 green.
    if (cielCounter != null && cielCounter > 72) {
     viewHolder.cellTextView.setBackgroundColor(ContextCompat.getColor(context!!,
      R.color.t_red
     ))
    } else if (cielCounter != null && cielCounter < 72 && cielCounter > 50) {


     viewHolder.cellTextView.setBackgroundColor(ContextCompat.getColor(context!!,
      R.color.t_yellow
     ))


    } else {
     viewHolder.cellTextView.setBackgroundColor(ContextCompat.getColor(context!!,
      R.color.t_green
     ))
    }
   }
  } else {

   // A null or empty incidents list leaves the cell transparent.
   if (content.incidents?.isNotEmpty() == true){
    viewHolder.cellTextView.setBackgroundColor(ContextCompat.getColor(context!!,
      R.color.t_red
    ))
   }

  }
 }
 /******************************/
 /* COLUMN_HEADER              */
 /*____________________________*/
 override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
  return RandomDataColumnHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.table_column_header_text_data, parent, false))
 }

 override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItem: Any, column: Int) {
  val columnHeaderHolder: RandomDataColumnHeaderViewHolder = holder as RandomDataColumnHeaderViewHolder
  val header: RandomDataCell = columnHeaderItem as RandomDataCell
  /** Sets item on the column header view. **/
  columnHeaderHolder.cellTextView.text = header.content.toString()
 }


 /**
  * Returning 0 for every column means the single holder type from onCreateCellViewHolder serves
  * the whole grid.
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
  return RandomDataRowHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.table_row_header_text_data, parent, false))
 }

 override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItem: Any, row: Int) {
  val rowHeaderHolder: RandomDataRowHeaderViewHolder = holder as RandomDataRowHeaderViewHolder
  val header: RandomDataCell =  rowHeaderItem as RandomDataCell
  /** Sets item on the row header view. **/
  rowHeaderHolder.cellTextView.text = header.content.toString()
 }

 override fun getRowHeaderItemViewType(row: Int): Int {
  return 0
 }

 override fun onCreateCornerView(): View {
  // With a null parent the root's layout parameters from the XML are not applied to the corner
  // view.
  return LayoutInflater.from(context).inflate(R.layout.table_corner_view, null)
 }
}
