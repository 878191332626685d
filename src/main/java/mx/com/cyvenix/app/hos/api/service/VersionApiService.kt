package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.fuel.api.pojos.AppsVersionItem
import mx.com.cyvenix.app.hos.api.Version
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VersionApiService {

    private val api: Version = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_SERVICES)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Version::class.java)

    fun getVersion(): Call<AppsVersionItem> = api.version()
}
