/*
 * Has the same label and status shape as InItem, but is a separate type; both fields are nullable.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

data class OutItem(

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
)
