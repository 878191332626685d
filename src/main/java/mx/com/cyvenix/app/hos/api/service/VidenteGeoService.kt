/*
 * Unlike the other service wrappers, builds its interface on Environments.VIDENTEGEO_URL rather
 * than the default base URL. Coordinates and client id pass through unchanged.
 */
package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.IVidGeo
import mx.com.cyvenix.app.hos.api.pojos.ResponseVidenteGeo
import mx.com.cyvenix.app.hos.constants.Environments
import retrofit2.Call

class VidenteGeoService {

    private val api: IVidGeo = serviceApi(IVidGeo::class.java, Environments.VIDENTEGEO_URL)

    fun getIPoints(lat: Double, lng: Double, clientId: Int): Call<ArrayList<ResponseVidenteGeo>> =
        api.getIPoints(lat, lng, clientId)
}
