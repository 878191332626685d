/*
 * OkHttp interceptor that refreshes an expired bearer token before a call and adds session headers
 * to it. intercept reads the user agent and device id from local preferences. handleRefreshToken
 * picks the access token under a class-wide lock, calling handleRefreshTokenRequest once the token
 * has expired, and processOriginalRequest adds the headers and forwards the call. Refreshed tokens
 * go back to local preferences for later calls, and a rejected refresh broadcasts a logout action.
 */
package mx.com.cyvenix.app.hos.services

import android.content.Context
import android.content.Intent

import com.auth0.android.jwt.JWT

import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.firebase.dtos.auth2dtos.RefreshTokenResponseDto
import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.koin.core.KoinComponent
import org.koin.core.inject

import com.google.gson.Gson

class AuthAccessInterceptor: Interceptor, KoinComponent {

    val context: Context by inject()

    /**
     * A plain client with no interceptors, so the refresh call does not come back through this
     * interceptor.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient()
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val localPreferencesDataSource: LocalPreferencesDataSource by lazy {
        LocalPreferencesDataSource()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = localPreferencesDataSource.userAgent
        val deviceId = localPreferencesDataSource.deviceId

        return try {
            val accessToken = handleRefreshToken(chain)
            processOriginalRequest(chain, accessToken, userAgent, deviceId)
        } catch (e: IllegalStateException) {
            Response.Builder()
                .code(500)
                .message(e.message ?: "Token refresh failed")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .body(
                    "{\"message\":\"Token refresh failed. All subsequent calls are canceled.\"}".toResponseBody(
                        "application/json".toMediaTypeOrNull()
                    )
                )
                .build()
        }
    }

    private fun handleRefreshToken(chain: Interceptor.Chain): String {
        // The lock makes concurrent requests with an expired token wait, so only one of them calls
        // the refresh endpoint; it is one lock for every client, as each client has its own interceptor.
        synchronized(AuthAccessInterceptor::class.java) {  // Synchronize only the refresh process
            var accessToken = localPreferencesDataSource.accessToken
            val refreshToken = localPreferencesDataSource.refreshToken
            // With neither token the request goes out with a bare "Bearer " header. A refresh token
            // alone (a session taken over from a sibling app) counts as an expired access token.
            if(accessToken.isNotEmpty() || refreshToken.isNotEmpty()){
                try {
                    // Login, two-factor, refresh and logout calls skip the expiry check, so they
                    // never start a refresh.
                    if (ENDPOINTS_EXCLUDED.contains(chain.request().url.encodedPath)) return accessToken

                    // A token that cannot be decoded throws and is caught below, so it is sent
                    // unchanged.
                    val accessTokenExpired = accessToken.isEmpty() || JWT(accessToken).isExpired(TOKEN_LEEWAY)
                    if (accessTokenExpired){
                        // A request that waited on the lock then reads the new token from
                        // preferences at the top and skips this refresh.
                        accessToken = handleRefreshTokenRequest(chain, accessToken, refreshToken)
                    }

                }catch (e: Exception) {
                    // Keep the current token if it can't be decoded or refreshed
                }
            }

            return accessToken
        }
    }

    private fun handleRefreshTokenRequest(chain: Interceptor.Chain, accessToken: String, refreshToken: String): String {
        val url = "${Environments.AUTH2_URL}/auth/refresh".toHttpUrlOrNull()
        url?.let {
            val request = chain.request().newBuilder()
                .url(it)
                .addHeader(AUTHORIZATION_HEADER, "$TOKEN_TYPE $refreshToken")
                .get()
                .build()

            // Runs synchronously while the lock is held; an I/O failure throws and is caught in
            // handleRefreshToken, which keeps the old token.
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                // A refused refresh keeps the old token, so the original call still goes out with
                // it after the logout broadcast.
                val intent = Intent("${context.packageName}.ACTION_LOGOUT")
                context.sendBroadcast(intent)
                return accessToken
            }

            val jsonRtr = response.body?.string()
            val refreshTokenResponse = gson.fromJson(jsonRtr, RefreshTokenResponseDto::class.java)
            // Nothing is stored only when both tokens are missing or blank; otherwise both are
            // written, and a missing one is stored as an empty string.
            if (refreshTokenResponse?.accessToken.isNullOrBlank() && refreshTokenResponse?.refreshToken.isNullOrBlank()) return accessToken

            localPreferencesDataSource.accessToken = refreshTokenResponse?.accessToken ?: ""
            localPreferencesDataSource.refreshToken = refreshTokenResponse?.refreshToken ?: ""

            // If only a refresh token comes back, the stored access token becomes empty, so the
            // next call refreshes again.
            return refreshTokenResponse?.accessToken ?: accessToken
        }
        return accessToken
    }

    private fun processOriginalRequest(
        chain: Interceptor.Chain,
        accessToken: String,
        userAgent: String,
        deviceId: String
    ): Response {
        val request = chain.request()

        val finalUserAgent = userAgent
        val finalDeviceId = deviceId

        val requestBuilder = request.newBuilder()

        // Paths listed here are forwarded with no added headers, though a token may already have
        // been refreshed for them.
        if (!ENDPOINTS_WITHOUT_AUTHORIZATION.contains(request.url.encodedPath)) {
            requestBuilder.addHeader(USER_AGENT_HEADER, finalUserAgent)
            requestBuilder.addHeader(USER_CLIENT_HEADER, HOS_USER_CLIENT)
            requestBuilder.addHeader(AUTHORIZATION_HEADER, "$TOKEN_TYPE $accessToken")
            requestBuilder.addHeader(DEVICE_ID_HEADER, finalDeviceId)
            requestBuilder.addHeader(PLATFORM_ID_HEADER, HOS_PLATFORM_ID)
        }

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        const val TOKEN_TYPE = "Bearer"
        const val AUTHORIZATION_HEADER = "Authorization"
        const val USER_AGENT_HEADER = "User-Agent"
        const val USER_CLIENT_HEADER = "User-Client"
        const val DEVICE_ID_HEADER = "device-id"
        const val PLATFORM_ID_HEADER = "platform-id"
        const val HOS_USER_CLIENT = "HOS"
        const val HOS_PLATFORM_ID = "2"
        /**
         * No grace period: a token counts as expired as soon as its expiry time passes.
         */
        const val TOKEN_LEEWAY = 0L
        const val REFRESH_TOKEN_ENDPOINT = "/auth/refresh"

        /**
         * Matched exactly against the request's encoded path, so a trailing slash or an extra path
         * segment does not match.
         */
        val ENDPOINTS_EXCLUDED = listOf("/auth/login", "/two-factor/validate",REFRESH_TOKEN_ENDPOINT, "/auth/logout")
        val ENDPOINTS_WITHOUT_AUTHORIZATION = listOf("/location/single")
    }

}
