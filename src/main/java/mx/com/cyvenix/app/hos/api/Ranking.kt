/*
 * Declares one POST that sends a RequestRanking as the request body and reads back a
 * ResponseRanking. It attaches the two fixed Android headers, and its key query parameter defaults
 * to Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.api.pojos.RequestRanking
import mx.com.cyvenix.app.hos.api.pojos.ResponseRanking
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface Ranking {

  @POST("record-activity-ranking")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun ranking(@Body requestRanking: RequestRanking, @Query("key") key: String = Environments.API_KEY): Call<ResponseRanking>

}
