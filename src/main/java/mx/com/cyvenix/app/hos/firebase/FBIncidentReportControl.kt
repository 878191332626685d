/*
 * Records incident reports for one client in two ways. saveIncidentReport writes a report straight
 * to Firebase under /incidentReport/client{clientId}/asset{assetId}. reportIncident builds the
 * report from a state and location and passes it to HosController together with the currently
 * active license and driver.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.firebase.dtos.IncidentReportFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.views.model.LocationReference

class FBIncidentReportControl constructor(val context: Context, val clientId: Int){
    private var fb: FirebaseApi<IncidentReportFbDto> = FirebaseApi("/incidentReport/client$clientId", IncidentReportFbDto::class.java)

    fun saveIncidentReport(report: IncidentReportFbDto, assetId: Int){
        // push() creates a new unique child key, so each report is appended instead of overwriting
        // earlier ones for the same asset.
        fb.database!!.child("/asset$assetId").push().setValue(report)
    }

    /**
     * Builds an incident report from the state's keycode and location and sends it through
     * HosController with the active client and driver; nothing is sent when keycode is null.
     */
    fun reportIncident(travel: TravelFbDto?, state: StateFbDto, location: LocationReference, comment: String?) {
        // Inside run, this is the non-null keycode, which maps to both the incident id and the
        // incident name.
        state.keycode?.run {
            val incidentReportDto = IncidentReportFbDto(
                incidentId = HosController.getIncidentId(this),
                incidentName = HosController.getIncidentName(this),
                latitude = location.lat,
                longitude = location.lng,
                resume = comment ?: ""
            )
            // The active license and driver are read at the moment of reporting, and travel may be
            // null.
            HosController.generateIncidentReportStatus(
                context,
                incidentReportDto,
                LoginLicenseController.getActive(),
                LoginDriverController.getActive(),
                travel
            )
        }
    }
}
