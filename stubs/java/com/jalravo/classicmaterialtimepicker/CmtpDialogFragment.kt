// Stand-in for the classic material time picker's CmtpDialogFragment: a 24-hour TimePicker dialog that reports the picked time.
package com.jalravo.classicmaterialtimepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.jalravo.classicmaterialtimepicker.model.CmtpTime12
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24

class CmtpDialogFragment : DialogFragment() {

    private var initialTime = CmtpTime24(12, 0)
    private var listener24: OnTime24PickedListener? = null
    private var listener12: OnTime12PickedListener? = null

    companion object {
        private const val POSITIVE = "positiveButtonText"
        private const val NEGATIVE = "negativeButtonText"

        fun newInstance(positiveButtonText: String = "OK", negativeButtonText: String = "Cancel") =
            CmtpDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(POSITIVE, positiveButtonText)
                    putString(NEGATIVE, negativeButtonText)
                }
            }
    }

    fun setInitialTime24(hour: Int, minute: Int) {
        initialTime = CmtpTime24(hour, minute)
    }

    fun setOnTime24PickedListener(listener: OnTime24PickedListener) {
        listener24 = listener
    }

    fun setOnTime12PickedListener(listener: OnTime12PickedListener) {
        listener12 = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = TimePicker(requireContext()).apply {
            setIs24HourView(true)
            hour = initialTime.hour
            minute = initialTime.minute
        }
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(arguments?.getString(POSITIVE) ?: "OK") { _, _ ->
                val hour = picker.hour
                val minute = picker.minute
                listener24?.onTimePicked(CmtpTime24(hour, minute))
                val pmAm = if (hour < 12) CmtpTime12.PmAm.AM else CmtpTime12.PmAm.PM
                listener12?.onTimePicked(CmtpTime12(if (hour % 12 == 0) 12 else hour % 12, minute, pmAm))
            }
            .setNegativeButton(arguments?.getString(NEGATIVE) ?: "Cancel", null)
            .create()
    }
}
