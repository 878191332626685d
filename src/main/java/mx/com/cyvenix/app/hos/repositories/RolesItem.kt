/*
 * Holds a role's numeric id and description so it can be passed both as Java-serialized data and
 * as an Android Parcel; the int is written before the string, and the parcel constructor reads
 * them back in that same order.
 */
package mx.com.cyvenix.app.hos.repositories

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RolesItem(
    val roleId: Int,
    val description: String): Serializable, Parcelable {
    /**
     * A null string read from the parcel becomes an empty description.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roleId)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RolesItem> {
        override fun createFromParcel(parcel: Parcel): RolesItem {
            return RolesItem(parcel)
        }

        override fun newArray(size: Int): Array<RolesItem?> {
            return arrayOfNulls(size)
        }
    }
}
