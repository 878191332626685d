/*
 * String values are the ones UnverifiedAccount maps back to channels.
 */
package mx.com.cyvenix.app.hos.views.fragments.auth2

enum class UnverifiedAccountSelectionType(val stringValue: String) {
    EMAIL("email"),
    SMS("sms"),
    NOT_DEFINED("not_defined")
}
