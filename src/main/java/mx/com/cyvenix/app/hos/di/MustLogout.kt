/*
 * Wraps one Boolean flag, which is emitted through MustLogoutObserver.
 */
package mx.com.cyvenix.app.hos.di

data class MustLogout(val mustLogout: Boolean)
