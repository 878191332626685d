/*
 * Declares the account endpoints used around sign-in: login, requesting a password change by
 * email, sending and checking SMS and email codes, and recording acceptance of use conditions.
 * Each method only builds a Retrofit Call, so nothing is sent until the caller runs execute or
 * enqueue on it. Every request carries the same two fixed Android headers. All calls except login
 * also add a key query parameter, which Kotlin callers may omit to get Environments.API_KEY. A
 * Call<Void> discards the reply body, so only the status code tells the caller whether it worked.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.api.pojos.RequestLogin
import mx.com.cyvenix.app.hos.api.pojos.ResponseLogin
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IAuth {

  /**
   * The leading slash makes Retrofit resolve this path against the host root and drop any path
   * part of the base URL, while the other paths here are appended to the base URL. Login also
   * sends no key parameter.
   */
  @POST("/auth/login")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun login(@Body requestLogin: RequestLogin): Call<ResponseLogin>

  @POST("account/change-password-request")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun restorePasswordEmail(@Body emailRequest: EmailRequest, @Query("key") key: String = Environments.API_KEY): Call<Void>

  @POST("account/{userId}/send-verification-sms")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun sendSmsCode(@Path("userId") userId: Int, @Query("key") key: String = Environments.API_KEY): Call<Any>

  @POST("account/{userId}/verify-sms")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun validateSMSCode(@Path("userId") userId: Int, @Body code: CodeRequest, @Query("key") key: String = Environments.API_KEY): Call<Coderesponse>

  @PUT("users/{userId}/use-conditions")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun sendTermsAndConditionsAccepted(@Path("userId") userId: Int, @Body useConditions: UseConditionsRequest, @Query("key") key: String = Environments.API_KEY): Call<Any>

  @POST("account/{userId}/send-email-code")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun sendEmailCode(@Path("userId") userId: Int, @Query("key") key: String = Environments.API_KEY): Call<Void>

  @POST("account/{userId}/verify-email-code")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun validateEmailCode(@Path("userId") userId: Int, @Body code: CodeRequest, @Query("key") key: String = Environments.API_KEY): Call<Void>

}
