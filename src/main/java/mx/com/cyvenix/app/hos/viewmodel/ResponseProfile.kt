/*
 * The result of a profile lookup: a status code plus the driver's user data.
 */
package mx.com.cyvenix.app.hos.viewmodel

import mx.com.cyvenix.app.hos.api.pojos.UsersByDriver

data class ResponseProfile(
    val status: Int,
    val response: UsersByDriver
)
