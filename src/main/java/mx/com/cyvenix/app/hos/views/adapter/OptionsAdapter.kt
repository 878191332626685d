/*
 * Defines two constants, CLICK and DELETE, with no fields or behaviour.
 */
package mx.com.cyvenix.app.hos.views.adapter

enum class OptionsAdapter {
    CLICK,
    DELETE
}
