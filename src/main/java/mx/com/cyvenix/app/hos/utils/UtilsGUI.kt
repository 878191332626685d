/*
 * Provides Android UI and formatting helpers: starting activities with extras packed from a map,
 * turning base64, text or a layout into bitmaps, adjusting status and action bars, showing styled
 * snackbars, comparing version strings and parsing or formatting timestamps. Nearly everything
 * sits on the companion object, so callers need no instance; only the file-name and error-message
 * helpers need one. Most date helpers follow one path: a SimpleDateFormat with
 * "yyyy-MM-dd'T'HH:mm:ss'Z'" parses into a Calendar from getCalendar, and a second formatter
 * renders the result. toGMT and toTimeZone chain getDateISO8601AsCalendar,
 * UtilsTimeConverter.convertTime and getDateISO8601FromCalendar, while the version check runs
 * getNumbers, completeVersion, then compareVersions.
 */
package mx.com.cyvenix.app.hos.utils

import android.annotation.SuppressLint
import android.app.ActionBar
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.androidadvance.topsnackbar.TSnackbar
import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.constants.Environments
import mx.com.cyvenix.app.hos.services.errorAdapter.AuthenticatorApiException

class UtilsGUI {

    /**
     * Builds a file name from a URL and forces its extension. The extension the URL yields
     * replaces everything after the first dot of the guessed name, so a guessed "report.v2.pdf"
     * with extension "pdf" becomes "report.pdf". A name with no dot is returned unchanged, because
     * replaceAfter leaves a string without the delimiter as it is.
     */
    fun getNameOfFile(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val filename = URLUtil.guessFileName(url, null, extension)

        createLog(extension ?: "No ay nada", "FILENAME2")
        createLog(filename, "FILENAME")
        // A missing or blank extension, or "bin", is replaced by "png", so such downloads are
        // always named as PNG files.
        val mimeType: String = if (extension.isNullOrBlank() || extension == "bin") {
            "png"
        } else {
            extension
        }
        return filename.replaceAfter(".", mimeType)
    }

    /**
     * Maps a failure to a string resource id by checking its AuthenticatorApiException subtype in
     * order. Both the invalid-token and invalid-JWT cases share one message, and any other
     * throwable keeps error_authenticator_default.
     */
    fun getAuthenticatorApiErrorMessage(it: Throwable): Int {
        var messageError = R.string.error_authenticator_default

        if (it is AuthenticatorApiException.WrongCredentialsExceptionAuthenticator) {
            messageError = R.string.error_authenticator_wrong_credentials
        } else if (it is AuthenticatorApiException.UserInvalidRoleExceptionAuthenticator) {
            messageError = R.string.error_authenticator_user_invalid_role
        } else if (it is AuthenticatorApiException.AccessDeniedExceptionAuthenticator) {
            messageError = R.string.error_authenticator_access_denied
        } else if (it is AuthenticatorApiException.DeviceNotAllowedPolicyExceptionAuthenticator) {
            messageError = R.string.error_authenticator_device_not_allowed
        } else if (it is AuthenticatorApiException.UserInvalidPermissionsExceptionAuthenticator) {
            messageError = R.string.error_authenticator_user_invalid_permissions
        } else if (it is AuthenticatorApiException.UserInvalidPolicyExceptionAuthenticator) {
            messageError = R.string.error_authenticator_user_invalid_policy
        } else if (it is AuthenticatorApiException.UserMaxSessionsReachedExceptionAuthenticator) {
            messageError = R.string.error_authenticator_user_max_sessions_reached
        } else if (it is AuthenticatorApiException.UserNotFoundExceptionAuthenticator) {
            messageError = R.string.error_authenticator_user_not_found
        } else if (it is AuthenticatorApiException.InvalidTokenExceptionAuthenticator) {
            messageError = R.string.error_authenticator_invalid_token
        } else if (it is AuthenticatorApiException.InvalidRequestExceptionAuthenticator) {
            messageError = R.string.error_authenticator_invalid_request
        } else if (it is AuthenticatorApiException.InvalidJwtTokenExceptionAuthenticator) {
            messageError = R.string.error_authenticator_invalid_token
        } else if (it is AuthenticatorApiException.AuthenticatorCodeInvalidExceptionAuthenticator) {
            messageError = R.string.error_authenticator_code_invalid
        } else if (it is AuthenticatorApiException.UnverifiedAccountExceptionAuthenticator) {
            messageError = R.string.error_authenticator_unverified_account
        } else if (it is AuthenticatorApiException.ApiException) {
        }
        return messageError
    }

