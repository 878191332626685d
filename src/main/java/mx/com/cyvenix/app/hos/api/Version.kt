/*
 * Declares one GET that fetches the app-version record with the fixed id 2 in its path and reads
 * it into AppsVersionItem. Its key parameter defaults to Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import mx.com.cyvenix.app.fuel.api.pojos.AppsVersionItem
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface Version {

  @GET("appversions/id/2")
  @Headers("X-Android-Package: mx.com.cyvenix.app.hos", "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003")
  fun version(@Query("key") key: String = Environments.API_KEY): Call<AppsVersionItem>

}
