/*
 * Retrofit interface for one driver of a client: it fetches the driver's data, uploads a profile
 * image, and deletes that image. The headers carry api-version and the Android package and cert
 * values but no Content-Type or Accept, which leaves Retrofit to set the multipart type on
 * uploads.
 */
package mx.com.cyvenix.app.hos.api

import java.util.ArrayList

import mx.com.cyvenix.app.hos.api.pojos.Driver
import mx.com.cyvenix.app.hos.constants.Environments

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface DriverWS {

    @Headers(
        "api-version: 1",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    /**
     * The operatorId path segment takes the driverId argument. The response is parsed as a list of
     * Driver, even though one id is requested.
     */
    @GET("clients/{clientId}/drivers/{operatorId}")
    fun getDataOperator(
        @Path("clientId") clientId: Int,
        @Path("operatorId") driverId: Int,
        @Query("key") key: String = Environments.API_KEY
    ): Call<ArrayList<Driver>>


    @Headers(
        "api-version: 1",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    @Multipart
    @POST("clients/{clientId}/drivers/{driverId}/images-profile")
    fun uploadFile(
        @Path("clientId") clientId: Int,
        @Path("driverId") driverId: Int,
        @Part file: MultipartBody.Part,
        @Query("key") key: String = Environments.API_KEY
    ): Call<Any>


    @Headers(
        "api-version: 1",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    /**
     * The response is typed Any, so callers read its status rather than a typed body.
     */
    @DELETE("clients/{clientId}/drivers/{driverId}/images-profile")
    fun deleteImage(
        @Path("clientId") clientId: Int,
        @Path("driverId") driverId: Int,
        @Query("key") key: String = Environments.API_KEY

    ): Call<Any>


}
