package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import mx.com.cyvenix.app.hos.firebase.dtos.IncidentReportFbDto

class FBIncidentReportControl constructor(val context: Context, val clientId: Int){
    private var fb: FirebaseApi<IncidentReportFbDto> = FirebaseApi("/incidentReport/client$clientId", IncidentReportFbDto::class.java)

    fun saveIncidentReport(report: IncidentReportFbDto, assetId: Int){
        // push() creates a new child key per call, so repeated reports for one asset are added,
        // never overwritten.
        fb.database!!.child("/asset$assetId").push().setValue(report)
    }
}
