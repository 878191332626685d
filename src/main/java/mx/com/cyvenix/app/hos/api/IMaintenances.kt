/*
 * Declares one GET that fetches an asset's details for a client and member and reads the reply
 * into MechanicalInfoResponse. The three ids are passed as text into the path, while clientAcsess
 * and key go in the query, with key defaulting to Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.views.model.MechanicalInfoResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface IMaintenances {

    @Headers("api-version: 1", "Content-Type: application/json", "Accept: application/json", "X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
    @GET("clients/{clientId}/member/{memberId}/assets/{assetId}/details")
    fun getMaintenances(
        @Path("clientId") clientId: String,
        @Path("memberId") memberId: String,
        @Path("assetId") assetId: String,
        @Query("clientAcsess") clientAcess: String,
        @Query("key") key: String = Environments.API_KEY
    ): Call<MechanicalInfoResponse>


}
