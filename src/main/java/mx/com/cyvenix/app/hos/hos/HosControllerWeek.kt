/*
 * Saves a driver's week summaries into a year list kept through an FBWeekSummaryControlVM and
 * reports results to a MyWeekListener. A save call first stores the caller's request code and
 * weeks in fields, then asks fbWeeks for the stored years with code 1 (plain save) or 2 (save and
 * return the current week). onSuccessFB and onEmptyFB then branch on the request code to merge,
 * save and report. The listener always receives requestCodeUser, a status (1 result, 4 error, 6 no
 * data) and a payload.
 */
package mx.com.cyvenix.app.hos.hos

import android.content.Context
import com.google.firebase.database.DataSnapshot
import mx.com.cyvenix.app.hos.firebase.FBWeekSummaryControlVM
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearListFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyWeekListener
import java.util.Calendar

class HosControllerWeek(val context: Context, val clientId: Int, val driverId: Int, val timeZoneID: String, val listener: MyWeekListener?) :
        MyFireBaseResult {
    private var drivingRule: DrivingRuleClientFbDto? = null

    // -1 means no year/week filter
    private var yearSummary: Int = -1
    private var weekSummary: Int = -1
    /**
     * The caller's own code, echoed back to the listener in place of the internal request code.
     */
    private var requestCodeUser: Int = -1
    /**
     * Weeks to merge into the stored year list, replaced on each save call.
     */
    private var listWeeks: ArrayList<WeekSummaryFbDto> = arrayListOf()

    /**
     * Created at construction and given this controller as its MyFireBaseResult.
     */
    private var fbWeeks: FBWeekSummaryControlVM? = FBWeekSummaryControlVM(context, clientId, driverId, this)

    fun removeWeekSummary() {
        fbWeeks!!.delete()
    }

    fun saveWeekSummaryAndReturnCurrentWeek(requestCode: Int, listWeekSummary: ArrayList<WeekSummaryFbDto>, timeZoneID: String, startDayWeek: Int) {
        requestCodeUser = requestCode
        listWeeks = listWeekSummary
        // The current year and week in timeZoneID are kept so that branch 2 can pick that week out
        // after merging. startDayWeek decides which weekday begins a week in HosController's
        // calculation.
        val currentDate = UtilsGUI.getDateISO8601AsCalendar(UtilsGUI.getDateISO8601(timeZoneID))
        yearSummary = currentDate.get(Calendar.YEAR)
        weekSummary = HosController.getWeekByAdjustDayNumberInCustomDate(UtilsGUI.getDateISO8601(timeZoneID), startDayWeek)
        fbWeeks!!.getWeekSingleTime(2, timeZoneID)
    }

    fun saveWeekSummary(requestCode: Int, listWeekSummary: ArrayList<WeekSummaryFbDto>) {
        requestCodeUser = requestCode
        listWeeks = listWeekSummary
        fbWeeks!!.getWeekSingleTime(1, timeZoneID)
    }

    /**
     * Reports status 4 with the error text under the caller's code.
     */
    override fun onErrorFB(requestCode: Int, error: String) {
        listener?.onResult(requestCodeUser, 4, error)
        fbWeeks?.unsubscribe()
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, dataSnapshot: DataSnapshot) {
        val yearsList: YearListFbDto = obj as YearListFbDto
        when (requestCode) {
            // Look up the requested year, its weeks or a single week
            0 -> {
                // With no year filter, the first year in the list is returned. With a year filter
                // but no week filter, that year's whole week list is returned.
                for (year in yearsList.years) {
                    if (yearSummary == -1) {
                        listener?.onResult(requestCodeUser, 1, year)
                        return
                    } else if (year.year == yearSummary) {
                        if (weekSummary == -1) {
                            listener?.onResult(requestCodeUser, 1, year.weeks)
                            return
                        } else {
                            for (week in year.weeks) {
                                if (week.weekNumber == weekSummary) {
                                    listener?.onResult(requestCodeUser, 1, week)
                                    return
                                }
                            }
                        }
                    }
                }
                // Nothing matched the requested year or week
                listener?.onResult(requestCodeUser, 6, "Sin Datos")
            }
            // Merge the weeks into the year list and save it
            1 -> {
                HosController.updateWeeksOnYearList(yearsList.years, listWeeks)
                fbWeeks!!.saveYearsSummary(yearsList.years, timeZoneID)
                listener?.onResult(requestCodeUser, 1, "")
            }
            // Merge and save, then return the current week
            2 -> {
                HosController.updateWeeksOnYearList(yearsList.years, listWeeks)
                fbWeeks!!.saveYearsSummary(yearsList.years, timeZoneID)
                // If the current week is not in the merged list, no result is sent for this
                // request.
                val week = getWeekOnList(yearSummary, weekSummary, yearsList.years)
                week?.let {
                    listener?.onResult(requestCodeUser, 1, it)
                }
            }
            10 -> {
                val week = getWeekOnList(yearSummary, weekSummary, yearsList.years)
                week?.let {
                    for (state in drivingRule!!.states!!)
                        HosController.getSumatoryFromWeekOnState(week, state.keycode!!)
                }
            }
            else -> {
                // Any other code passes the raw year list through as the result.
                listener?.onResult(requestCodeUser, 1, obj)
            }
        }
        fbWeeks?.unsubscribe()
    }

    /**
     * A linear search for the year, then for the week inside it. It returns null when either is
     * missing, including for the -1 defaults.
     */
    private fun getWeekOnList(year: Int, week: Int, listYears: ArrayList<YearSummaryFbDto>): WeekSummaryFbDto? {
        for (yearSummary in listYears) {
            if (yearSummary.year == year)
                for (weekSummary in yearSummary.weeks) {
                    if (weekSummary.weekNumber == week) {
                        return weekSummary
                    }
                }
        }
        return null
    }

    override fun onCompleteFB(requestCode: Int) {

    }

    /**
     * For requests 1 and 2, an empty store is seeded with a new year list holding listWeeks.
     */
    override fun onEmptyFB(requestCode: Int) {
        if (requestCode == 1 || requestCode == 2) {
            val yearsNewList = YearListFbDto()
            HosController.updateWeeksOnYearList(yearsNewList.years, listWeeks)
            fbWeeks!!.saveYearsSummary(yearsNewList.years, timeZoneID)
            // Only request 2 looks for the current week in the freshly seeded list.
            val week = if (requestCode == 2) getWeekOnList(yearSummary, weekSummary, yearsNewList.years) else null
            if (week != null) {
                listener?.onResult(requestCodeUser, 1, week)
                fbWeeks?.unsubscribe()
                return
            }
            listener?.onResult(requestCodeUser, 6, "")
        }
        // Every path that did not return above, request 1 included, ends here with status 6 and an
        // empty list.
        val noInfo = ArrayList<Any>()
        listener?.onResult(requestCodeUser, 6, noInfo)
        fbWeeks?.unsubscribe()
    }

    /**
     * Lets the owner stop fbWeeks outside any callback.
     */
    fun unsubscribe() {
        fbWeeks?.unsubscribe()
    }
}
