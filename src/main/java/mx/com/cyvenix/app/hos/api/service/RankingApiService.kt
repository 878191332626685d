package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.Ranking
import mx.com.cyvenix.app.hos.api.pojos.RequestRanking
import mx.com.cyvenix.app.hos.api.pojos.ResponseRanking
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RankingApiService {

    private val api: Ranking = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_SERVICES)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Ranking::class.java)

    fun ranking(requestRanking: RequestRanking): Call<ResponseRanking> = api.ranking(requestRanking)
}
