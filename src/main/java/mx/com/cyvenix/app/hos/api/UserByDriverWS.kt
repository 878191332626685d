/*
 * Declares three calls on the same users/{userId} resource: reading the user's data, patching the
 * profile with an UpdateUser body, and asking whether the session must be logged out. All three
 * send api-version 1 alongside the two fixed Android headers, and each defaults key to
 * Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.api.pojos.UpdateUser
import mx.com.cyvenix.app.hos.api.pojos.UsersByDriver
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.views.model.MustLogoutResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface UserByDriverWS {
  @GET("users/{userId}")
  @Headers("api-version: 1", "X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun getUserData(@Path("userId") userId: Int, @Query("key") key: String = Environments.API_KEY): Call<UsersByDriver>

  /**
   * The reply body is typed Any, so the return type says nothing about its shape. Callers get only
   * what the converter builds.
   */
  @PATCH("users/{userId}")
  @Headers("api-version: 1", "X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun updateProfile(@Path("userId") userId: Int, @Body body: UpdateUser, @Query("key") key: String = Environments.API_KEY): Call<Any>

  @GET("users/{userId}/must-do-logout")
  @Headers("api-version: 1", "X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun getSessionStatus(@Path("userId") userId: Int, @Query("key") key: String = Environments.API_KEY): Call<MustLogoutResponse>
}