    /**
     * Stateless helpers reachable as UtilsGUI.Factory or directly through UtilsGUI.
     */
    companion object Factory {

        /*
         * user this function if you can need at start an Activity and send if necesaries parameters, the parameters should be of the type needed
         */
        fun startActivity(
            activity: Activity,
            clazz: Class<*>,
            data: Map<String, Any?>?,
            finishCurrent: Boolean,
            clearBacks: Boolean = false
        ) {
            val intent = Intent(activity.applicationContext, clazz)
            if (clearBacks)
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes the target
                // the root of a fresh task and drops the existing back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(putExtras(intent, data))
            // finish is called only after startActivity, so the new screen is already queued when
            // the current one closes.
            if (finishCurrent)
                activity.finish()
        }

        /*
         * user this function if you need at start an Activity for a result and send if necesaries parameters, the parameters should be of the type needed
         */
        fun startActivityForResult(
            activity: Activity,
            clazz: Class<*>,
            requestCode: Int,
            data: Map<String, Any?>?
        ) {
            val intent = Intent(activity.applicationContext, clazz)
            // The result comes back to this activity's onActivityResult with the same requestCode.
            activity.startActivityForResult(putExtras(intent, data), requestCode)
        }

        fun startActivityForResultFromFragment(
            fragment: Fragment,
            clazz: Class<*>,
            requestCode: Int,
            data: Map<String, Any?>
        ) {
            val intent = Intent(fragment.context, clazz)
            // Unlike the activity variants, data is non-null here, and the result is delivered to
            // the fragment rather than to its host.
            fragment.startActivityForResult(putExtras(intent, data), requestCode)
        }

        /*
         * user this function if you only need to display a generic Toast with brief texts
         */
        fun showToast(context: Context, message: String) {
            // Always uses LENGTH_LONG, whatever the length of the message.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        /**
         * Method for calling Activity Results when receiving data from another Activity
         * to update the information of the view that called the Activity that receives the data or from which the Activity was called.
         */
        fun resultActivity(
            activity: Activity,
            resultCode: Int,
            data: Map<String, Any?>?,
            dataIntent: Intent?
        ) {
            val intent = Intent()
            // When dataIntent is given, the extras are added to it and the freshly built intent is
            // unused; setResult must come before finish so the caller receives the result.
            activity.setResult(resultCode, putExtras(dataIntent ?: intent, data))
            activity.finish()
        }

        /**
         * Copies each map entry into the intent and returns the same intent; a null map leaves it
         * unchanged. Double and BigDecimal are stored as Float through their text, so 1.23456789
         * arrives as 1.2345679 and must be read with getFloatExtra. The String, Int, Boolean and
         * Long branches sit above Serializable because those boxed types are Serializable too. A
         * null value reaches the else branch, where Any?.toString() stores the text "null".
         */
        private fun putExtras(intent: Intent, data: Map<String, Any?>?): Intent {
            if (data != null) {
                for ((key, value) in data) {
                    when (value) {
                        is String -> intent.putExtra(key, value.toString())
                        is Int -> intent.putExtra(key, value.toString().toInt())
                        is Double -> intent.putExtra(key, value.toString().toFloat())
                        is Boolean -> intent.putExtra(key, value.toString().toBoolean())
                        is Long -> intent.putExtra(key, value.toLong())
                        is BigDecimal -> intent.putExtra(key, value.toString().toFloat())
                        is Serializable-> intent.putExtra(key, value as Serializable)
                        else -> intent.putExtra(key, value.toString())
                    }
                }
            }
            return intent
        }

        /**
         * Method to transforms an image on base64 to Bitmap
         */
        fun getBitmapFromBase64(base64: String): Bitmap? {
            // Malformed base64 makes decode throw, which yields null; valid base64 that is not an
            // image makes decodeByteArray return null.
            return try {
                val decodedString = Base64.decode(base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Function to create a Custom avatar from text and other custom parameters that you can put in the layout
         */
        fun createCustomAvatar(context: Context, colorCirle: String, text: String): Bitmap {
            // Renders the avatar_custom layout into a bitmap: the text and the circle tint are set
            // on the inflated view, which is then measured, laid out and drawn onto a canvas.
            // Color.parseColor throws IllegalArgumentException for an unparseable colorCirle, and
            // nothing here catches it.
            val layoutInfuser =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflating with a null root leaves the view without layout params, which is why they
            // are assigned by hand before measuring.
            val popupView = layoutInfuser.inflate(R.layout.avatar_custom, null)
            popupView.findViewById<TextView>(R.id.avatar_text).text = text
            popupView.findViewById<RelativeLayout>(R.id.avatar_image).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(colorCirle))
            popupView.findViewById<TextView>(R.id.avatar_text)
                .setTextColor(Color.parseColor("#FFFFFF"))
            val displayMetrics = DisplayMetrics()
            popupView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupView.measure(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels
            )
            popupView.layout(
                0,
                0,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels
            )
            popupView.buildDrawingCache()
            // The bitmap takes the view's measured size, so its dimensions come from the layout's
            // own wrap-content sizing.
            val viewBitmap =
                Bitmap.createBitmap(
                    popupView.measuredWidth,
                    popupView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(viewBitmap)
            popupView.draw(canvas)
            return viewBitmap
        }

        /*
         * Function to transforms an Bitmap to string in base64
         */
        fun getBase64FromBitmap(bitmap: Bitmap): String? {
            val byteArrayOutputStream = ByteArrayOutputStream()
            return try {
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
                // Base64.DEFAULT inserts line breaks into long output; decoders here use the same
                // flag, so a round trip through getBitmapFromBase64 works.
                Base64.encodeToString(byteArray, Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * if you want to run your activity on fully screen mode, and need to show content behind status bar
         */
        fun makeOverlayStatusBar(activity: Activity) {
            // On API 19 and 20 the translucent-status flag lets content draw under the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
            ) { // Android version from 4.4 up to 5.0, set the FLAG_TRANSLUCENT_STATUS
                setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Android version 4.4 or higher
                // From API 19 on, these flags lay content out as if the status bar were absent,
                // while keeping that layout stable when bars show or hide.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android version 5.0 or higher
                // From API 21 on, the translucent flag is cleared first because statusBarColor is
                // ignored while it is set; the bar is then made fully transparent instead.
                setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }

        @SuppressLint("ObsoleteSdkInt")
        private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
            val win: Window = activity.window
            val winParams: WindowManager.LayoutParams = win.attributes
            if (on) {
                winParams.flags = winParams.flags or bits
            } else {
                winParams.flags = winParams.flags and bits.inv()
            }
            win.attributes = winParams
        }

        /**
         * if you want to hide the status bar from your activity
         */
        fun hideStatusBar(activity: Activity) {
            // requestWindowFeature must run before the activity sets its content view, or the
            // framework throws.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        /**
         * Draws a single line of text onto a bitmap sized exactly to it. The width is the measured
         * advance and the height runs from ascent to descent, each rounded by adding 0.5 and
         * truncating. For ascent -28.3 and descent 7.4, the baseline sits at 28.3 and the height
         * is (28.3 + 7.4 + 0.5) → 36. Empty text gives width 0, which makes createBitmap throw.
         */
        fun textAsBitmap(
            text: String,
            textSize: Float,
            textColor: Int,
            hasBackColor: Boolean,
            backColor: Int
        ): Bitmap {

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                setTextSize(textSize)
                color = textColor
                textAlign = Paint.Align.LEFT
            }

            val baseline = -paint.ascent() // ascent() is negative

            val image = Bitmap.createBitmap(
                (paint.measureText(text) + 0.5f).toInt(), // round
                (baseline + paint.descent() + 0.5f).toInt(),
                Bitmap.Config.ARGB_8888
            )

            Canvas(image).apply {
                if (hasBackColor) {
                    drawColor(backColor)
                }

                // Drawing at y = baseline puts the top of the tallest glyphs at row 0.
                drawText(text, 0f, baseline, paint)
            }
            return image
        }

        /**
         * Clips a bitmap to a circle on a square canvas whose side is twice the source's smaller
         * dimension: a 100x60 source gives a 120x120 output with the source drawn at offset (10,
         * 30). The oval is painted in backColor first; SRC_IN is set only after that, so the
         * source then shows only where the oval was drawn.
         */
        fun getCircularBitmap(srcBitmap: Bitmap, backColor: Int): Bitmap {
            val square = (srcBitmap.width * 2).coerceAtMost(srcBitmap.height * 2)
            val output = Bitmap.createBitmap(square, square, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint()
            val rect = Rect(0, 0, square, square)
            paint.apply {
                isAntiAlias = true
                color = backColor
                canvas.drawOval(RectF(rect), this)
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            }
            canvas.drawBitmap(
                srcBitmap,
                ((square - srcBitmap.width) / 2).toFloat(),
                ((square - srcBitmap.height) / 2).toFloat(),
                paint
            )
            // The source is recycled here, so callers must not use srcBitmap after this returns.
            srcBitmap.recycle()
            return output
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateTime(
            date8601: String?,
            @Suppress("SpellCheckingInspection")
            pattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            patternResponse: String = "yyyy/MM/dd - HH:mm"
        ): String {
            // Tries three input patterns in order: the caller's pattern, then a numeric offset
            // such as +0000, then milliseconds plus offset. The first one that parses wins, and
            // the date is rendered with patternResponse. With the default pattern, 'Z' is a quoted
            // literal, so no offset is read and the digits are taken in the device's default zone.
            // If all three parsers fail, the last error is logged and "" is returned.
            val calendar = Calendar.getInstance()
            calendar.minimalDaysInFirstWeek = 4
            return try {
                val date: Date =
                    SimpleDateFormat(pattern, Locale.getDefault()).parse(date8601) ?: Date()
                calendar.time = date

                val sdf = SimpleDateFormat(patternResponse, Locale.getDefault())
                sdf.format(calendar.time)
            } catch (e: Exception) {
                try {
                    val date: Date =
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.getDefault()
                    ).parse(date8601) ?: Date()
                    calendar.time = date

                    val sdf = SimpleDateFormat(patternResponse, Locale.getDefault())
                    sdf.format(calendar.time)
                } catch (e: Exception) {
                    try {
                        val date: Date = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            Locale.getDefault()
                        ).parse(date8601) ?: Date()
                        calendar.time = date

                        val sdf = SimpleDateFormat(patternResponse, Locale.getDefault())
                        sdf.format(calendar.time)
                    } catch (e: Exception) {
                        createerrorLog(e, "ErrorInParse")
                        ""
                    }
                }
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateISO8601AsMillis(date: String): Long {
            // No try/catch: an unparseable string throws ParseException to the caller. The literal
            // 'Z' means the text is read in the default zone.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(date).time
        }

        @SuppressLint("SimpleDateFormat")
        fun toGMT(dateTimeZone8601: String?, timeZoneID: String): String? {
            var response = dateTimeZone8601
            if (!response.isNullOrEmpty() && response != "") {
                val calendar = getCalendar()
                val auxCalendar = getDateISO8601AsCalendar(response)
                calendar.timeInMillis = UtilsTimeConverter.convertTime(auxCalendar.timeInMillis, timeZoneID, "GMT")
                response = getDateISO8601FromCalendar(calendar)
            }
            return response
        }

        @SuppressLint("UseSparseArrays")
        fun getCalendar(timeZoneID: String? = null): Calendar {
            val calendar: Calendar = if (timeZoneID.isNullOrEmpty()) {
                Calendar.getInstance()
            } else {
                Calendar.getInstance(TimeZone.getTimeZone(timeZoneID))
            }
            calendar.minimalDaysInFirstWeek = 4
            return calendar
        }

        @SuppressLint("SimpleDateFormat")
        fun toTimeZone(dateGMT8601: String?, timeZoneID: String): String? {
            var response = dateGMT8601
            if (!response.isNullOrEmpty() && response != "") {
                val calendar = getCalendar()
                val auxCalendar = getDateISO8601AsCalendar(response)
                calendar.timeInMillis = UtilsTimeConverter.convertTime(auxCalendar.timeInMillis, "GMT", timeZoneID)
                response = getDateISO8601FromCalendar(calendar)
            }
            return response
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateISO8601(timeZoneID: String): String {
            return try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val calendar = getCalendar(timeZoneID)
                calendar.minimalDaysInFirstWeek = 4
                sdf.format(calendar.time)
            } catch (e: Exception) {
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getCountMinutesDayFromDateISO8601(date: String): Int {

            return if (date != "") {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

                val calDate = getCalendar()
                calDate.time = sdf.parse(date)

                return (calDate.get(Calendar.HOUR_OF_DAY) * 60) + calDate.get(Calendar.MINUTE)
            } else {
                0
            }
        }

        @SuppressLint("SimpleDateFormat", "SpellCheckingInspection")
        fun getSecondFromDate8601(date: String): Int {
            // Throws ParseException when the text does not match the pattern.
            return getDateISO8601AsCalendar(date).get(Calendar.SECOND)
        }

        @SuppressLint("SimpleDateFormat", "SpellCheckingInspection")
        fun getDateISO8601AsCalendar(date: String): Calendar {

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

            val calDate = getCalendar()
            calDate.time = sdf.parse(date)
            calDate.minimalDaysInFirstWeek = 4
            return calDate
        }

        /**
         * Compares only the time-of-day minutes, ignoring the dates. When end is not after start
         * the result is 0, so start 23:50 (1430) with end 00:10 (10) gives 0, not 20.
         */
        fun getMinutesDifferenceBetweenDatesISO8601(dateStart: String, dateEnds: String): Int {
            val start = getCountMinutesDayFromDateISO8601(dateStart)
            val end = getCountMinutesDayFromDateISO8601(dateEnds)

            return if (end > start) end - start else 0
        }

        /**
         * Left-pads a single character with "0", so "7" becomes "07"; an empty string and strings
         * of two or more characters come back unchanged.
         */
        fun getFormatTwoNumbers(stringNumber: String): String {
            var number = stringNumber

            if (number.length == 1) {
                number = "0$stringNumber"
            }

            return number
        }

        fun getFormatDecimal(value: Double): String {
            // Groups digits by three and always shows two decimals, rounding half-even with the
            // default locale's symbols; 1234567.891 becomes "1,234,567.89" in an English locale.
            return DecimalFormat("#,###,##0.00").format(value)
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateFormatted(
            date8601: String,
            separator: String = "/",
            @Suppress("SpellCheckingInspection")
            pattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        ): String {
            // The separator is spliced into the output pattern, so "-" gives yyyy-MM-dd. Letters
            // in a separator would be read as pattern letters, and quotes would change the
            // quoting. Failures are logged and return "".
            return try {
                val simpleDateFormatter = SimpleDateFormat(pattern)
                val calendar = getCalendar()
                calendar.time = simpleDateFormatter.parse(date8601)

                val sdf = SimpleDateFormat("yyyy${separator}MM${separator}dd")
                sdf.format(calendar.time)
            } catch (e: Exception) {
                createLog(e, "WhatHappened")
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateFormattedMounth(date8601: String): String {
            return try {
                val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val calendar = getCalendar()
                calendar.time = simpleDateFormatter.parse(date8601)

                val sdf = SimpleDateFormat("dd MMMM yyyy")
                sdf.format(calendar.time)
            } catch (e: Exception) {
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun modifyDateFormatted(date8601: String, hour: Int, minute: Int, second: Int): String {
            return try {
                val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val calendar = getCalendar()
                calendar.time = simpleDateFormatter.parse(date8601)

                if (hour < 12)
                    calendar.set(Calendar.AM_PM, Calendar.AM)
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                calendar.set(Calendar.SECOND, second)

                getDateISO8601FromCalendar(calendar)
            } catch (e: Exception) {
                ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun modifyDateFormattedByAddMinutes(date8601: String, minutes: Int): String {
            return try {
                val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val calendar = getCalendar()
                calendar.time = simpleDateFormatter.parse(date8601)

                calendar.set(Calendar.SECOND, 0)

                calendar.timeInMillis += (minutes * 60000)

                simpleDateFormatter.format(calendar.time)
            } catch (e: Exception) {
                ""
            }
        }

        @SuppressLint("UseSparseArrays", "SimpleDateFormat")
        fun getDateTimeFromCalendar(calendar: Calendar, patternsToShow: String = "yyyy-MM-dd HH:mm"): String {
            calendar.minimalDaysInFirstWeek = 4
            return SimpleDateFormat(patternsToShow).format(calendar.time)
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateISO8601FromCalendar(calendar: Calendar): String {
            // Formats in the default zone with a literal 'Z', matching what the parsing helpers
            // here expect to read back.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(calendar.time)
        }

        @SuppressLint("UseSparseArrays", "SimpleDateFormat")
        fun getDateTimeFromString(date8601: String): String {
            return try {
                val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val calendar = getCalendar()
                calendar.minimalDaysInFirstWeek = 4
                calendar.time = simpleDateFormatter.parse(date8601)
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Integer division truncates toward zero. The result is negative when dateEnd is earlier
         * than dateStart, and a parse failure throws.
         */
        fun getDifferencesSecondsBetweenTwoDates(dateStart: String, dateEnd: String): Long {
            val dateStartMillis = getDateISO8601AsMillis(dateStart)
            val dateEndMillis = getDateISO8601AsMillis(dateEnd)
            return (dateEndMillis - dateStartMillis) / 1000
        }

        @SuppressLint("SimpleDateFormat")
        fun getCalendarFromSimpleDate(date: String): Calendar {
            return try {
                val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd")

                val calendar = getCalendar()
                calendar.minimalDaysInFirstWeek = 4
                calendar.time = simpleDateFormatter.parse(date)
                return calendar
            } catch (e: Exception) {
                getCalendar()
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getTimeFromString(date8601: String): String {
            return try {
                val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

                val calendar = getCalendar()
                calendar.time = simpleDateFormatter.parse(date8601)

                val sdf = SimpleDateFormat("HH:mm")
                sdf.format(calendar.time)
            } catch (e: Exception) {
                ""
            }
        }

        @SuppressLint("UseSparseArrays", "SimpleDateFormat")
        fun getOnlyDateFromCalendar(calendar: Calendar): String {
            return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        }

        @SuppressLint("UseSparseArrays", "SimpleDateFormat")
        fun getDateFromCalendarOnlyMY(calendar: Calendar): String {
            return SimpleDateFormat("yyyy-MM").format(calendar.time)
        }

        @Suppress("DEPRECATION")
        fun hideActionBar(activity: Activity) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            val actionBar: ActionBar? = activity.actionBar
            actionBar?.hide()
        }

        /**
         * Colors the status bar, and only on API 21 and above; on older versions the call does
         * nothing.
         */
        fun changeColorActionBar(activity: Activity, color: Int) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.window.statusBarColor = color
            }
        }

        /**
         * The view's window token identifies which window's keyboard to dismiss; the view only
         * needs to be attached.
         */
        fun hideKeyboard(context: Context, view: View) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Type 0 uses TSnackbar and any other type uses the material Snackbar; both are styled by
         * setConfigSnack with the same type. Every exception, including a failed cast or a missing
         * text view, is swallowed, so the message is simply not shown.
         */
        fun showSnackBar(context: Context, view: View, message: String, type: Int) {
            try {
                if (type == 0) {
                    val snackBar = TSnackbar.make(view, message, TSnackbar.LENGTH_LONG)
                    val snackBarView = snackBar.view
                    this.setConfigSnack(snackBarView, context, type)
                    snackBar.show()
                } else {
                    val snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    val snackview = snack.view
                    this.setConfigSnack(snackview, context, type)
                    snack.show()
                }

            } catch (e: Exception) {
            }
        }

        /**
         * Applies 25-pixel margins, raw pixels rather than dp, and white text. The background is
         * chosen by type: 0 ok, 1 info, anything else error. The cast throws ClassCastException if
         * the view's params are not margin params.
         */
        fun setConfigSnack(snackBarView: View, context: Context, type: Int) {
            val params = snackBarView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(25, 25, 25, 25)
            snackBarView.layoutParams = params
            snackBarView.findViewById<TextView>(R.id.snackbar_text)
                .setTextColor(android.graphics.Color.WHITE)
            when (type) {
                0 -> snackBarView.background = context.getDrawable(R.drawable.snackbar_ok)
                1 -> snackBarView.background = context.getDrawable(R.drawable.snackbar_info)
                else -> snackBarView.background = context.getDrawable(R.drawable.snackbar_error)
            }
            ViewCompat.setElevation(snackBarView, 8f)
        }

        /**
         * Shows a 15-second snackbar at the top whose action opens the store listing for
         * appPackageName, or for this app's package when it is null. The market: URI is tried
         * first; when no app handles it, ActivityNotFoundException leads to the web listing
         * instead.
         */
        fun createVersionSnack(mainview: View, context: Context, appPackageName: String?) {
            val updateSnackBar =
                Snackbar.make(mainview, "Existe una nueva \nactualización.", 15000)

            updateSnackBar.setAction("Actualizar") {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${appPackageName ?: context.packageName}")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${appPackageName ?: context.packageName}")
                        )
                    )
                }
            }
            //Changing UI sections
            val snackView = updateSnackBar.view
            // This cast requires the snackbar view to sit in a FrameLayout-style parent; any other
            // parent throws ClassCastException.
            val params = snackView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP
            params.setMargins(25, 60, 25, 25)
            snackView.layoutParams = params
            snackView.findViewById<TextView>(R.id.snackbar_text).textSize = 16f
            snackView.background = ContextCompat.getDrawable(context, R.drawable.versionsnack)
            updateSnackBar.setActionTextColor(Color.parseColor("#ffffff"))
            ViewCompat.setElevation(snackView, 8f)
            updateSnackBar.show()
        }

        /**
         * Returns true only when updateVersion is newer at the first differing component. For
         * "1.4.9" against "1.5", the lists are [1,4,9] and [1,5,0], and index 1 has 4 < 5, so the
         * result is true. For "2.0" against "1.9.9", the first component is greater, so the loop
         * stops with false. Equal versions give false, and components past the third are ignored.
         */
        fun compareVersions(currentVersion: String, updateVersion: String): Boolean {

            val vCurrent = completeVersion(getNumbers(currentVersion))
            val vUpdate = completeVersion(getNumbers(updateVersion))
            var isUpdate = false

            var i = 0
            while (i < 3) {
                if (vCurrent[i] > vUpdate[i]) break
                if (vCurrent[i] < vUpdate[i]) {
                    isUpdate = true
                    break
                } else if (vCurrent[i] == vUpdate[i]) {

                }
                i++
            }

            return isUpdate
        }

        /**
         * Pads the given list in place with zeros up to three entries and returns that same list;
         * a list of three or more is left untouched.
         */
        fun completeVersion(version: MutableList<Int>): MutableList<Int> {

            fun addZeros(n: Int) {
                for (i in 1..n)
                    version.add(0)
            }

            when (version.size) {
                0 -> {
                    addZeros(3)
                    return version
                }
                1 -> {
                    addZeros(2)
                    return version
                }
                2 -> version.add(0)
                else -> {}
            }

            return version
        }

        /**
         * Splits a string into its runs of digits, so "v1.10.3-beta2" gives [1, 10, 3, 2]. The
         * last-index check flushes a run that ends the string. A run too large for Int makes toInt
         * throw NumberFormatException. The result is also printed to standard output.
         */
        fun getNumbers(cadena:String):MutableList<Int>{
            val cadenita = ArrayList<Int>()
            var numero = ""
            for (i in cadena.indices) {
                if (cadena[i] in '0'..'9') {
                    numero += cadena[i]
                    if (i == cadena.length - 1)
                        cadenita.add(numero.toInt())
                } else {
                    if (numero.isNotBlank()) {
                        cadenita.add(numero.toInt())
                        numero = ""
                    }
                }
            }
            val targetString = "Numbers: ${cadenita.joinToString(", ")}"
            println(targetString)
            return cadenita
        }

        fun isValidEmail(email: String): Boolean {
            // Case-insensitive match: the local part uses word characters, dots and hyphens; there
            // are one or more domain labels each followed by a dot; and the final label is 2 to 4
            // letters, so a six-letter top-level domain fails.
            val regexEmail = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
            val patternEmail: Pattern = Pattern.compile(regexEmail, Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternEmail.matcher(email)
            return matcher.matches()
        }

        /**
         * Increments the number after the first hyphen, so "A-41" becomes "A-42". With no hyphen,
         * both substring calls return the whole input, so "41" becomes "41-42". A non-numeric
         * suffix such as in "A-B-7" makes toInt throw, and the result is "".
         */
        fun createFolio(bfolio: String): String {
            var folio = ""
            try {
                val before = bfolio.substringBefore("-")
                val after = bfolio.substringAfter("-")
                folio = "$before-${after.toInt() + 1}"
            } catch (e: Exception) {

            }
            return folio
        }

        /**
         * Returns [now, now minus timeBefore] in that order, the end first; the default timeBefore
         * of 600000 ms is ten minutes. Each value is formatted and then converted with toGMT. Any
         * failure, including a null from toGMT, yields an empty list.
         */
        fun getDatesFromVehicleOnUTC(timeZoneID: String, timeBefore: Long = 600000): List<String> {
            return try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val calendar = getCalendar(timeZoneID)
                calendar.minimalDaysInFirstWeek = 4

                // DateFormat.format accepts a Number as epoch millis, so the Long is formatted
                // directly.
                val dateTo : String = sdf.format(calendar.timeInMillis)

                val dateFrom : String = sdf.format(calendar.timeInMillis - timeBefore)

                listOf(toGMT(dateTo, timeZoneID)!!, toGMT(dateFrom, timeZoneID)!!)
            } catch (e: Exception) {
                emptyList()
            }
        }

        fun getAvatarFromUser(clientId: Int, userIdSender: Int, avatar: String): String {
            // Inserts the ids and avatar name verbatim into the path after the configured base,
            // with no encoding applied.
            return "${Environments.USER_AVATAR_API}clients/$clientId/member/$userIdSender/download/$avatar"
        }

        fun getAvatarFromDriver(clientId: Int, driverId: Int): String {
            return "${Environments.DRIVER_PROFILE}clients/$clientId/drivers/$driverId/images-profile"
        }
    }
}
