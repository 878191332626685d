/*
 * Holds the login response along with flags for the alpha, HOS and DVIR sessions. It is
 * Serializable, which works only if ResponseLogin is serializable too.
 */
package mx.com.cyvenix.app.hos.login

import java.io.Serializable

import mx.com.cyvenix.app.hos.api.pojos.ResponseLogin

class LoginAppsData(
        var responseLogin: ResponseLogin? = null,
        var hasAlphaSession: Boolean = false,
        var hasHosSession: Boolean = false,
        var hasDvirSession: Boolean = false): Serializable{

    /**
     * Output keeps the colon-comma separators and a trailing comma, for example "loginData:, null,
     * hasAlphaSession:, false, ...".
     */
    public override fun toString(): String {
        val builder = StringBuilder()
        builder.append("loginData:, ")
        builder.append(responseLogin)
        builder.append(", hasAlphaSession:, ")
        builder.append(hasAlphaSession)
        builder.append(", hasHosSession:, ")
        builder.append(hasHosSession)
        builder.append(", hasDVIRSession:, ")
        builder.append(hasDvirSession)
        builder.append(", ")
        return builder.toString()
    }
}
