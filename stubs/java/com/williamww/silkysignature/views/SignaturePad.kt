// Stand-in for silkysignature's SignaturePad: draws the user's touch strokes onto a bitmap.
package com.williamww.silkysignature.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

class SignaturePad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnSignedListener {
        fun onStartSigning()
        fun onSigned()
        fun onClear()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var ink: Bitmap? = null
    private var inkCanvas: Canvas? = null
    private var pending: Bitmap? = null
    private var listener: OnSignedListener? = null
    private var lastX = 0f
    private var lastY = 0f

    var signatureBitmap: Bitmap
        get() {
            val source = ensureInk()
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            Canvas(result).apply {
                drawColor(Color.WHITE)
                drawBitmap(source, 0f, 0f, null)
            }
            return result
        }
        set(value) {
            if (width == 0 || height == 0) {
                pending = value
                return
            }
            val target = ensureInk()
            target.eraseColor(Color.TRANSPARENT)
            val scale = min(target.width.toFloat() / value.width, target.height.toFloat() / value.height)
            val w = value.width * scale
            val h = value.height * scale
            val left = (target.width - w) / 2f
            val top = (target.height - h) / 2f
            inkCanvas?.drawBitmap(value, null, RectF(left, top, left + w, top + h), Paint(Paint.FILTER_BITMAP_FLAG))
            invalidate()
            listener?.onSigned()
        }

    fun setOnSignedListener(listener: OnSignedListener) {
        this.listener = listener
    }

    fun clear() {
        ensureInk().eraseColor(Color.TRANSPARENT)
        invalidate()
        listener?.onClear()
    }

    private fun ensureInk(): Bitmap {
        ink?.let { return it }
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        ink = bitmap
        inkCanvas = Canvas(bitmap)
        return bitmap
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) return
        val old = ink
        ink = null
        ensureInk()
        if (old != null) inkCanvas?.drawBitmap(old, 0f, 0f, null)
        pending?.let {
            pending = null
            signatureBitmap = it
        }
        old?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        ink?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        ensureInk()
        val canvas = inkCanvas ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartSigning()
                lastX = event.x
                lastY = event.y
                canvas.drawPoint(lastX, lastY, paint)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                for (i in 0 until event.historySize) {
                    lineTo(canvas, event.getHistoricalX(i), event.getHistoricalY(i))
                }
                lineTo(canvas, event.x, event.y)
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    listener?.onSigned()
                }
            }
            else -> return false
        }
        invalidate()
        return true
    }

    private fun lineTo(canvas: Canvas, x: Float, y: Float) {
        // Each stroke here is a straight segment of one fixed width. The library's pad draws
        // smoothed curves whose width changes with the stroke's speed.
        canvas.drawLine(lastX, lastY, x, y, paint)
        lastX = x
        lastY = y
    }
}
