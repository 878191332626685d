/*
 * Holds a service entry's id and display text.
 */
package mx.com.cyvenix.app.hos.views.model

/**
 * id has no default, while the texts default to empty but accept null.
 */
data class ServiceItemModel(
    val id:Int?,
    val title: String? = "",
    val subtitle: String? = "",
    val content: String? = ""
)
