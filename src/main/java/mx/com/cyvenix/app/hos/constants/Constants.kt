package mx.com.cyvenix.app.hos.constants

import android.graphics.Color

/**
 * Every value here is const, so it is inlined into callers at compile time.
 */
object Constants {
    // Intent action (and extra key) that asks the logbook screens to close before a logout.
    const val BROADCAST_CLOSE_HOS = "mx.com.cyvenix.app.hos.BROADCAST_CLOSE_HOS"

    // Status bar colour used by the login-problems screen.
    const val COLOR_WHITE = Color.WHITE

    // VidenteGeo system category id of a risk point (PoiList.systemCategoryId).
    const val WR_POINT = 2
}
