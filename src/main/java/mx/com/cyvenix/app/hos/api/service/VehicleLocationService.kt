/*
 * Passes the ids as Int and the date bounds unchanged to IVehicleLocation on the services base
 * URL. The Call yields a list of VehicleLocationResponse once the caller executes or enqueues it.
 */
package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.IVehicleLocation
import mx.com.cyvenix.app.hos.api.pojos.VehicleLocationResponse
import retrofit2.Call

class VehicleLocationService {

    private val api: IVehicleLocation = serviceApi(IVehicleLocation::class.java)

    fun getIVehicleLocation(clientId: Int, userId: Int, assetId: Int, dateStart: String, dateEnd: String): Call<ArrayList<VehicleLocationResponse>> =
        api.getVehicleLocation(clientId, userId, assetId, dateStart, dateEnd)
}
