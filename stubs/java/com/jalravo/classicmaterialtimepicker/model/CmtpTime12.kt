// Stand-in for the classic material time picker's CmtpTime12: a time of day in 12-hour form.
package com.jalravo.classicmaterialtimepicker.model

data class CmtpTime12(val hour: Int, val minute: Int, val pmAm: PmAm) {
    enum class PmAm { AM, PM }
}
