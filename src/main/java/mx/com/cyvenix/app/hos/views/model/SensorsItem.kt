/*
 * Gson-mapped sensor groups, each list nullable and null when its key is absent.
 */
package mx.com.cyvenix.app.hos.views.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "in" maps to inner because in is a Kotlin keyword.
 */
data class SensorsItem(

    @field:SerializedName("analogical")
    val analogical: List<Any>? = null,

    @field:SerializedName("in")
    val inner: List<InItem>? = null,

    @field:SerializedName("out")
    val out: List<OutItem>? = null
)
