// Stand-in for PDFView: a scrolling column of the PDF's pages, rendered with PdfRenderer while they are near the screen.
package com.pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import java.io.File
import java.io.IOException

class PDFView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val pageGap = (8 * resources.displayMetrics.density).toInt()
    private var file: File? = null
    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null

    init {
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun fromAsset(assetName: String): PDFView {
        file = try {
            File(context.cacheDir, "pdfview_" + assetName.replace('/', '_')).also { out ->
                context.assets.open(assetName).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        } catch (e: IOException) {
            Log.e(TAG, "Cannot read asset $assetName", e)
            null
        }
        return this
    }

    fun fromFile(file: File): PDFView {
        this.file = file
        return this
    }

    fun show() {
        close()
        pages.removeAllViews()
        scrollTo(0, 0)
        doOnLayout { open() }
    }

    private fun open() {
        val pdf = file ?: return
        try {
            val fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)
            descriptor = fd
            val pdfRenderer = PdfRenderer(fd)
            renderer = pdfRenderer
            val pageWidth = (width - paddingLeft - paddingRight).coerceAtLeast(1)
            for (i in 0 until pdfRenderer.pageCount) {
                val pageHeight = pdfRenderer.openPage(i).use { pageWidth * it.height / it.width.coerceAtLeast(1) }
                val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight.coerceAtLeast(1))
                params.bottomMargin = pageGap
                pages.addView(ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    setBackgroundColor(Color.WHITE)
                }, params)
            }
            pages.doOnNextLayout { renderVisiblePages() }
        } catch (e: Throwable) {
            Log.e(TAG, "Cannot show ${pdf.path}", e)
            close()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        renderVisiblePages()
    }

    private fun renderVisiblePages() {
        val pdfRenderer = renderer ?: return
        for (i in 0 until pages.childCount) {
            val page = pages.getChildAt(i) as ImageView
            val near = page.bottom >= scrollY - height && page.top <= scrollY + 2 * height
            if (near && page.drawable == null && page.width > 0 && page.height > 0) {
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                pdfRenderer.openPage(i).use { it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
                page.setImageBitmap(bitmap)
            } else if (!near && page.drawable != null) {
                page.setImageDrawable(null)
            }
        }
    }

    private fun close() {
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
    }

    override fun onDetachedFromWindow() {
        close()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TAG = "PDFView"
    }
}
