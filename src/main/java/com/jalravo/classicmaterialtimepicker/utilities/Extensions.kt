/*
 * Adds lambda versions of the dialog's 12-hour and 24-hour time-picked listener setters. Each one
 * wraps the lambda in an anonymous listener object and passes it to the listener-object setter, so
 * the picked time reaches the lambda unchanged.
 */
package com.jalravo.classicmaterialtimepicker.utilities

import com.jalravo.classicmaterialtimepicker.CmtpDialogFragment
import com.jalravo.classicmaterialtimepicker.OnTime12PickedListener
import com.jalravo.classicmaterialtimepicker.OnTime24PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime12
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24

fun CmtpDialogFragment.setOnTime12PickedListener(listener: (CmtpTime12) -> Unit) {
  setOnTime12PickedListener(object : OnTime12PickedListener {
    override fun onTimePicked(time: CmtpTime12) {
      listener(time)
    }
  })
}

fun CmtpDialogFragment.setOnTime24PickedListener(listener: (CmtpTime24) -> Unit) {
  setOnTime24PickedListener(object : OnTime24PickedListener {
    override fun onTimePicked(time: CmtpTime24) {
      listener(time)
    }
  })
}
