package mx.com.cyvenix.app.hos.constants

/**
 * Service addresses and keys. Every service answers on one server, named by the system property
 * "hos.server" (default https://127.0.0.1:8443, without a trailing slash).
 */
object Environments {

    private val SERVER: String
        get() = (System.getProperty("hos.server") ?: "https://127.0.0.1:8443").trimEnd('/')

    // Retrofit base URLs end with "/"; AUTH2_URL does not, because callers append "/auth/refresh".
    val AUTH_URL: String get() = "$SERVER/"
    val AUTH2_URL: String get() = SERVER
    val BASE_URL_GET_DATA_OPERATOR: String get() = "$SERVER/"
    val BASE_URL_GET_DRIVER: String get() = "$SERVER/"
    val USER_AVATAR_API: String get() = "$SERVER/"
    val DRIVER_PROFILE: String get() = "$SERVER/"
    val ALERTS_CONF: String get() = "$SERVER/"
    val BASE_URL_SERVICES: String get() = "$SERVER/"
    val VIDENTEGEO_URL: String get() = "$SERVER/"

    const val API_KEY = "hos-local-api-key"
    const val VIDENTEGEO_API_KEY = "hos-local-geo-key"
}
