package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.IVidGeo
import mx.com.cyvenix.app.hos.api.pojos.ResponseVidenteGeo
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VidenteGeoService {

    private val api: IVidGeo = Retrofit.Builder()
        .baseUrl(Environments.VIDENTEGEO_URL)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IVidGeo::class.java)

    fun getIPoints(lat: Double, lng: Double, clientId: Int): Call<ArrayList<ResponseVidenteGeo>> =
        api.getIPoints(lat, lng, clientId)
}
