/*
 * Lets the user pick a day on a calendar whose weeks start on the driving rule's first day, shows
 * that day's week number, and returns the picked date as an ISO 8601 string through the callback,
 * or null on cancel. The calendar opens on the start date of actualWeek. A new Dialog is built on
 * each showDialog call.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.CalendarView
import android.widget.TextView
import java.util.Calendar
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI

/**
 * WeekPickerDialog Class
 *
 */
class WeekPickerDialog(
    // VARIABLES AND ACTIONS
    private val context: Context,
    private val timeZoneID: String,
    private val drivingRule: DrivingRuleClientFbDto,
    private val actualWeek: Int,
    private val callback: (String?) -> Unit
) {

    // Variables
    private lateinit var dialog: Dialog
    /**
     * Only the date-change listener writes this, for display in numberWeek; the callback never
     * receives it.
     */
    private var weekNumber: Int = 0
    /**
     * Set when the object is built, so pressing OK without touching the calendar returns the
     * current date in timeZoneID, not the start of actualWeek.
     */
    private var date: String = UtilsGUI.Factory.getDateISO8601(timeZoneID)

    /**
     * Show Dialog
     */
    fun showDialog() {

        // Configure and show dialog
        this.dialog = Dialog(this.context, R.style.MyDatePickerDialogStyle)
        this.dialog.setContentView(R.layout.dialog_select_week_calendar)
        this.dialog.setCancelable(true)
        this.dialog.show()

        // A null dayIniWeek falls back to 0, the same default used for the week lookups below.
        this.dialog.findViewById<CalendarView>(R.id.calendarView).firstDayOfWeek = drivingRule.dayIniWeek ?: 0
        // startDate is asserted non-null, so a week without a start date throws here.
        this.dialog.findViewById<CalendarView>(R.id.calendarView).date = UtilsGUI.Factory.getDateISO8601AsCalendar(
            HosController.Factory.getWeekDataByWeekNumber(
                this.actualWeek,
                drivingRule.dayIniWeek ?: 0,
                this.timeZoneID
            ).startDate!!
        ).timeInMillis

        // Change date on calendar
        this.dialog.findViewById<CalendarView>(R.id.calendarView).setOnDateChangeListener { _, year, month, dayOfMonth ->
            val calendarInstance = UtilsGUI.Factory.getDateISO8601AsCalendar(UtilsGUI.Factory.getDateISO8601(timeZoneID))
            // The calendar starts from the current moment in timeZoneID, and its year, month and
            // day are then overwritten. This keeps the time of day and zone in the stored date.
            // The month is zero-based, as from CalendarView, so 5 March arrives as month 2.
            calendarInstance.minimalDaysInFirstWeek = 4
            calendarInstance.set(Calendar.YEAR, year)
            calendarInstance.set(Calendar.MONTH, month)
            calendarInstance.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            this.date = UtilsGUI.Factory.getDateISO8601FromCalendar(calendarInstance)
            // The week number comes from the picked date string and the rule's first weekday.
            this.weekNumber = HosController.Factory.getWeekByAdjustDayNumberInCustomDate(
                UtilsGUI.Factory.getDateISO8601FromCalendar(calendarInstance),
                drivingRule.dayIniWeek ?: 0
            )
            this.dialog.findViewById<TextView>(R.id.numberWeek).text = this.weekNumber.toString()
        }

        // Init Values
        this.dialog.findViewById<TextView>(R.id.numberWeek).text = this.actualWeek.toString()

        // Actions
        this.dialog.findViewById<TextView>(R.id.dialog_button_ok).setOnClickListener {
            // Returns the last picked date, or the construction-time default if none was picked,
            // before closing.
            this.callback(this.date)
            this.dialog.dismiss()
        }

        // Actions
        this.dialog.findViewById<TextView>(R.id.dialog_button_cancel).setOnClickListener {
            // Cancel reports null so the caller can tell it apart from a picked date.
            this.callback(null)
            this.dialog.dismiss()
        }

    }

}
