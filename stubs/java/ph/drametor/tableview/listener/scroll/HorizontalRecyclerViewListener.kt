// Stand-in for the table view library's HorizontalRecyclerViewListener: named by ITableView only.
package ph.drametor.tableview.listener.scroll

class HorizontalRecyclerViewListener
