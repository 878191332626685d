/*
 * Gson reads the login response into this class, with every field nullable so that keys missing
 * from the JSON stay null. Some fields are vars and can be set after parsing, while the rest are
 * fixed once built. The class is Serializable, so the whole object, including its platforms list,
 * can be passed through Java serialization.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import mx.com.cyvenix.app.hos.repositories.PlatformsItem

/**
 * The JSON key employeeNumber fills driverKey, so the property name and the wire name differ.
 */
data class ResponseLogin(
    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("clientId")
    var clientId: Int? = null,

    @SerializedName("business")
    var business: String? = null,

    @SerializedName("lastAccess")
    val lastAccess: String? = null,

    @SerializedName("firstAccess")
    val firstAccess: Boolean? = null,

    @SerializedName("avatar")
    val avatar: String? = null,

    @SerializedName("accessToken")
    val accessToken: String? = null,

    @SerializedName("userId")
    var userId: Int? = null,

    @SerializedName("platforms")
    val platforms: List<PlatformsItem>? = null,

    @SerializedName("statusId")
    val statusId: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("mainGroupId")
    val mainGroupId: Int? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("username")
    var username: String? = null,

    @SerializedName("commercialName")
    var commercialName: String? = null,

    @SerializedName("useConditions")
    var useConditions: Boolean? = null,

    @SerializedName("refreshToken")
    var refreshToken: String? = null,

    @SerializedName("employeeNumber")
    val driverKey: String? = null,

    @SerializedName("firebaseToken")
    var firebaseToken: String? = null
) : Serializable {
    /**
     * Prints only the user and business identity fields, and leaves out the tokens, email and
     * platforms.
     */
    override fun toString(): String {
        // Concatenation turns a null field into the text "null", for example "clientId: null, ".
        val stringBuffer: StringBuffer =
            StringBuffer().append("username: " + username + ", ").append("clientId: " + clientId + ", ")
                .append("userId: " + userId + ", ").append("name: " + name + ", ")
                .append("lastName: " + lastName + ", ").append("business: " + business)
        return stringBuffer.toString()
    }
}
