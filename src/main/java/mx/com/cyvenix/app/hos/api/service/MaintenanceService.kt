package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.IMaintenances
import mx.com.cyvenix.app.hos.views.model.MechanicalInfoResponse
import retrofit2.Call

/**
 * Wraps IMaintenances. The ids go out as strings, and the caller executes or enqueues the returned
 * Call.
 */
class MaintenanceService {

    private val api: IMaintenances = serviceApi(IMaintenances::class.java)

    // The asset is read with the caller's own client as the client granting access.
    fun getMaintenances(clientId: Int, userId: Int, assetId: Int): Call<MechanicalInfoResponse> =
        api.getMaintenances(clientId.toString(), userId.toString(), assetId.toString(), clientId.toString())
}
