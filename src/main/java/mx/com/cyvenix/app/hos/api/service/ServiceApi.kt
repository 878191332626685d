package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit client of one service interface on the app's OkHttp client and Gson. */
internal fun <T> serviceApi(service: Class<T>, baseUrl: String = Environments.BASE_URL_SERVICES): T =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
