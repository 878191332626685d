/*
 * Declares one GET for the route an asset travelled between two dates, read as a list of
 * VehicleLocationResponse, one item per returned element. Unlike the timeline request, the ids
 * here are Int and the path goes through users rather than member. The dates are sent exactly as
 * the given strings, under startDate and endDate.
 */
package mx.com.cyvenix.app.hos.api

import java.util.ArrayList

import mx.com.cyvenix.app.hos.api.pojos.VehicleLocationResponse
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface IVehicleLocation {

  @GET("clients/{clientId}/users/{userId}/assets/{assetId}/traveled-route")
  @Headers(
          "api-version: 1",
          "Content-Type: application/json",
          "Accept: application/json",
          "X-Android-Package: mx.com.cyvenix.app.hos",
          "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun getVehicleLocation(
          @Path("clientId") clientId: Int,
          @Path("userId") userId: Int,
          @Path("assetId") assetId: Int,
          @Query("startDate") startDate: String,
          @Query("endDate") endDate: String,
          @Query("key") key: String = Environments.API_KEY
  ): Call<ArrayList<VehicleLocationResponse>>
}
