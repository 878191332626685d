/*
 * Holds one point-of-interest record for Gson, mapping snake_case JSON keys such as
 * point_interest_id and z_index onto camelCase properties.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PoiList(
    @Expose
    @SerializedName("point_interest_id")
    var pointInterestId: Int? = null,
    @Expose
    @SerializedName("display_name")
    var displayName: String? = null,
    @Expose
    @SerializedName("client_id")
    var clientId: Int? = null,
    @Expose
    @SerializedName("system_category_id")
    var systemCategoryId: Int? = null,
    @Expose
    @SerializedName("client_category_id")
    var clientCategoryId: Int? = null,
    @Expose
    @SerializedName("group_id")
    var groupId: Int? = null,
    @Expose
    @SerializedName("active")
    var active: Boolean? = null,
    @Expose
    @SerializedName("client_category")
    var clientCategory: String? = null,
    @Expose
    @SerializedName("system_category")
    var systemCategory: String? = null,
    @Expose
    @SerializedName("fill_color")
    var fillColor: String? = null,
    @Expose
    @SerializedName("line_color")
    var lineColor: String? = null,
    @Expose
    @SerializedName("z_index")
    var zIndex: Int? = null,
    @Expose
    @SerializedName("distance")
    var distance : Double?= null
)
