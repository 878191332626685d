/*
 * Wraps the AutoIgnition interface, built on the services base URL, and returns an unexecuted Call
 * for the caller to run.
 */
package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.AutoIgnition
import mx.com.cyvenix.app.hos.api.pojos.ResponseIgnition
import retrofit2.Call

class IgnitionApiService {

    private val api: AutoIgnition = serviceApi(AutoIgnition::class.java)

    fun getIgnition(clientId: Int): Call<ResponseIgnition> = api.getAutoIgnition(clientId)
}
