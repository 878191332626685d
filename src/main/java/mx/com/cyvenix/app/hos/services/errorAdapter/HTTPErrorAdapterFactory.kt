/*
 * Turns error HTTP responses from Retrofit calls into typed exceptions. Retrofit asks the factory
 * about each service method's return type. For Call<T> it returns an adapter that wraps the call
 * in HTTPErrorCall, and it declines any other type. When an enqueued call completes, 2xx responses
 * pass through untouched. Any other response goes to asAuthenticatorApiException, which reads the
 * error body through getInnerError and picks an AuthenticatorApiException subtype from its error
 * string.
 */
package mx.com.cyvenix.app.hos.services.errorAdapter

import com.google.gson.Gson
import mx.com.cyvenix.app.hos.firebase.dtos.auth2dtos.errorAdapterDtos.AuthenticatorApiErrorResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Wraps every Call so that a non-2xx response reaches the callback (and a suspend function's
 * caller) as the exception built by asAuthenticatorApiException.
 */
class HTTPErrorAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory; a raw Call with no type
        // argument is declined as well.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // For Call<out User> this yields User, the type the converter must produce for the body.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any>): Call<Any> = HTTPErrorCall(call)
        }
    }

    /**
     * Every Call member except enqueue and clone is delegated unchanged, so execute() still hands
     * back error responses as plain Response objects.
     */
    private class HTTPErrorCall<T>(private val delegate: Call<T>) : Call<T> by delegate {

        override fun enqueue(callback: Callback<T>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // The wrapper, not the delegate, is passed to the callback, so callbacks see
                    // the same Call object the caller holds.
                    if (response.isSuccessful) callback.onResponse(this@HTTPErrorCall, response)
                    else callback.onFailure(this@HTTPErrorCall, response.asAuthenticatorApiException())
                }

                override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(this@HTTPErrorCall, t)
            })
        }

        /**
         * Cloning must wrap again, otherwise a retried clone would deliver error responses without
         * conversion.
         */
        override fun clone(): Call<T> = HTTPErrorCall(delegate.clone())
    }
}

fun <T> Response<T>.asAuthenticatorApiException(): Throwable =
    try {

        // If getInnerError returns null, the result falls through to the elvis branch below and
        // becomes an ApiException with no message.
        getInnerError()?.run {
            // Not Acceptable and UserInvalid both map to WrongCredentialsExceptionAuthenticator,
            // and UnverifiedAccount gets userId or -1 when it is absent. Any unlisted string
            // becomes a plain ApiException that carries it.
            when (error) {
                "Not Acceptable" -> AuthenticatorApiException.WrongCredentialsExceptionAuthenticator(error)
                "UserMaxSessionsReached" -> AuthenticatorApiException.UserMaxSessionsReachedExceptionAuthenticator(
                    error
                )
                "UserInvalid" -> AuthenticatorApiException.WrongCredentialsExceptionAuthenticator(error)
                "UserInvalidPermissions" -> AuthenticatorApiException.UserInvalidPermissionsExceptionAuthenticator(
                    error
                )
                "InvalidJwtToken" -> AuthenticatorApiException.InvalidJwtTokenExceptionAuthenticator(
                    error
                )
                "InvalidRequest" -> AuthenticatorApiException.InvalidRequestExceptionAuthenticator(
                    error
                )
                "AuthenticatorCodeInvalid" -> AuthenticatorApiException.AuthenticatorCodeInvalidExceptionAuthenticator(
                    error
                )
                "UserInvalidRole" -> AuthenticatorApiException.UserInvalidRoleExceptionAuthenticator(
                    error
                )
                "UserInvalidPolicy" -> AuthenticatorApiException.UserInvalidPolicyExceptionAuthenticator(
                    error
                )
                "InvalidToken" -> AuthenticatorApiException.InvalidTokenExceptionAuthenticator(
                    error
                )
                "UserNotFound" -> AuthenticatorApiException.UserNotFoundExceptionAuthenticator(error)
                "UnverifiedAccount" -> AuthenticatorApiException.UnverifiedAccountExceptionAuthenticator(
                    error, userId ?: -1
                )
                "DeviceNotAllowedPolicy" -> AuthenticatorApiException.DeviceNotAllowedPolicyExceptionAuthenticator(
                    error
                )
                "AccessDenied" -> AuthenticatorApiException.AccessDeniedExceptionAuthenticator(error)

                else -> AuthenticatorApiException.ApiException(this?.error)
            }
        } ?: AuthenticatorApiException.ApiException(null)
    } catch (e: Throwable) {
        // Any throw while building the exception is wrapped together with the Response's string
        // form, so the failure callback still receives a Throwable.
        Exception("Error parsing error body, $this", e)
    }

private fun <T> Response<T>.getInnerError(): AuthenticatorApiErrorResponse? =
    try {
        // string() reads the OkHttp error body, which can be read only once, so the body is no
        // longer available to later readers.
        Gson().getAdapter(AuthenticatorApiErrorResponse::class.java)?.fromJson(errorBody()?.string())
    } catch (e: Exception) {
        // On a read or parse failure, a response is built from the HTTP status code and message,
        // so the mapping above still gets a non-null value.
        AuthenticatorApiErrorResponse(code(), message(), message(), -1)
    }
