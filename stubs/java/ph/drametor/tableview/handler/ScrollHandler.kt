// Stand-in for the table view library's ScrollHandler: named by ITableView only.
package ph.drametor.tableview.handler

class ScrollHandler
