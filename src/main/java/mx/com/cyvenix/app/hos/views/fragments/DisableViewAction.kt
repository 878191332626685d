/*
 * Turns off the given view when invoked; a null view is ignored.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.view.View

internal object DisableViewAction: Function1<View?, Unit> {
    override fun invoke(v: View?) {
        v?.isEnabled = false
    }
}
