// Stand-in for the table view library's Filter: named by ITableView only.
package ph.drametor.tableview.feature.filter

class Filter
