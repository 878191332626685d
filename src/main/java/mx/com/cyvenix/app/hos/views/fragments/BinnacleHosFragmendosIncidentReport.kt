/*
 * Builds an incident report from a state's keycode, the location's coordinates and an optional
 * comment, and hands it to HosController together with the fragment's client, driver and travel.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.firebase.dtos.IncidentReportFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.views.model.LocationReference

fun BinnacleHosFragmendos.sendIncidentReport(
        state : StateFbDto,
        locationObject : LocationReference,
        comment : String?
) {
    // A state with no keycode produces no report.
    state.keycode?.run {

        val incidentReportDto = IncidentReportFbDto(
                incidentId = HosController.getIncidentId(this),
                incidentName = HosController.getIncidentName(this),
                latitude = locationObject.lat,
                longitude = locationObject.lng,
                resume = comment ?: ""
        )

        HosController.generateIncidentReportStatus(
                mainView.context,
                incidentReportDto,
                client,
                driver,
                travel
        )
    }
}
