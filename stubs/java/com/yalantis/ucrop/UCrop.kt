// Stand-in for uCrop's UCrop builder: starts UCropActivity with the source, destination, aspect ratio and size limits.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class UCrop private constructor(source: Uri, destination: Uri) {

    private val cropOptions = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop {
        cropOptions.putFloat(EXTRA_ASPECT_RATIO_X, x)
        cropOptions.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        return this
    }

    fun withMaxResultSize(width: Int, height: Int): UCrop {
        cropOptions.putInt(EXTRA_MAX_SIZE_X, width)
        cropOptions.putInt(EXTRA_MAX_SIZE_Y, height)
        return this
    }

    fun withOptions(options: Options): UCrop {
        cropOptions.putAll(options.optionBundle)
        return this
    }

    fun start(activity: Activity) = start(activity, REQUEST_CROP)

    fun start(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, UCropActivity::class.java).putExtras(cropOptions), requestCode)

    class Options {
        val optionBundle = Bundle()

        fun setCircleDimmedLayer(isCircle: Boolean) = optionBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, isCircle)

        fun setStatusBarColor(color: Int) = optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color)

        fun setToolbarColor(color: Int) = optionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color)
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96

        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_MAX_SIZE_X = "$PREFIX.MaxSizeX"
        const val EXTRA_MAX_SIZE_Y = "$PREFIX.MaxSizeY"
        const val EXTRA_CIRCLE_DIMMED_LAYER = "$PREFIX.CircleDimmedLayer"
        const val EXTRA_STATUS_BAR_COLOR = "$PREFIX.StatusBarColor"
        const val EXTRA_TOOL_BAR_COLOR = "$PREFIX.ToolbarColor"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getError(result: Intent): Throwable? = result.getSerializableExtra(EXTRA_ERROR) as? Throwable
    }
}
