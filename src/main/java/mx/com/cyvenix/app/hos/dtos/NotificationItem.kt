/*
 * Serializable bundle of notification text and an optional state; only title is non-null.
 */
package mx.com.cyvenix.app.hos.dtos

import java.io.Serializable

import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto

data class NotificationItem(
        var title: String,
        var content: String?,
        var bigText: String?,
        var state: StateFbDto?
): Serializable
