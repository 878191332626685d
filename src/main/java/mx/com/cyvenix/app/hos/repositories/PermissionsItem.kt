/*
 * Pairs an integer category with a string value so that it can pass between Android components as
 * a Parcelable or be serialized. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package mx.com.cyvenix.app.hos.repositories

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PermissionsItem(
    val category: Int,
    val value: String
):
    Serializable,
    Parcelable {
    /**
     * A null string in the parcel becomes an empty value instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PermissionsItem> {
        override fun createFromParcel(parcel: Parcel): PermissionsItem {
            return PermissionsItem(parcel)
        }

        override fun newArray(size: Int): Array<PermissionsItem?> {
            return arrayOfNulls(size)
        }
    }
}
