/*
 * Gson fills timeline from the response's timeline array. The list starts empty, so a response
 * without that key still gives a list.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ResponseTimeLine {
    @Expose
    @SerializedName("timeline")
    var timeline = ArrayList<TimeLinePoint>()

}
