// Stand-in for the table view library's ColumnSortHandler: named by ITableView only.
package ph.drametor.tableview.handler

class ColumnSortHandler
