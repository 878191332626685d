/*
 * Converts the three numeric ids to strings for ITimeLine and passes the date bounds through as
 * given. The returned Call is not yet executed.
 */
package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.hos.api.ITimeLine
import mx.com.cyvenix.app.hos.api.pojos.ResponseTimeLine
import retrofit2.Call

class TimeLineService {

    private val api: ITimeLine = serviceApi(ITimeLine::class.java)

    fun getTimeLine(clientId: Int, userId: Int, assetId: Int, startDate: String, endDate: String): Call<ResponseTimeLine> =
        api.getTimeLine(clientId.toString(), userId.toString(), assetId.toString(), startDate, endDate)
}
