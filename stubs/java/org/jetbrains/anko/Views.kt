// Stand-in for Anko's TextView.textColor property (anko-sdk27).
package org.jetbrains.anko

import android.widget.TextView

/**
 * Readable here; calling Anko's getter is a compile error.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
