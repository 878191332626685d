/*
 * Holds a start flag, which is true unless false is passed.
 */
package mx.com.cyvenix.app.hos.di

data class HosServiceInfo(val start: Boolean = true)
