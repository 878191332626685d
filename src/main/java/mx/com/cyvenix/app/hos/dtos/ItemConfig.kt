/*
 * One configurable item with a name, a TypesConfig kind and an optional id, activity or fragment;
 * only checked can change after construction.
 */
package mx.com.cyvenix.app.hos.dtos

import androidx.appcompat.app.AppCompatActivity

data class ItemConfig(
    val id: Int? = null,
    val name: String,
    val description: String = "",
    val type: TypesConfig,
    var checked: Boolean = false,
    val activity: AppCompatActivity? = null,
    val fragment: Int? = null,
)
