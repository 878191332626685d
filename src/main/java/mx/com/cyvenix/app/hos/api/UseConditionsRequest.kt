/*
 * Body for IAuth.sendTermsAndConditionsAccepted, carrying the single useConditions flag.
 */
package mx.com.cyvenix.app.hos.api

data class UseConditionsRequest(
    val useConditions : Boolean
)
