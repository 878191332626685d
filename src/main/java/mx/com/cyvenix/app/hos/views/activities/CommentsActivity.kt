package mx.com.cyvenix.app.hos.views.activities

import com.jalravo.classicmaterialtimepicker.model.CmtpTime24

/**
 * Compares "HH:mm" strings by hour, then minute: -1 if earlier, 1 if later, 0 if equal, e.g.
 * "09:30" vs "10:05" gives -1. A part that is not a number throws NumberFormatException.
 */
fun String.compareTo(dateEnd: String): Int {

    val dateInit = CmtpTime24(
        this.substringBefore(":").toInt(),
        this.substringAfter(":").toInt()
    )

    val dateFinish = CmtpTime24(
        dateEnd.substringBefore(":").toInt(),
        dateEnd.substringAfter(":").toInt()
    )

    if (dateInit.hour <= dateFinish.hour) {

        if (dateInit.hour == dateFinish.hour) {
            if (dateInit.minute < dateFinish.minute)
                return -1
        } else {
            return -1
        }
    }

    // Reached only when the first time is not earlier; equal times fall through to 0.
    if (dateInit.hour >= dateFinish.hour) {

        if (dateInit.hour == dateFinish.hour) {
            if (dateInit.minute > dateFinish.minute)
                return 1
        } else {
            return 1
        }
    }

    return 0
}
