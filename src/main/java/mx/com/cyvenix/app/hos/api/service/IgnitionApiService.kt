package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.AutoIgnition
import mx.com.cyvenix.app.hos.api.pojos.ResponseIgnition
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IgnitionApiService {

    private val api: AutoIgnition = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_SERVICES)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AutoIgnition::class.java)

    fun getIgnition(clientId: Int): Call<ResponseIgnition> = api.getAutoIgnition(clientId)
}
