/*
 * Describes a platform by its id, description, permissions and roles, and flattens it to a Parcel
 * in a fixed order: id, description, permission list, role list.
 */
package mx.com.cyvenix.app.hos.repositories

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PlatformsItem(
    val platformId: Int,
    val description: String,
    val permissions: List<PermissionsItem>,
    val roles: List<RolesItem>
) : Serializable, Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. A null string becomes empty, and a null
     * list becomes an empty list, decoded with each item type's CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(PermissionsItem) ?: emptyList(),
        parcel.createTypedArrayList(RolesItem) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(platformId)
        parcel.writeString(description)
        // writeTypedList writes the size and then each item, which createTypedArrayList reads
        // back.
        parcel.writeTypedList(permissions)
        parcel.writeTypedList(roles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformsItem> {
        override fun createFromParcel(parcel: Parcel): PlatformsItem {
            return PlatformsItem(parcel)
        }

        override fun newArray(size: Int): Array<PlatformsItem?> {
            return arrayOfNulls(size)
        }
    }

}
