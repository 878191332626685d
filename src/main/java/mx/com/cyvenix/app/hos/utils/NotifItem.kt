/*
 * Carries the texts that sendSimpleNotification puts into a notification.
 */
package mx.com.cyvenix.app.hos.utils

data class NotifItem(
    var title: String,
    var content: String?,
    var bigText: String?,
    var ttsM: String? = "",
    var type: Int? = -1
)
