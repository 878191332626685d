// Stand-in for TopSnackbar's TSnackbar: a message bar shown at the top of the activity's content view for a while.
package com.androidadvance.topsnackbar

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class TSnackbar private constructor(private val parent: ViewGroup, text: CharSequence, private val duration: Int) {

    val view: View

    init {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val message = TextView(context).apply {
            id = com.google.android.material.R.id.snackbar_text
            this.text = text
            setTextColor(Color.WHITE)
            maxLines = 3
            setPadding(padding, padding, padding, padding)
        }
        view = FrameLayout(context).apply {
            setBackgroundColor(0xFF323232.toInt())
            addView(message)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
            )
        }
    }

    /**
     * Adds the view at once, with no queue and no animation; TopSnackbar queues its bars and
     * animates each one in and out.
     */
    fun show() {
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view)
        if (duration != LENGTH_INDEFINITE) {
            val millis = when (duration) {
                LENGTH_SHORT -> 1500L
                LENGTH_LONG -> 2750L
                else -> duration.toLong()
            }
            view.postDelayed({ dismiss() }, millis)
        }
    }

    fun dismiss() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0

        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): TSnackbar = TSnackbar(findParent(view), text, duration)

        private fun findParent(view: View): ViewGroup {
            var current: View? = view
            var fallback: ViewGroup? = null
            while (current != null) {
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    fallback = current
                }
                current = current.parent as? View
            }
            return fallback ?: view as? ViewGroup
                ?: throw IllegalArgumentException("No suitable parent found from the given view.")
        }
    }
}
