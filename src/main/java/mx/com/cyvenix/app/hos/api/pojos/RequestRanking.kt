/*
 * Pairs an activity id with a user id; neither has a default.
 */
package mx.com.cyvenix.app.hos.api.pojos

data class RequestRanking(
    val activityID: Int,
    val userId: Int
)
