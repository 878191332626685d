/*
 * Holds one Float reading, the value type that SpeedingObserver carries as LiveData.
 */
package mx.com.cyvenix.app.hos.di

data class Speed(val vel: Float)
