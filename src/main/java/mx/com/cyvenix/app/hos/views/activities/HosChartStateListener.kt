/*
 * Receives an integer from the chart, stores it as the activity's minutesSelected, and then logs
 * that stored value.
 */
package mx.com.cyvenix.app.hos.views.activities

import mx.com.cyvenix.app.hos.utils.createLog

internal class HosChartStateListener(private val activity: CrudStateActivity) : (Int) -> Unit{
    override fun invoke(result: Int) {
        activity.minutesSelected = result
        createLog(activity.minutesSelected, "MINUTOSSSS")
    }
}
