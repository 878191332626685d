/*
 * Turns on the given view when invoked; a null view is ignored.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.view.View

internal object EnableViewAction: Function1<View?, Unit> {
    override fun invoke(v: View?) {
        v?.isEnabled = true
    }
}
