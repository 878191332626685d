// Stand-in for uCrop's crop screen: centre-crops the source image to the aspect ratio, scales it to the size limit and writes it to the destination.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlin.math.min

class UCropActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            window.statusBarColor = intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0)
        }
        val frame = FrameLayout(this)
        frame.setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_TOOL_BAR_COLOR, 0xFF000000.toInt()))
        frame.addView(ProgressBar(this), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(frame)
        // No crop screen is shown here. The image is cropped right away on a background thread,
        // centred to the aspect ratio, with only a progress bar on screen. uCrop instead lets the
        // user move, scale and rotate the image before saving.
        Thread {
            val (code, data) = try {
                Activity.RESULT_OK to Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, crop())
            } catch (e: Exception) {
                UCrop.RESULT_ERROR to Intent().putExtra(UCrop.EXTRA_ERROR, e)
            }
            runOnUiThread {
                setResult(code, data)
                finish()
            }
        }.start()
    }

    @Suppress("DEPRECATION")
    private fun crop(): Uri {
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI) ?: throw IllegalArgumentException("No input Uri")
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI) ?: throw IllegalArgumentException("No output Uri")
        val maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(input).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Cannot decode image $input")
        var sample = 1
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        }
        val decoded = open(input).use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
            ?: throw IOException("Cannot decode image $input")
        val rotation = try {
            open(input).use { ExifInterface(it).rotationDegrees }
        } catch (e: IOException) {
            0
        }
        val source = if (rotation == 0) decoded else
            Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)

        var cropWidth = source.width
        var cropHeight = source.height
        if (ratioX > 0f && ratioY > 0f) {
            if (cropWidth * ratioY > cropHeight * ratioX) cropWidth = (cropHeight * ratioX / ratioY).toInt()
            else cropHeight = (cropWidth * ratioY / ratioX).toInt()
        }
        cropWidth = cropWidth.coerceAtLeast(1)
        cropHeight = cropHeight.coerceAtLeast(1)
        var scale = 1f
        if (maxWidth > 0 && maxHeight > 0) scale = min(1f, min(maxWidth.toFloat() / cropWidth, maxHeight.toFloat() / cropHeight))
        val result = Bitmap.createBitmap(source, (source.width - cropWidth) / 2, (source.height - cropHeight) / 2,
            cropWidth, cropHeight, Matrix().apply { postScale(scale, scale) }, true)

        // Here the output format comes from the destination name's extension. uCrop takes it from
        // its compression-format option, which defaults to JPEG.
        val name = output.lastPathSegment.orEmpty().lowercase()
        val format = when {
            name.endsWith(".png") -> Bitmap.CompressFormat.PNG
            name.endsWith(".webp") -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        val out = contentResolver.openOutputStream(output) ?: throw IOException("Cannot write $output")
        out.use { if (!result.compress(format, 90, it)) throw IOException("Cannot encode image to $output") }
        return output
    }

    private fun open(uri: Uri) = contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
}
