// Stand-in for the table view library's VerticalRecyclerViewListener: named by ITableView only.
package ph.drametor.tableview.listener.scroll

class VerticalRecyclerViewListener
