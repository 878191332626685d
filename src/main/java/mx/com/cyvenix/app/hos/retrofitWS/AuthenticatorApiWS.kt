/*
 * Declares suspend calls to the authentication service for Retrofit to implement; login and
 * two-factor validation both return the same login response type.
 */
package mx.com.cyvenix.app.hos.retrofitWS

import mx.com.cyvenix.app.hos.api.pojos.LoginResponseDto
import mx.com.cyvenix.app.hos.api.pojos.RequestLogin
import mx.com.cyvenix.app.hos.api.pojos.ValidateTwoFactorRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthenticatorApiWS {

    @POST("/auth/login")
    suspend fun login(@Body loginRequestDto: RequestLogin): LoginResponseDto

    @POST("/two-factor/validate")
    suspend fun validateTwoFactor(@Body validateTwoFactorRequest: ValidateTwoFactorRequest): LoginResponseDto

    /**
     * Logout's reply is typed Any, so it has no fixed shape.
     */
    @GET("/auth/logout")
    suspend fun logout(): Any

}
