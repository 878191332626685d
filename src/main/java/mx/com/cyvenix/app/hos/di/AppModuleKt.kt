/*
 * Builds the Koin dependency graph: one OkHttp client setup, several Retrofit instances each bound
 * to a different base URL, the API interfaces created from them, and the view models and
 * repositories that use those interfaces. Retrofit instances are singles registered under string
 * qualifiers, and API factories and view models look them up by those same strings, so a renamed
 * qualifier must change at both ends or resolution fails when the graph is first queried. Because
 * the OkHttp client is a factory, every Retrofit single built here gets its own client instance.
 */
@file:JvmName("AppModuleKt")

package mx.com.cyvenix.app.hos.di

import java.util.concurrent.TimeUnit

import mx.com.cyvenix.app.hos.api.AlertsWS
import mx.com.cyvenix.app.hos.api.DriverWS
import mx.com.cyvenix.app.hos.api.IAuth
import mx.com.cyvenix.app.hos.api.UserAvatarWS
import mx.com.cyvenix.app.hos.api.UserByDriverWS
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.retrofitWS.AuthenticatorApiWS
import mx.com.cyvenix.app.hos.services.AuthAccessInterceptor
import mx.com.cyvenix.app.hos.services.MainInterceptor
import mx.com.cyvenix.app.hos.services.errorAdapter.HTTPErrorAdapterFactory
import mx.com.cyvenix.app.hos.viewmodel.ConfigurationsViewModel
import mx.com.cyvenix.app.hos.viewmodel.PoliciesViewModel
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

val appModule: Module = module {

    // Factory scope means each `get()` builds a new client, so the Retrofit singles below do not
    // share one connection pool.
    factory { createOkHttpClient() }

    viewModel { ValidationsViewModel(get()) }

    viewModel { ConfigurationsViewModel(get()) }

    // Asks for the binding under the "login-auth" qualifier; a plain `get()` would look for an
    // unqualified binding instead.
    viewModel { PoliciesViewModel(get(named("login-auth"))) }

    viewModel(definition = TravelViewModelDefinition)

    viewModel(definition = SignViewModelDefinition)

    viewModel(definition = ProfileViewModelDefinition)

    viewModel(definition = LoginViewModelDefinition)

    viewModel(definition = RestorePasswordViewModelDefinition)

    // Each Retrofit instance targets a different base URL, so each is registered under its own qualifier
    single(named("loginService")) { createWebServiceLoginAuth(get()) }

    single(named("dataOperatorService")) { createWebServiceDataOperator(get()) }

    single(named("dataDriverService")) { createWebServiceDataDriver(get()) }

    single(named("driverProfileService")) { createWebServiceDriverImage(get()) }

    single(named("serviceUserAvatar")) { createWebServiceUserAvatar(get()) }

    single(named("alertsWebService")) { createWebserviceAlerts(get()) }

    single(named("loginAuthenticatorApiService"), definition = RetrofitDefinition)

    // A factory, so each injection creates a new `UserAvatarWS` proxy, but all of them wrap the
    // one "serviceUserAvatar" Retrofit single.
    factory(named("UserAvatarFiles")) { provideUserAvatar(get(named("serviceUserAvatar"))) }

    factory(named("login-auth"), definition = IAuthDefinition)

    factory(named("data-operator"), definition = UserByDriverWSDefinition)

    factory(named("data-driver"), definition = DriverWSDefinition)

    factory(named("driver-image"), definition = DriverImageDefinition)

    factory(named("alerts-configuration"), definition = AlertsWSDefinition)

    factory(named("login-authenticator-api"), definition = AuthenticatorApiWSDefinition)

    // Singles so every view model, service and screen shares one repository state and one
    // LiveData instance per observer.
    single(definition = TravelBaseRepositoryDefinition)

    // Defined once per app so every view model, service and screen observes the same LiveData
    // instance.
    single(definition = SpeedingObserverDefinition)

    single(definition = MustLogoutObserverDefinition)

    single { HosServiceObserver() }

    single(definition = LocalPreferencesDataSourceDefinition)

    // Repositories from here down are factories, so each injection gets a fresh instance with no
    // state shared between callers.
    factory(definition = ConfigurationsRepositoryDefinition)

    factory(definition = ProfileRepositoryDefinition)

    factory(definition = AuthenticatorApiRepositoryDefinition)

}

