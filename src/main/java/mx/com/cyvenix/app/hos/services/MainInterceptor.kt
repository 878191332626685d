package mx.com.cyvenix.app.hos.services

import mx.com.cyvenix.app.hos.BuildConfig

import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the shared client: makes every request carry the app identification
 * headers that the api interfaces declare, adding them only where a request lacks them.
 */
class MainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Headers a request already carries, such as those declared on an api interface, are left
        // as they are. Only absent ones are added.
        if (request.header(PACKAGE_HEADER) == null) builder.header(PACKAGE_HEADER, BuildConfig.APPLICATION_ID)
        if (request.header(CERT_HEADER) == null) builder.header(CERT_HEADER, APP_CERT)
        return chain.proceed(builder.build())
    }

    companion object {
        const val PACKAGE_HEADER = "X-Android-Package"
        const val CERT_HEADER = "X-Android-Cert"
        /**
         * Sent unchanged on every request. It is a constant and is not read from the installed
         * package's signature.
         */
        const val APP_CERT = "280937066420509E3FA761F97C56FC8F995D5003"
    }
}
