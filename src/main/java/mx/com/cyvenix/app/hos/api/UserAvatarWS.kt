/*
 * Declares two calls: uploading a file for a client's member and deleting a user's image. Both
 * default key to Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.hos.constants.Environments

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserAvatarWS {
  /**
   * The part has no name in its annotation, so Retrofit requires a MultipartBody.Part, which
   * carries its own form name and content type.
   */
  @POST("clients/{clientId}/member/{memberId}/upload")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  @Multipart
  fun uploadFile(@Path("clientId") clientId: Int, @Path("memberId") memberId: Int,
    @Part file: MultipartBody.Part,
    @Query("key") key: String = Environments.API_KEY
  ): Call<String>

  @HTTP(method = "DELETE", path = "userId/img", hasBody = true)
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun deleteImage(@Body userIdBody: UserId, @Query("key") key: String = Environments.API_KEY): Call<Any>
}
