/*
 * Holds eleven integer regional settings (location, units, date and hour formats, timezone,
 * currency, language and start day) as a value that is both Parcelable and Serializable.
 */
package mx.com.cyvenix.app.hos.repositories

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RegionalConfiguration(
    val countryId: Int,
    val stateId: Int,
    val cityId: Int,
    val metricUnitId: Int,
    val fuelUnitId: Int,
    val dateFormatId: Int,
    val hourFormatId: Int,
    val timezoneId: Int,
    val currencyId: Int,
    val languageId: Int,
    val startDay: Int
): Serializable, Parcelable {

    /**
     * Reads eleven ints by position, in the order writeToParcel writes them. Changing the order or
     * adding a field on one side only shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countryId)
        parcel.writeInt(stateId)
        parcel.writeInt(cityId)
        parcel.writeInt(metricUnitId)
        parcel.writeInt(fuelUnitId)
        parcel.writeInt(dateFormatId)
        parcel.writeInt(hourFormatId)
        parcel.writeInt(timezoneId)
        parcel.writeInt(currencyId)
        parcel.writeInt(languageId)
        parcel.writeInt(startDay)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegionalConfiguration> {
        override fun createFromParcel(parcel: Parcel): RegionalConfiguration {
            return RegionalConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<RegionalConfiguration?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds an instance with all eleven fields set to 0. Because it lives in the companion,
         * callers use RegionalConfiguration.createDefault().
         */
        fun createDefault(): RegionalConfiguration {
            return RegionalConfiguration(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        }
    }
}
