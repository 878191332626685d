package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.IVehicleLocation
import mx.com.cyvenix.app.hos.api.pojos.VehicleLocationResponse
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.di.createOkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VehicleLocationService {

    private val api: IVehicleLocation = Retrofit.Builder()
        .baseUrl(Environments.BASE_URL_SERVICES)
        .client(createOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IVehicleLocation::class.java)

    fun getIVehicleLocation(clientId: Int, userId: Int, assetId: Int, dateStart: String, dateEnd: String): Call<ArrayList<VehicleLocationResponse>> =
        api.getVehicleLocation(clientId, userId, assetId, dateStart, dateEnd)
}
