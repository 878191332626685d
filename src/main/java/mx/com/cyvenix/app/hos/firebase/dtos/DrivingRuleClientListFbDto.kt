/*
 * Holds the rulesHos array of driving rules, defaulting to an empty list when the key is absent.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.ArrayList

data class DrivingRuleClientListFbDto(
        @JsonProperty("rulesHos") val rulesHos: ArrayList<DrivingRuleClientFbDto> = ArrayList()) : Serializable
