// Stand-in for the table view library's RowHeaderRecyclerViewItemClickListener: named by ITableView only.
package ph.drametor.tableview.listener.click

class RowHeaderRecyclerViewItemClickListener
