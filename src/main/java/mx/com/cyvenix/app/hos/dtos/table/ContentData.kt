package mx.com.cyvenix.app.hos.dtos.table

import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto

/**
 * Content of a week table cell: text or, when isHour, a count of minutes; the state column's
 * incidents and keycode when the cell belongs to a state.
 */
data class ContentData(
    val datacolumn: String?,
    val isHour: Boolean,
    val incidents: List<TravelIncidentFbDto>? = null,
    val stateKeyCode: String? = null
)
