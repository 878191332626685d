/*
 * Holds the values, labels and status of one daily summary.
 */
package mx.com.cyvenix.app.hos.views.model

/**
 * No property has a default, so callers must supply all eight.
 */
data class SummaryDailyModel (
    val mainValue: Float,
    val secundaryValue: Float,
    val title: String,
    val subtitle: String,
    val centerText: String,
    val status: String,
    val statusColor: Int,
    val ratio: Float

)
