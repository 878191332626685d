// Stand-in for the classic material time picker's OnTime24PickedListener.
package com.jalravo.classicmaterialtimepicker

import com.jalravo.classicmaterialtimepicker.model.CmtpTime24

interface OnTime24PickedListener {
    fun onTimePicked(time: CmtpTime24)
}
