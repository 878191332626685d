package mx.com.cyvenix.app.hos.dtos.table

/**
 * One item of the week table: a header label or a cell's ContentData, with an optional "column-row" id.
 */
class RandomDataCell(val content: Any, val id: String? = null)
