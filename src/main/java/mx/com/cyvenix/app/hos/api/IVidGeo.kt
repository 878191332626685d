/*
 * Declares one GET that sends a latitude, a longitude and a client id as query parameters and
 * reads back a list of ResponseVidenteGeo. Its default key is Environments.VIDENTEGEO_API_KEY, not
 * the API_KEY used by the other interfaces in this package.
 */
package mx.com.cyvenix.app.hos.api

import java.util.ArrayList

import mx.com.cyvenix.app.hos.api.pojos.ResponseVidenteGeo
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface IVidGeo {

    @Headers("api-version: 1", "Content-Type: application/json", "Accept: application/json", "X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
    @GET("location/single")
    fun getIPoints(
        @Query("latitude") lat: Double,
        @Query("longitude") longitude: Double,
        @Query("clientId") clientId: Int,
        @Query("key") key: String = Environments.VIDENTEGEO_API_KEY
    ): Call<ArrayList<ResponseVidenteGeo>>

}
