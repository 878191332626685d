/*
 * Serializable asset record that Jackson maps to JSON, one property per field under the same name.
 * toString reports only a few identifying fields, and clone builds a new instance from every
 * field.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class AssetFbDto(
        @JsonProperty("assetId") var assetId: Int? = null,
        @JsonProperty("vehicleNumber") var vehicleNumber: String? = null,
        @JsonProperty("brandId") val brandId: Int? = null,
        @JsonProperty("brandName") var brandName: String? = null,
        @JsonProperty("externalNumber") val externalNumber: String? = null,
        @JsonProperty("fuelType") val fuelType: String? = null,
        @JsonProperty("manufacturer") val manufacturer: String? = null,
        @JsonProperty("modelId") val modelId: Int? = null,
        @JsonProperty("modelName") var modelName: String? = null,
        @JsonProperty("plateNumber") var plateNumber: String? = null,
        @JsonProperty("vin") val vin: String? = null,
        @JsonProperty("year") val year: String? = null,
        @JsonProperty("subtypeId") val subtypeId: Int? = null,
        @JsonProperty("defaultDriverId") val defaultDriverId: Int? = null,
        @JsonProperty("nfc") val nfc: String? = null
):Serializable {



    /**
     * Leaves out every field except assetId, vehicleNumber and nfc, so two assets that differ
     * elsewhere print the same text.
     */
    override fun toString(): String {
        return "AssetFbDto:  assetId: $assetId, vehicleNumber: $vehicleNumber, nfc: $nfc"
    }

    /**
     * Passes all fifteen fields positionally in declaration order, so a new constructor field must
     * be added here too. Every field is an Int or String, so the copy shares no mutable state with
     * this one.
     */
    fun clone(): AssetFbDto{

        return AssetFbDto(assetId,
                vehicleNumber,
                brandId,
                brandName,
                externalNumber,
                fuelType,
                manufacturer,
                modelId,
                modelName,
                plateNumber,
                vin,
                year,
                subtypeId,
                defaultDriverId,
                nfc)
    }

    

}
