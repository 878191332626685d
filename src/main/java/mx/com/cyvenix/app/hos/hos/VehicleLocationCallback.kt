/*
 * Turns a Retrofit vehicle-location response into a latitude and longitude callback. It logs the
 * response, reports the first entry's coordinates on success, and reports two nulls on an HTTP
 * error, a missing or empty body, or a network failure.
 */
package mx.com.cyvenix.app.hos.hos

import mx.com.cyvenix.app.hos.api.pojos.VehicleLocationResponse
import mx.com.cyvenix.app.hos.utils.createLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleLocationCallback(private val callBack: (latitude: Double?, longuitude: Double?) -> Unit) : Callback<ArrayList<VehicleLocationResponse>> {

    override fun onResponse(call: Call<ArrayList<VehicleLocationResponse>>, response: Response<ArrayList<VehicleLocationResponse>>) {
        createLog(response, "LogFromVehicleLoc")
        response.body()?.let { createLog(it, "LogFromVehicleLocBODY") }

        if (response.isSuccessful) {
            val resp = response.body()

            if (resp == null || resp.isEmpty()) {
                callBack.invoke(null, null)
            } else {
                resp.let {
                    // A missing coordinate becomes 0.0, so a successful non-empty reply always
                    // reports two non-null numbers. Only the first entry is read.
                    val latitude = if (it[0].lat == null) 0.0 else it[0].lat
                    val longuitude = if (it[0].lng == null) 0.0 else it[0].lng
                    latitude?.let { lat -> callBack.invoke(lat, longuitude) }
                }
            }
        } else {
            callBack.invoke(null, null)
        }
    }

    /**
     * Logs the message only when there is one, then reports two nulls.
     */
    override fun onFailure(call: Call<ArrayList<VehicleLocationResponse>>, t: Throwable) {
        t.message?.let { createLog(it, "LogFromVehicleLocERROR") }
        callBack.invoke(null, null)
    }
}
