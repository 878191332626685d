package mx.com.cyvenix.app.hos.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class CompressUtils(private val context: Context) {

    /**
     * Each read builds a new path from the current time in milliseconds, so two reads in the same
     * millisecond give the same file name.
     */
    private val filename: String
        get() {
            val f = File(context.filesDir.absolutePath)
            if (!f.exists()) {
                f.mkdirs()
            }
            val image = "IMG_" + System.currentTimeMillis() + ".png"

            return f.absolutePath + "/" + image
        }

    /**
     * Returns the output path even when writing failed, and null when the image cannot be decoded
     * or the bitmap cannot be allocated.
     */
    fun compressImage(imagePath: String, width: Float? = null, height: Float? = null): String? {

        // the maximum size only changes when both dimensions are given
        if (width != null && height != null) {
            // These write to the companion object, so a size given once stays in force for every
            // later call without dimensions, across all instances.
            maxHeight = height
            maxWidth = width
        }
//        by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//         you try the use the bitmap here, you will get null.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var bmp = BitmapFactory.decodeFile(imagePath, options)
        (bmp?:"No ay nada").createLog("BMPCOMPRESS")
        var actualHeight = options.outHeight
        var actualWidth = options.outWidth

        // A missing or unreadable file leaves outHeight and outWidth at -1 or 0, so this ratio and
        // the later divisions are not meaningful.
        var imgRatio = actualWidth.toFloat() / actualHeight
        val maxRatio = maxWidth / maxHeight

//        width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // A taller-than-box image is pinned to maxHeight; for example 3000x4000 with a 1280
            // box gives ratio 0.32, so 960x1280.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight
                actualWidth = (imgRatio * actualWidth).toInt()
                actualHeight = maxHeight.toInt()
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth
                actualHeight = (imgRatio * actualHeight).toInt()
                actualWidth = maxWidth.toInt()
            } else {
                actualHeight = maxHeight.toInt()
                actualWidth = maxWidth.toInt()

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false
        options.inDither = false

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(imagePath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            return null
        }

        if (bmp == null) return null

        var scaledBitmap: Bitmap? = null
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            return null
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
            return null
        }

        // The ratios are taken against the full-size bounds, not the subsampled bitmap, so drawing
        // at subsampled size is scaled by less than this ratio.
        val ratioX = actualWidth / options.outWidth.toFloat()
        val ratioY = actualHeight / options.outHeight.toFloat()
        val middleX = actualWidth / 2.0f
        val middleY = actualHeight / 2.0f

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        // Drawing the decoded bitmap centred at the middle point and scaling about that point
        // keeps the image centred in the target.
        val canvas = Canvas(scaledBitmap!!)
        canvas.matrix = scaleMatrix
        canvas.drawBitmap(bmp!!, middleX - bmp.width / 2, middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
        bmp.recycle()

//      check the rotation of the image and display it properly
        val exif: ExifInterface
        try {
            exif = ExifInterface(imagePath)

            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

            val matrix = Matrix()
            // EXIF orientations 6, 3 and 8 are the plain 90, 180 and 270 degree rotations;
            // mirrored orientations and 0 leave the matrix as identity.
            when (orientation.toInt()) {
                6 -> {
                    matrix.postRotate(90f)
                }
                3 -> {
                    matrix.postRotate(180f)
                }
                8 -> {
                    matrix.postRotate(270f)
                }
            }
            // With a 90 or 270 degree rotation the new bitmap has width and height swapped.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap!!, 0, 0,

                    scaledBitmap!!.width, scaledBitmap!!.height, matrix,

                    true)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var out: FileOutputStream?
        val filename = filename
        try {
            out = FileOutputStream(filename)

//          write the compressed bitmap at the destination specified by filename.
            out.use { scaledBitmap!!.compress(Bitmap.CompressFormat.PNG, 80, it) }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return filename

    }

    /**
     * Starts from the smaller of the two rounded ratios, then raises it until the decoded pixel
     * count is at most twice the requested count; for example 4000x3000 to 1280x960 starts at 3
     * and stays there.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize: Int
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val heightRatio = Math.round(height.toFloat() / reqHeight)
            val widthRatio = Math.round(width.toFloat() / reqWidth)
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        } else {
            inSampleSize = 1
        }
        val totalPixels = (width * height).toFloat()
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }

        return inSampleSize
    }

    companion object {

        private var maxHeight = 1280.0f
        private var maxWidth = 1280.0f
    }

}
