// Stand-in for the classic material time picker's CmtpTimePickerView: a plain view placeholder.
package com.jalravo.classicmaterialtimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Draws nothing, unlike the library's view, which shows a picker.
 */
class CmtpTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
