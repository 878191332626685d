/*
 * Turns a Retrofit geolocation reply for one coordinate pair into an address and interest point
 * for the callback. Successful replies are checked through HosController against the fragment's
 * driver. Network failures give an empty address and no interest point.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.api.pojos.ResponseVidenteGeo
import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.createLog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleStreetReferenceCallback(
    private val callback : (String?, InterestPoint?) -> Unit,
    private val fragment : BinnacleHosFragmendos,
    private val lat : Double,
    private val lng : Double
) : Callback<java.util.ArrayList<ResponseVidenteGeo>> {

    override fun onResponse(
        call: Call<java.util.ArrayList<ResponseVidenteGeo>>,
        response: Response<java.util.ArrayList<ResponseVidenteGeo>>
    ) {
        createLog(response ,"DataFromIPointsVa")
        response.body()?.let {
            createLog(it, "DataFromIPointsVa")
        }

        if (response.isSuccessful) {

            // Only the first result is used; an empty or missing body falls back to a default
            // ResponseVidenteGeo.
            val resp: ResponseVidenteGeo =
                response.body()?.firstOrNull() ?: ResponseVidenteGeo()

            // Without a driver no validation runs, and the callback gets a null address and a null
            // interest point, unlike the empty address on failure.
            val referenceAndPi = fragment.driver
                ?.let { HosController.validateReferenceAndPi(resp, null, it, lat, lng) }


            callback(referenceAndPi?.address, referenceAndPi?.newPi)

        } else {
            // On an unsuccessful HTTP status the callback gets an empty address, as on a network
            // failure.
            createLog("ERROR AL OBTENER LA REFERENCIA DE CALLE", "ERRORREFERENCE")
            callback("" , null)
        }
    }

    override fun onFailure(
        call: Call<java.util.ArrayList<ResponseVidenteGeo>>,
        t: Throwable
    ) {
        t.message?.run { createLog(this, "DataFromIpointsError") }
        callback("" , null)
    }
}
