package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.ITimeLine
import mx.com.cyvenix.app.hos.api.pojos.ResponseTimeLine
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TimeLineService {

    private val api: ITimeLine = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_SERVICES)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ITimeLine::class.java)

    fun getTimeLine(clientId: Int, userId: Int, assetId: Int, startDate: String, endDate: String): Call<ResponseTimeLine> =
        api.getTimeLine(clientId.toString(), userId.toString(), assetId.toString(), startDate, endDate)
}
