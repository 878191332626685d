// Stand-in for the table view library's CellLayoutManager: named by ITableView only.
package ph.drametor.tableview.layoutmanager

class CellLayoutManager
