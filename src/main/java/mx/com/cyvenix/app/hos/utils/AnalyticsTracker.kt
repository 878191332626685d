/*
 * Sends login, logout and screen-view events to Firebase Analytics, each tagged with the app name
 * from resources and a fixed version string. Every tracker writes into the Bundle it was given,
 * first the general params and then its own keys. Later keys therefore replace caller values of
 * the same name, and the caller's Bundle is changed. Java callers use the plain-function wrappers.
 */
package mx.com.cyvenix.app.hos.utils

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import mx.com.cyvenix.app.hos.R

object AnalyticsTracker {

    fun getGeneralBundleParams(ctx: Context): Bundle {
        val appName = ctx.getString(R.string.app_name)
        val appVersion = "11.43.96"
        return bundleOf(
                "app_name" to appName,
                "app_version" to appVersion
        )
    }

    fun Context.trackLoginEvent(userId: Int?, method: String, params: Bundle = bundleOf()) {
        val bundle = params
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        bundle.putAll(getGeneralBundleParams(this))
        bundle.putAll(bundleOf(
                "method" to method
        ))
        // A null id sends the event without a userId key and leaves the analytics user id
        // unchanged.
        userId?.let {
            firebaseAnalytics.setUserId(it.toString())
            bundle.putInt("userId", it)
        }
        firebaseAnalytics.logEvent("login", bundle)
    }

    fun Context.trackScreenView(nameOfScreen: String, params: Bundle = bundleOf()) {
        val bundle = params
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        bundle.putAll(getGeneralBundleParams(this))
        bundle.putAll(bundleOf(
                "screen_name" to nameOfScreen,
                "page_title" to nameOfScreen
        ))
        firebaseAnalytics.logEvent("screen_view", bundle)
    }

    /**
     * The JVM name keeps this wrapper from clashing with the extension, which compiles to the same
     * parameter list.
     */
    @JvmName("trackLoginEventOf")
    fun trackLoginEvent(context: Context, userId: Int?, method: String, params: Bundle = bundleOf()) = context.trackLoginEvent(userId, method, params)

    @JvmName("trackScreenViewOf")
    fun trackScreenView(context: Context, nameOfScreen: String, params: Bundle = bundleOf()) = context.trackScreenView(nameOfScreen, params)

    fun Context.trackLogOut(userId: Int, params: Bundle = bundleOf()) {
        val bundle = params
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        bundle.putAll(getGeneralBundleParams(this))
        bundle.putAll(bundleOf(
                "userId" to userId
        ))
        firebaseAnalytics.logEvent("logout", bundle)
    }
}
