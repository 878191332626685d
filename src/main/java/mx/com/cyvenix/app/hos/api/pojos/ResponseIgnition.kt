/*
 * Serializable reply with a client id and autoHos flag, defaulting to 0 and false when not given.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResponseIgnition(
    @SerializedName("clientId") val clientId: Int = 0,
    @SerializedName("autoHos") val autoHos: Boolean = false
) : Serializable {
    /**
     * Replaces the data-class form, giving e.g. "ResponseIgnition: clientId: 5, autoHos: true".
     */
    override fun toString(): String {
        val msg: StringBuilder = java.lang.StringBuilder()
        msg.append("clientId: " + clientId)
        msg.append(", autoHos: " + autoHos)
        return "ResponseIgnition: $msg"
    }
}
