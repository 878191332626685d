/*
 * Request body carrying a two-factor code, serialized under the JSON key token_code.
 */
package mx.com.cyvenix.app.hos.api.pojos

import com.google.gson.annotations.SerializedName

data class ValidateTwoFactorRequest(@SerializedName("token_code")val tokenCode:String)
