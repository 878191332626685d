/*
 * Fetches a vehicle's timeline from the service in the background and turns its points into event
 * objects keyed to the supplied state rules. getTimeLine converts the local start and end dates to
 * GMT and enqueues the request. A successful, non-empty timeline goes to
 * getListEventsByPointsTimeLine, which sorts the points, maps each vehicular status to a state
 * through getStateRuleByStateVehicule, and hands the events to HosController for time-zone
 * handling. Network failures are logged by message only.
 */
package mx.com.cyvenix.app.hos.hos

import android.util.Log

import java.util.Collections

import mx.com.cyvenix.app.hos.api.pojos.ResponseTimeLine
import mx.com.cyvenix.app.hos.api.pojos.TimeLinePoint
import mx.com.cyvenix.app.hos.api.service.TimeLineService
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HosTimeLineController {
    companion object {
        fun getTimeLine(clientId: Int,
                        userId: Int,
                        assetId: Int,
                        startDate: String,
                        endDate: String,
                        states: ArrayList<StateFbDto>,
                        timeZoneID: String) {
            val apiTimeLineService = TimeLineService()

            // A date that toGMT cannot convert comes back as null and is sent as an empty string;
            // the request still goes out.
            val dateStartIso = UtilsGUI.Factory.toGMT(startDate, timeZoneID) ?: ""
            val dateEndIso = UtilsGUI.Factory.toGMT(endDate, timeZoneID) ?: ""

            // call endpoint
            val call = apiTimeLineService.getTimeLine(clientId, userId, assetId, dateStartIso, dateEndIso)
            // enqueue runs the call asynchronously, so getTimeLine returns before any response
            // arrives and gives the caller no result.
            call.enqueue(object : Callback<ResponseTimeLine> {
                override fun onResponse(call: Call<ResponseTimeLine>, response: Response<ResponseTimeLine>) {
                    if (response.isSuccessful) {
                        // A successful response without a body falls back to a fresh
                        // ResponseTimeLine, so the null-safe timeline check below decides whether
                        // there is work.
                        val content = response.body() ?: ResponseTimeLine()
                        if (content.timeline?.isNotEmpty() == true) {
                            val list = getListEventsByPointsTimeLine(content.timeline!!, states, timeZoneID)
                            for (item in list) {
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseTimeLine>, t: Throwable) {
                    t.message?.let { Log.e("failure", it) }
                }
            })
        }

        private fun getListEventsByPointsTimeLine(
                listPoints: ArrayList<TimeLinePoint>,
                states: ArrayList<StateFbDto>,
                zoneTimeID: String
        ): ArrayList<EventFbDto> {
            val list = ArrayList<EventFbDto>()
            // This sorts the caller's list in place, using TimeLinePoint's own ordering.
            Collections.sort(listPoints)

            //get dateISO of device
            var limit = UtilsGUI.Factory.getDateISO8601(zoneTimeID)
            // Each point's position in the sorted list, used to look up the previous point.
            var index = 0

            // For sorted points A, B, C, A's limit is the device's current ISO date, B's limit is
            // A's date and C's limit is B's date.
            for (item in listPoints) {
                // the limit of each point is the date of the previous point
                if ((index - 1) >= 0) {
                    // If the previous point has a null date, this throws.
                    limit = listPoints[index - 1].date!!
                }

                // A missing status becomes an empty string, which matches no rule, so the point
                // yields no event.
                var status = item.vehicularStatus ?: ""
                val rule = getStateRuleByStateVehicule(status, states)
                var lat = 0.0
                var lon = 0.0

                // extract latitude and longitude
                if (item.coordinates != null || !item.equals("")) {
                    val coordinates = item.coordinates
                    val coordinatesArr = coordinates?.split(",")
                    // Only text with exactly two comma-separated parts is parsed, for example
                    // "19.43,-99.13" gives lat 19.43 and lon -99.13. Any other shape leaves both
                    // at 0.0, and a non-numeric part throws NumberFormatException.
                    if (coordinatesArr?.size == 2) {
                        lat = coordinatesArr[0].toDouble()
                        lon = coordinatesArr[1].toDouble()
                    }
                }
                // Points without a rule are dropped, but index still advances, so the next point's
                // limit is still the dropped point's date.
                if (rule != null) {
                    list.add(EventFbDto(
                            item.streetReference,
                            rule.keycode,
                            lat,
                            item.date,
                            limit,
                            lon
                    ))
                }
                index++
            }

            // An empty list is returned as is, without calling HosController.
            return if (list.size > 0) {
                HosController.Factory.getListHosByTimeZone(list, zoneTimeID)
            } else list

        }

        /**
         * Three exact, case-sensitive status strings map to the key codes SSC, ED and SC in the
         * given states. Any other status, and any code not found there, gives null.
         */
        private fun getStateRuleByStateVehicule(state: String, states: ArrayList<StateFbDto>) : StateFbDto? {
            when (state) {
                "Encendido detenido" -> return HosController.Factory.getStateByKeyCode("SSC", states)
                "Apagado detenido" -> return HosController.Factory.getStateByKeyCode("ED", states)
                "Encendido en movimiento" -> return HosController.Factory.getStateByKeyCode("SC", states)
            }

            return null;
        }
    }
}
