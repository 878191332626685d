/*
 * Retrofit interface with one GET that fetches a client's hos-configuration as a ResponseIgnition.
 * It sends api-version 1, JSON headers, fixed X-Android-Package and X-Android-Cert headers, and
 * the key query parameter.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.api.pojos.ResponseIgnition
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface AutoIgnition {
    @Headers(
        "api-version: 1",
        "Content-Type: application/json",
        "Accept: application/json",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    @GET("clients/{clientId}/hos-configuration")
    fun getAutoIgnition(
        @Path("clientId") clientId: Int,
        @Query("key") key: String = Environments.API_KEY
    ): Call<ResponseIgnition>

}
