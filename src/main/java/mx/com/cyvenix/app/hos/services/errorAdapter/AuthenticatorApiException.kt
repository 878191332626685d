/*
 * Closed hierarchy of authentication failures, so a `when` over its subtypes can be exhaustive
 * without an else branch. Each subtype passes the server's error text up unchanged, and it serves
 * as both the error property and the exception message. UnverifiedAccountExceptionAuthenticator is
 * the only subtype that carries extra data, a userId.
 */
package mx.com.cyvenix.app.hos.services.errorAdapter

/**
 * Errors reported by the authenticator API, one subtype per "error" value of its error body.
 */
sealed class AuthenticatorApiException(val error: String?) : Exception(error) {
    /**
     * These subtypes differ only by type, so callers distinguish them with `is` checks rather than
     * by comparing the message, which may be null.
     */
    class WrongCredentialsExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class UserMaxSessionsReachedExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class UserInvalidPermissionsExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class InvalidJwtTokenExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class InvalidRequestExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class AuthenticatorCodeInvalidExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class UserInvalidRoleExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class UserInvalidPolicyExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class InvalidTokenExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class UserNotFoundExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class DeviceNotAllowedPolicyExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    class AccessDeniedExceptionAuthenticator(error: String?) : AuthenticatorApiException(error)
    /**
     * userId is a required constructor argument, so whoever raises this failure must supply the
     * account's id.
     */
    class UnverifiedAccountExceptionAuthenticator(error: String?, val userId: Int) : AuthenticatorApiException(error)
    class ApiException(error: String?) : AuthenticatorApiException(error)
}
