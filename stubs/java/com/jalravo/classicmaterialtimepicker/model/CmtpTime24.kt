// Stand-in for the classic material time picker's CmtpTime24: a time of day in 24-hour form.
package com.jalravo.classicmaterialtimepicker.model

data class CmtpTime24(val hour: Int, val minute: Int)
