package mx.com.cyvenix.app.hos.utils

/**
 * Value type pairing an activity id with section, action and description strings.
 */
data class CatalogIds (
        val activityId: Int,
        val section: String,
        val action: String,
        val description: String
)
