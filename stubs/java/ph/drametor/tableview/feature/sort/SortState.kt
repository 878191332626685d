// Stand-in for the table view library's SortState: sort order of a column or the row headers.
package ph.drametor.tableview.feature.sort

enum class SortState { ASCENDING, DESCENDING, UNSORTED }
