// Stand-in for the classic material time picker's OnTime12PickedListener.
package com.jalravo.classicmaterialtimepicker

import com.jalravo.classicmaterialtimepicker.model.CmtpTime12

interface OnTime12PickedListener {
    fun onTimePicked(time: CmtpTime12)
}
