/*
 * Holds a point of interest's category, category id, display name, fill color and id as a
 * Jackson-mapped Serializable value, with a default for every field.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class InterestPoint(
    @JsonProperty("clientCategory")
    val clientCategory: String? = "",
    @JsonProperty("clientCategoryId")
    val clientCategoryId: Int? = 0,
    @JsonProperty("displayName")
    val displayName: String? = "",
    @JsonProperty("fillColor")
    val fillColor: String?  = "#FFFFFF",
    @JsonProperty("id")
    val id: Int? = 0
)  : Serializable {
    fun clone(): InterestPoint {
        return InterestPoint(
            clientCategory = this.clientCategory,
            clientCategoryId = this.clientCategoryId,
            displayName = this.displayName,
            fillColor = this.fillColor,
            id = this.id
        )
    }
}
