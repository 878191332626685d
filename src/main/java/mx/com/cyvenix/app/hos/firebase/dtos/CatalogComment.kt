/*
 * Holds one catalog comment entry: numeric id, concept and description.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

data class CatalogComment(
    val concept: String,
    val description: String,
    val id: Int
)
