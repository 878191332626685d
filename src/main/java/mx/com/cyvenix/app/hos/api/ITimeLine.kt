/*
 * Declares one GET that asks for an asset's travel details between two dates and reads the reply
 * into ResponseTimeLine, with key defaulting to Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.api.pojos.ResponseTimeLine
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ITimeLine {

  @GET("clients/{clientId}/member/{memberId}/assets/{assetId}/travel-details-with-date")
  @Headers(
          "api-version: 1",
          "Content-Type: application/json",
          "Accept: application/json",
          "X-Android-Package: mx.com.cyvenix.app.hos",
          "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun getTimeLine(
          @Path("clientId") clientId: String,
          @Path("memberId") memberId: String,
          @Path("assetId") assetId: String,
          @Query("start") startDate: String,
          @Query("end") endDate: String,
          @Query("key") key: String = Environments.API_KEY
  ): Call<ResponseTimeLine>
}
