/*
 * Builds the Koin module that wires the app's networking, repositories and ViewModels. Each
 * Retrofit instance is a single bound to a qualifier and pointed at one service path under
 * baseURL. The web-service wrappers are factories that look those instances up by name,
 * repositories take the wrappers, and ViewModels take the repositories or wrappers. Three Retrofit
 * instances use an inline converter that turns every response into a BaseResponse whose data holds
 * the Data payload as text, while the others use Gson's stock converter. Qualifier strings must
 * match exactly between a definition and each get call, or Koin fails to resolve the dependency at
 * runtime.
 */
package mx.com.cyvenix.app.hos.di

import android.content.Context

import com.google.gson.Gson

import java.lang.reflect.Type

import mx.com.cyvenix.app.hos.api.AlertsWS
import mx.com.cyvenix.app.hos.api.DriverWS
import mx.com.cyvenix.app.hos.api.IAuth
import mx.com.cyvenix.app.hos.api.MovementsWS
import mx.com.cyvenix.app.hos.api.TrackingWS
import mx.com.cyvenix.app.hos.api.UserAvatarWS
import mx.com.cyvenix.app.hos.api.UserByDriverWS
import mx.com.cyvenix.app.hos.models.webService.BaseResponse
import mx.com.cyvenix.app.hos.repositories.AuthenticatorApiRepository
import mx.com.cyvenix.app.hos.repositories.ConfigurationsRepository
import mx.com.cyvenix.app.hos.repositories.ProfileRepository
import mx.com.cyvenix.app.hos.repositories.TravelBaseRepository
import mx.com.cyvenix.app.hos.retrofitWS.AuthenticatorApiWS
import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource
import mx.com.cyvenix.app.hos.viewmodel.ConfigurationsViewModel
import mx.com.cyvenix.app.hos.viewmodel.LoginViewModel
import mx.com.cyvenix.app.hos.viewmodel.PoliciesViewModel
import mx.com.cyvenix.app.hos.viewmodel.ProfileViewModel
import mx.com.cyvenix.app.hos.viewmodel.RestorePasswordViewModel
import mx.com.cyvenix.app.hos.viewmodel.SignViewModel
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONObject
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    // A factory, so every resolution builds a new client with default settings; each Retrofit
    // single below resolves it once when created, so each one holds its own client.
    factory<OkHttpClient> { OkHttpClient.Builder().build() }
    // Single, so every TravelViewModel shares one repository, and its DriverWS is resolved only
    // once here even though DriverWS itself is a factory.
    single<TravelBaseRepository> { TravelBaseRepository(dataDriverWS = get<DriverWS>(qualifier = named("data-driver"))) }
    factory<ConfigurationsRepository> { ConfigurationsRepository(trackingWS = get<TrackingWS>()) }
    single<SpeedingObserver> { SpeedingObserver() }
    // Single, so every injection point gets the same MustLogoutObserver and sees values posted
    // through it from anywhere else.
    single<MustLogoutObserver> { MustLogoutObserver() }
    // Arguments are positional: the operator wrapper comes first, then the driver wrapper, so
    // swapping the qualifiers would change which service each call reaches.
    factory<ProfileRepository> { ProfileRepository(get<UserByDriverWS>(qualifier = named("data-operator")), get<DriverWS>(qualifier = named("data-driver"))) }
    // Koin's viewModel definitions tie each instance to its ViewModelStoreOwner, so the
    // repositories are resolved when the ViewModel is first created for that owner.
    viewModel { TravelViewModel(travelBaseRepository = get<TravelBaseRepository>(), configurationsRepository = get<ConfigurationsRepository>()) }
    viewModel { SignViewModel(movementsWS = get<MovementsWS>()) }
    viewModel { ProfileViewModel(profileRepository = get<ProfileRepository>()) }
    viewModel { ValidationsViewModel() }
    viewModel { ConfigurationsViewModel(configurationsRepository = get<ConfigurationsRepository>()) }
    viewModel { PoliciesViewModel() }
    // Login service instance; its converter factory ignores the requested type and annotations and
    // hands back the BaseResponse converter for every call, so endpoints here receive a
    // BaseResponse whatever return type they declare.
    single<Retrofit>(qualifier = named("loginService")) {
        Retrofit.Builder().baseUrl(baseURL.plus("Ldriver.svc/")).client(get<OkHttpClient>()).addConverterFactory(object : Converter.Factory() {
            // Keeps the raw "Data" field as a string; unparseable bodies become an error response
            override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
                return Converter<ResponseBody, BaseResponse> {
                    // The body stream can be read only once, so the text is captured here and
                    // reused for both parses and for the error fallback.
                    val body = it.string()
                    try {
                        val obj = JSONObject(body)
                        // Removing Data before Gson runs lets the remaining fields map onto
                        // BaseResponse whether Data is a string, an object or an array.
                        obj.remove("Data")
                        val baseResponse = Gson().fromJson(obj.toString(), BaseResponse::class.java)
                        // When success is false, data is never filled from the payload, because
                        // Data was removed before Gson ran.
                        if (baseResponse.success) {
                            // Re-parses the untouched body to read Data. A string is kept as is,
                            // an object is re-serialized, and anything else (an array, a number or
                            // JSON null) makes data the whole body. For example, a body with
                            // "Data":[1,2] gives data equal to the full response text. A missing
                            // Data key throws and falls into the catch below.
                            baseResponse.data = JSONObject(body).run {
                                get("Data").let { data ->
                                    when (data) {
                                        is String -> data
                                        is JSONObject -> data.toString()
                                        else -> body
                                    }
                                }
                            }
                        }
                        return@Converter baseResponse
                    } catch (ex: Exception) {
                        // Any failure, such as a body that is not a JSON object, yields an
                        // anonymous BaseResponse with status Error, the exception message or a
                        // dash, and the raw body as data, so callers get a value instead of an
                        // exception.
                        return@Converter object : BaseResponse() {}.apply {
                            status = "Error"
                            message = ex.message ?: "-"
                            data = body
                        }
                    }
                }
            }
        }).build()
    }
    // Same converter as the login instance, but for the data-operator path; UserByDriverWS at
    // "data-operator" is the only definition here that resolves it.
    single<Retrofit>(qualifier = named("dataOperatorService")) {
        Retrofit.Builder().baseUrl(baseURL.plus("Ldata-operator.svc/")).client(get<OkHttpClient>()).addConverterFactory(object : Converter.Factory() {
            // Keeps the raw "Data" field as a string; unparseable bodies become an error response
            override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
                return Converter<ResponseBody, BaseResponse> {
                    val body = it.string()
                    try {
                        val obj = JSONObject(body)
                        obj.remove("Data")
                        val baseResponse = Gson().fromJson(obj.toString(), BaseResponse::class.java)
                        if (baseResponse.success) {
                            baseResponse.data = JSONObject(body).run {
                                get("Data").let { data ->
                                    when (data) {
                                        is String -> data
                                        is JSONObject -> data.toString()
                                        else -> body
                                    }
                                }
                            }
                        }
                        return@Converter baseResponse
                    } catch (ex: Exception) {
                        return@Converter object : BaseResponse() {}.apply {
                            status = "Error"
                            message = ex.message ?: "-"
                            data = body
                        }
                    }
                }
            }
        }).build()
    }
    // Same converter again, for the data-driver service path.
    single<Retrofit>(qualifier = named("dataDriverService")) {
        Retrofit.Builder().baseUrl(baseURL.plus("Ldata-driver.svc/")).client(get<OkHttpClient>()).addConverterFactory(object : Converter.Factory() {
            // Keeps the raw "Data" field as a string; unparseable bodies become an error response
            override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
                return Converter<ResponseBody, BaseResponse> {
                    val body = it.string()
                    try {
                        val obj = JSONObject(body)
                        obj.remove("Data")
                        val baseResponse = Gson().fromJson(obj.toString(), BaseResponse::class.java)
                        if (baseResponse.success) {
                            baseResponse.data = JSONObject(body).run {
                                get("Data").let { data ->
                                    when (data) {
                                        is String -> data
                                        is JSONObject -> data.toString()
                                        else -> body
                                    }
                                }
                            }
                        }
                        return@Converter baseResponse
                    } catch (ex: Exception) {
                        return@Converter object : BaseResponse() {}.apply {
                            status = "Error"
                            message = ex.message ?: "-"
                            data = body
                        }
                    }
                }
            }
        }).build()
    }
    // Shares the data-driver path with the instance above but uses the stock Gson converter, so
    // endpoints built on it get their declared types rather than a BaseResponse.
    single<Retrofit>(qualifier = named("driverProfileService")) {
        Retrofit.Builder().baseUrl(baseURL.plus("Ldata-driver.svc/")).client(get<OkHttpClient>()).addConverterFactory(GsonConverterFactory.create()).build()
    }
    single<Retrofit>(qualifier = named("serviceUserAvatar")) { Retrofit.Builder().baseUrl(baseURL.plus("Ldata-driver.svc/")).client(get<OkHttpClient>()).addConverterFactory(GsonConverterFactory.create()).build() }
    single<Retrofit>(qualifier = named("alertsWebService")) {
        Retrofit.Builder().baseUrl(baseURL.plus("Ldata-movement.svc/")).client(get<OkHttpClient>()).addConverterFactory(GsonConverterFactory.create()).build()
    }
    // Wrappers are factories, so each injection builds a new wrapper, but every one of them shares
    // the single Retrofit named in its get call.
    factory<UserAvatarWS>(qualifier = named("UserAvatarFiles")) { UserAvatarWS(serviceUserAvatar = get<Retrofit>(qualifier = named("serviceUserAvatar"))) }
    factory<IAuth>(qualifier = named("login-auth")) { IAuth(retrofitWS = get<Retrofit>(qualifier = named("loginService"))) }
    factory<UserByDriverWS>(qualifier = named("data-operator")) { UserByDriverWS(retrofitWS = get<Retrofit>(qualifier = named("dataOperatorService"))) }
    factory<DriverWS>(qualifier = named("data-driver")) { DriverWS(retrofitWS = get<Retrofit>(qualifier = named("driverProfileService"))) }
    // Resolving "driver-image" delegates to the "data-driver" definition, so both qualifiers yield
    // a new DriverWS built on driverProfileService.
    factory<DriverWS>(qualifier = named("driver-image")) { get<DriverWS>(qualifier = named("data-driver")) }
    factory<AlertsWS>(qualifier = named("alerts-configuration")) { AlertsWS(retrofitWS = get<Retrofit>(qualifier = named("alertsWebService"))) }
    viewModel { LoginViewModel(iAuth = get<IAuth>(qualifier = named("login-auth"))) }
    viewModel { RestorePasswordViewModel() }
    single<Retrofit>(qualifier = named("loginAuthenticatorApiService")) {
        Retrofit.Builder().baseUrl(baseURL.plus("Ldata-driver.svc/")).client(get<OkHttpClient>()).addConverterFactory(GsonConverterFactory.create()).build()
    }
    factory<AuthenticatorApiWS>(qualifier = named("login-authenticator-api")) { AuthenticatorApiWS(retrofitWS = get<Retrofit>(qualifier = named("loginAuthenticatorApiService"))) }
    // Single holding a Context; resolving it needs a Context definition in the Koin graph,
    // otherwise Koin throws when AuthenticatorApiRepository is first requested.
    single<LocalPreferencesDataSource> { LocalPreferencesDataSource(context = get<Context>()) }
    // A new repository is built per injection, but each one shares the single
    // LocalPreferencesDataSource.
    factory<AuthenticatorApiRepository> { AuthenticatorApiRepository(authenticatorApiWS = get<AuthenticatorApiWS>(qualifier = named("login-authenticator-api")), localPreferences = get<LocalPreferencesDataSource>()) }
}
