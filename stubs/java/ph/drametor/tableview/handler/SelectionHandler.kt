// Stand-in for the table view library's SelectionHandler: named by ITableView only.
package ph.drametor.tableview.handler

class SelectionHandler
