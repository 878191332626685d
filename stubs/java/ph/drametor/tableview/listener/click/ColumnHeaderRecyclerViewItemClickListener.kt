// Stand-in for the table view library's ColumnHeaderRecyclerViewItemClickListener: named by ITableView only.
package ph.drametor.tableview.listener.click

class ColumnHeaderRecyclerViewItemClickListener
