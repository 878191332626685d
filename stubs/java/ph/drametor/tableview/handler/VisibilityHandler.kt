// Stand-in for the table view library's VisibilityHandler: named by ITableView only.
package ph.drametor.tableview.handler

class VisibilityHandler
