/*
 * Distinguishes an event from an incidence, each carrying a fixed integer localId.
 */
package mx.com.cyvenix.app.hos.views.model

enum class TypeHosEvent(val localId: Int) {
    EVENT(0),
    INCIDENCE(1)
}
