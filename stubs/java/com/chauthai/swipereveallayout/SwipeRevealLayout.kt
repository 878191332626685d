// Stand-in for SwipeRevealLayout: dragging the main (last) child sideways reveals the secondary (first) child behind it.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The attributes are passed only to FrameLayout, so the library's drag edge and mode attributes
 * have no effect here: the main child always slides left to reveal the other child.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lockDrag = false
    private var dragging = false
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f

    private val mainView: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val maxOffset: Float get() = if (childCount > 1) getChildAt(0).width.toFloat() else 0f

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    /**
     * Private here, whereas the library lets callers open the layout themselves.
     */
    private fun open(animation: Boolean) = moveTo(-maxOffset, animation)

    fun close(animation: Boolean) = moveTo(0f, animation)

    private fun moveTo(offset: Float, animation: Boolean) {
        val main = mainView ?: return
        main.animate().cancel()
        if (animation) main.animate().translationX(offset).setDuration(200).start() else main.translationX = offset
    }

    private fun startDrag(ev: MotionEvent) {
        downX = ev.x
        downY = ev.y
        startOffset = mainView?.translationX ?: 0f
        dragging = false
    }

    private fun checkDrag(ev: MotionEvent) {
        val dx = abs(ev.x - downX)
        if (!dragging && dx > touchSlop && dx > abs(ev.y - downY)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (lockDrag || mainView == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(ev)
            MotionEvent.ACTION_MOVE -> checkDrag(ev)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val main = mainView
        if (lockDrag || main == null) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(ev)
            MotionEvent.ACTION_MOVE -> {
                checkDrag(ev)
                if (dragging) {
                    main.animate().cancel()
                    main.translationX = (startOffset + ev.x - downX).coerceIn(-maxOffset, 0f)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    if (main.translationX < -maxOffset / 2) open(true) else close(true)
                }
                dragging = false
            }
        }
        return true
    }
}
