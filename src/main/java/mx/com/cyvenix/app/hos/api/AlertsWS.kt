/*
 * Retrofit interface for a client's alert settings. It reads the alert classifications, reads a
 * member's notification settings for one classification and app, and patches the member's mobile
 * notification settings. Each call sends api-version 1, JSON content headers, and fixed
 * X-Android-Package and X-Android-Cert headers. It also sends a key query parameter that defaults
 * to Environments.API_KEY.
 */
package mx.com.cyvenix.app.hos.api

import java.util.ArrayList

import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertConfigurationRequest
import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertsClassificationResponse
import mx.com.cyvenix.app.hos.api.pojos.alerts.NotificationItemResponse
import mx.com.cyvenix.app.hos.constants.Environments

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface AlertsWS {

    @Headers(
        "api-version: 1",
        "Content-Type: application/json",
        "Accept: application/json",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    @GET("clients/{clientId}/alert-classification")
    fun getAlertsClasification(
        @Path("clientId") clientId: Int,
        @Query("key") key: String = Environments.API_KEY
    ): Call<AlertsClassificationResponse>

    @Headers(
        "api-version: 1",
        "Content-Type: application/json",
        "Accept: application/json",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    /**
     * When the caller omits them, Kotlin fills appId with 7 and key with Environments.API_KEY
     * before Retrofit builds the URL, so every path and query value is concrete. The response is a
     * list with one NotificationItemResponse per setting entry.
     */
    @GET("clients/{clientId}/member/{memberId}/classification/{classificationId}/apps/{appId}/notifications-settings")
    fun getAlertNotifications(
        @Path("clientId") clientId: Int,
        @Path("memberId") memberId: Int,
        @Path("classificationId") classificationId: Int,
        @Path("appId") appId: Int = 7,
        @Query("key") key: String = Environments.API_KEY
    ): Call<ArrayList<NotificationItemResponse>>

    @Headers(
        "api-version: 1",
        "Content-Type: application/json",
        "Accept: application/json",
        "X-Android-Package: mx.com.cyvenix.app.hos",
        "X-Android-Cert: 280937066420509E3FA761F97C56FC8F995D5003"
    )
    /**
     * userId travels as the tm-user-id header, and request is serialized as the JSON body. appId
     * and key come after the required parameters and have defaults, so a positional call stops at
     * userId. The response body is read back as the same AlertConfigurationRequest type.
     */
    @PATCH("clients/{clientId}/member/{memberId}/apps/{appId}/mobile-notifications-settings")
    fun updateAlertNotifications(
        @Path("clientId") clientId: Int,
        @Path("memberId") memberId: Int,
        @Body request: AlertConfigurationRequest,
        @Header("tm-user-id") userId: Int,
        @Path("appId") appId: Int = 7,
        @Query("key") key: String = Environments.API_KEY
    ): Call<AlertConfigurationRequest>

}
