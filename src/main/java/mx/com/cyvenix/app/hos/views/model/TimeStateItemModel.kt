/*
 * Holds one time-state entry.
 */
package mx.com.cyvenix.app.hos.views.model

/**
 * Only id is required, and the other properties default to empty text or zero.
 */
data class TimeStateItemModel(
    val id:Int,
    val title: String = "",
    val subtitle: String = "",
    val textImage: String = "",
    val colorImage: Int = 0
)
