/*
 * Builds the Ranking interface on the services base URL and hands back its unexecuted Call,
 * passing the request body through unchanged.
 */
package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.Ranking
import mx.com.cyvenix.app.hos.api.pojos.RequestRanking
import mx.com.cyvenix.app.hos.api.pojos.ResponseRanking
import retrofit2.Call

class RankingApiService {

    private val api: Ranking = serviceApi(Ranking::class.java)

    fun ranking(requestRanking: RequestRanking): Call<ResponseRanking> = api.ranking(requestRanking)
}
