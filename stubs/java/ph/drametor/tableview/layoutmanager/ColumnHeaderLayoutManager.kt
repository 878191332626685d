// Stand-in for the table view library's ColumnHeaderLayoutManager: named by ITableView only.
package ph.drametor.tableview.layoutmanager

class ColumnHeaderLayoutManager
