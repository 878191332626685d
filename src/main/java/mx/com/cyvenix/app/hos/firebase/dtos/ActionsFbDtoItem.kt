/*
 * Serializable action item whose toString prints id, name and checked, in that order.
 */
package mx.com.cyvenix.app.hos.firebase.dtos

import java.io.Serializable

data class ActionsFbDtoItem (
        var name: String? = null,
        var id: Int? = null,
        var checked: Boolean? = null
) : Serializable {

    override fun toString(): String {
        return "ActionsFbDtoItem= id: $id, name: $name, checked: $checked"
    }
}