/**
 * Retrofit's `build()` throws `IllegalArgumentException` if the base URL has a path that does not
 * end in "/", so each `Environments` URL used here must keep its trailing slash.
 */
fun createWebServiceDataOperator(okHttpClient: OkHttpClient): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_GET_DATA_OPERATOR)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofitBuilder
}

/**
 * `create` returns a dynamic proxy, and every call to it builds a new proxy over the same Retrofit
 * instance.
 */
fun provideDataOperator(retrofit: Retrofit): UserByDriverWS {
    return retrofit.create(UserByDriverWS::class.java)
}

fun createWebServiceDataDriver(okHttpClient: OkHttpClient): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_GET_DRIVER)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofitBuilder
}

fun provideDataDriver(retrofit: Retrofit): DriverWS {
    return retrofit.create(DriverWS::class.java)
}

fun createWebServiceLoginAuth(okHttpClient: OkHttpClient): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.AUTH_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofitBuilder
}

fun provideLoginAuth(retrofit: Retrofit): IAuth {
    return retrofit.create(IAuth::class.java)
}

fun createWebServiceUserAvatar(okHttpClient: OkHttpClient): Retrofit {
    // Converters are tried in the order they were added: a `String` or primitive body goes to the
    // scalars converter as plain text, and any other type falls through to Gson.
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.USER_AVATAR_API)
        .addConverterFactory(ScalarsConverterFactory.create())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofitBuilder
}

fun provideUserAvatar(retrofit: Retrofit): UserAvatarWS {
    return retrofit.create(UserAvatarWS::class.java)
}

fun createWebserviceAlerts(okHttpClient: OkHttpClient): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.ALERTS_CONF)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofitBuilder
}

fun provideAlerts(retrofit: Retrofit): AlertsWS {
    return retrofit.create(AlertsWS::class.java)
}

fun createWebServiceDriverImage(okHttpClient: OkHttpClient): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.DRIVER_PROFILE)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofitBuilder
}

/**
 * Returns the same `DriverWS` interface as `provideDataDriver`, but its calls go to the
 * DRIVER_PROFILE base URL.
 */
fun provideDriverImage(retrofit: Retrofit): DriverWS {
    return retrofit.create(DriverWS::class.java)
}

fun createOkHttpClient(): OkHttpClient {
    val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_2)
        .cipherSuites(
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
        )
        .build()
    // Interceptors run in the order added: `MainInterceptor` sees each request before
    // `AuthAccessInterceptor`, and responses pass back through them in reverse order. Connect and
    // read time out after 60 seconds each.
    val httpClientBuilder = OkHttpClient.Builder()
        .addInterceptor(MainInterceptor())
        .addInterceptor(AuthAccessInterceptor())
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .connectionSpecs(listOf(tlsSpec))
    return httpClientBuilder.build()
}

/**
 * This is the only Retrofit instance with `HTTPErrorAdapterFactory`. Retrofit asks it before its
 * built-in adapters, so return types that depend on this adapter work only on `AuthenticatorApiWS`
 * calls.
 */
fun createWebServiceLoginAuthenticatorApi(okHttpClient: OkHttpClient): Retrofit {
    val retrofitBuilder = Retrofit.Builder()
        .baseUrl(Environments.AUTH2_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(HTTPErrorAdapterFactory())
        .build()
    return retrofitBuilder
}

fun provideLoginAuthenticatorApi(retrofit: Retrofit): AuthenticatorApiWS {
    return retrofit.create(AuthenticatorApiWS::class.java)
}
