/*
 * Serializable action status record whose four fields are nullable and default to null.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

data class ActionStatusFbDto(
 var id : Int?  = null,
 var description: String?  = null,
 var keycode: String?  = null,
 var typeId: Int?  = null
):Serializable
