/*
 * Describes one document linked to a vehicle: its uuid, name and creation date, and the user tied
 * to it. Every field is nullable, the date stays raw text, and unlike the other response types it
 * is not Serializable.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

data class ResponseVehicleDocuments( @SerializedName("userLastName") val userLastName:String? = null,
                                @SerializedName("documentUuid") val documentUuid:String? = null,
                                @SerializedName("documentName") val documentName:String? = null,
                                @SerializedName("creationDate") val creationDate:String? = null,
                                @SerializedName("userName") val userName:String? = null,
                                @SerializedName("userId") val userId:Int? = null)
