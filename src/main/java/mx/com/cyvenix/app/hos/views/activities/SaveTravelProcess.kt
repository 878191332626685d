/*
 * Finishes saving a travel. After a pause, it builds summaries and adds a log entry in the
 * driver's time zone, then updates the travel in Firebase and clears event and comment ids. It
 * then stores the travel as current or binnacle in the view model, refreshes the weeks, dismisses
 * the progress dialog and returns a result of 1.
 */
package mx.com.cyvenix.app.hos.views.activities

import kotlinx.coroutines.delay
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI

internal suspend fun CrudStateActivity.saveTravelProcess(){
    //save data on firebase
    delay(500)
    // Each time zone falls back to America/Mexico_City when the driver or its timeZone is null.
    HosController.Factory.makeSummariesTravel(travel!!, drivingRule!!, driver?.timeZone
        ?: "America/Mexico_City")
    HosController.Factory.addLogOnTravel(travel!!, 2, driver?.timeZone?: "America/Mexico_City", UtilsGUI.Factory.getDateISO8601(driver?.timeZone ?: "America/Mexico_City"), 0)
    HosController.Factory.updateTravelOnFB(client!!, driver!!, travel!!, drivingRule!!)
    // The ids are cleared only after updateTravelOnFB, so the view model receives the travel
    // without them.
    travel?.apply {
        events?.forEach { item ->
            item.apply {
                travelEventId = null
                comments?.forEach {
                    it.commentId = null
                }
            }
        }
    }

    if(travelTreatment!!.isCurrent)
        vmTravel.setCurrent(travel!!)
    else
        vmTravel.setBinnacle(travel!!)

    updateWeeks()


    progressDialog.dismiss()

    UtilsGUI.Factory.resultActivity(this, 1, null, null)
}
