/*
 * Gson model of a geo response holding the poi_list entries and the street_reference object;
 * either stays null when its key is missing from the JSON.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseVidenteGeo(

    @Expose
    @SerializedName("poi_list")
    var poiList: List<PoiList>?=null,

    @Expose
    @SerializedName("street_reference")
    var streetReference: StreetReference?= null
) {
    override fun toString(): String {
        return "ResponseVidenteGeo(poiList=$poiList, streetReference=$streetReference)"
    }
}
