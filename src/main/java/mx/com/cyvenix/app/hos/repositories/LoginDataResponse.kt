/*
 * Models the three shapes a login reply can take: a full session with profile and settings, an
 * unverified-account error, or a two-factor token to finish login. Only the success shape can be
 * passed between Android components: writeToParcel writes its fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and the CREATOR companion calls that
 * constructor. createDefault builds a placeholder success value with empty strings, -1 ids and
 * empty lists.
 */
package mx.com.cyvenix.app.hos.repositories

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The interface is not sealed, so a when over its subtypes needs an else branch.
 */
interface LoginDataResponse {

    /**
     * Every field is a var, so a copy read from a Parcel can be changed without touching the
     * original object.
     */
    data class LoginSuccessResponse(
        var regionalConfiguration: RegionalConfiguration,
        var legacy: Boolean,
        var userId: Int,
        var username: String,
        var name: String,
        var lastName: String,
        var email: String?,
        var clientId: Int,
        var commercialName: String,
        var business: String,
        var statusId: Int,
        var accessToken: String,
        var refreshToken: String,
        var firebaseToken: String,
        var avatar: String?,
        var logo: String,
        var lastAccess: String?,
        var firstAccess: Boolean?,
        var mainGroupId: Int?,
        var startPageId: Int?,
        var startPage: String?,
        var platforms: List<PlatformsItem>?,
        var useConditions: Boolean,
        var engineBreakPermission: Boolean,
        var mustChangePassword: Boolean?,
        var groups: List<Int>?
    ) : Serializable, LoginDataResponse,  Parcelable {

        // Missing non-null strings are read back as empty strings
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            parcel.readParcelable<RegionalConfiguration>(RegionalConfiguration::class.java.classLoader)!!,
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.createTypedArrayList(PlatformsItem.CREATOR),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readArrayList(Int::class.java.classLoader) as? List<Int>
        )

        /**
         * This is a member function, not part of the companion, so it can only be called on an
         * existing instance, yet it ignores that instance and returns a new placeholder.
         */
        fun createDefault(): LoginSuccessResponse {
            return LoginSuccessResponse(
                regionalConfiguration = RegionalConfiguration(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                legacy = false,
                userId = -1,
                username = "",
                name = "",
                lastName = "",
                email = null,
                clientId = -1,
                commercialName = "",
                business = "",
                statusId = 0,
                accessToken = "",
                refreshToken = "",
                firebaseToken = "",
                avatar = null,
                logo = "",
                lastAccess = null,
                firstAccess = null,
                mainGroupId = null,
                startPageId = null,
                startPage = null,
                platforms = emptyList(),
                useConditions = false,
                engineBreakPermission = false,
                mustChangePassword = null,
                groups = emptyList()
            )
        }
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int = 0

        /**
         * Each write must stay at the same position as its read in the Parcel constructor.
         * Inserting or reordering a field on one side only shifts every later read. Booleans go
         * out as one byte, 1 or 0. The nullable Boolean and Int fields use writeValue so that null
         * round-trips and comes back through the safe casts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(regionalConfiguration, flags)
            parcel.writeByte(if (legacy) 1 else 0)
            parcel.writeInt(userId)
            parcel.writeString(username)
            parcel.writeString(name)
            parcel.writeString(lastName)
            parcel.writeString(email)
            parcel.writeInt(clientId)
            parcel.writeString(commercialName)
            parcel.writeString(business)
            parcel.writeInt(statusId)
            parcel.writeString(accessToken)
            parcel.writeString(refreshToken)
            parcel.writeString(firebaseToken)
            parcel.writeString(avatar)
            parcel.writeString(logo)
            parcel.writeString(lastAccess)
            parcel.writeValue(firstAccess)
            parcel.writeValue(mainGroupId)
            parcel.writeValue(startPageId)
            parcel.writeString(startPage)
            // A null list is written as length -1, and createTypedArrayList turns that back into
            // null, while an empty list stays empty.
            parcel.writeTypedList(platforms)
            parcel.writeByte(if (useConditions) 1 else 0)
            parcel.writeByte(if (engineBreakPermission) 1 else 0)
            parcel.writeValue(mustChangePassword)
            // As with platforms, a null list is written as -1 and readArrayList returns null for
            // it. The elements are boxed Integers, read back through the unchecked cast.
            parcel.writeList(groups)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
         * machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<LoginSuccessResponse> {
            override fun createFromParcel(parcel: Parcel): LoginSuccessResponse {
                return LoginSuccessResponse(parcel)
            }

            /**
             * The array starts with all slots null and is filled by the caller.
             */
            override fun newArray(size: Int): Array<LoginSuccessResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every field is nullable, so a reply that leaves out any of them still maps to this type.
     */
    data class UnverifiedAccountResponse(
        val statusCode: Int?,
        val message: String?,
        val error: String?,
        val userId: Int?
    ) : LoginDataResponse

    /**
     * Carries only the token. The caller must make a further request with it before a
     * LoginSuccessResponse exists.
     */
    data class LoginTwoFactorData(
        val twoFactorToken: String
    ) : LoginDataResponse
}
