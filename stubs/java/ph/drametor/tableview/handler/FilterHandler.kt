// Stand-in for the table view library's FilterHandler: named by ITableView only.
package ph.drametor.tableview.handler

class FilterHandler
