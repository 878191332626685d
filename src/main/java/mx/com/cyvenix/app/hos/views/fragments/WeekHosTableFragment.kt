/*
 * Shows one week of hours-of-service minutes for the active driver as a table, with one row per
 * day plus a totals row. Its columns are date, folio and vehicle, then one column per driving-rule
 * state, then a total. Two TravelViewModel LiveData streams feed it: the client's driving rules
 * and the year summaries. The table is drawn only when both have arrived, and whichever comes
 * second calls showWeek. The selected week is kept in weekNumber and in Hawk under "weekNumber". A
 * refresh from the toolbar or the sync menu rebuilds summaries from the current and binnacle
 * travels on a background thread and passes new year summaries to the view model.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle
import mx.com.cyvenix.app.hos.databinding.FragmentWeekHosBinding
import mx.com.cyvenix.app.hos.databinding.ToolbarBinding
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.dtos.table.ContentData
import mx.com.cyvenix.app.hos.dtos.table.RandomDataCell
import mx.com.cyvenix.app.hos.dtos.table.TableViewListener
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.SummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.TableAdapterNew
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.WeekPickerDialog
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import org.koin.android.ext.android.inject

/**
 * Cell data flows through three mutable lists. headerRowList holds the state keycodes from
 * loadData, dataRowList holds one placeholder per day from setUpData, and contentDataList holds
 * one list of cells per row from createCellViews. initializeData hands these lists to a new
 * TableAdapterNew each time the table is redrawn.
 */
class WeekHosTableFragment : Fragment() {

    private lateinit var binding: FragmentWeekHosBinding
    /**
     * Every show and dismiss call goes through a null-safe call, so while this is null the loading
     * steps run without a dialog.
     */
    var progressDialog: LoadingEFLDialog? = null
    private var listener: MyFragmentCallback? = null
    private var driver: LoginDriver? = null
    private var client: LoginLicense? = null
    private var vehicle: LoginVehicle? = null
    /**
     * Set to true for the duration of makeWeekSummaryFromAllBinnacles and back to false at its
     * end.
     */
    private var isUpdating: Boolean = false
    private val vmTravel by inject<TravelViewModel>()
    /**
     * Becomes true once the year-summary observer has fired at least once, so loadData knows it
     * can draw the table immediately.
     */
    private var yearsSummaries = false
    private var mainView: View? = null
    /**
     * -1 means no week is chosen yet; loadData then resolves it to the week containing today's
     * date.
     */
    var weekNumber = -1

    var drivingRule: DrivingRuleClientFbDto? = null
    /**
     * Runs parallel to travels: the same index in both lists refers to the same travel, which
     * makeWeekSummaryFromAllBinnacles relies on to decide between setCurrent and setBinnacle.
     */
    private var travelsTreatment = arrayListOf<TravelTreatment>()
    private var travels = arrayListOf<TravelFbDto>()
    private var listYears: ArrayList<YearSummaryFbDto> = arrayListOf()


    /**
     * One "--" entry per day of the shown week; getRowHeaderTable appends the "Totales" row to it.
     */
    private var dataRowList: MutableList<String> = mutableListOf()
    private var headerRowList: MutableList<String> = mutableListOf()
    /**
     * Each element is itself a List of cells for one table row; initializeData casts it to
     * List<List<Any>>.
     */
    private var contentDataList: MutableList<Any> = mutableListOf()

    companion object {
        // Arguments are an empty Bundle; all state comes from the view model, the active login and
        // Hawk.
        fun newInstance(): WeekHosTableFragment {
            val args = Bundle()

            val fragment = WeekHosTableFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The active driver supplies the time zone; when it is null every lookup falls back to
        // "America/Mexico_City".
        driver = LoginDriverController.getActive()

        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement MyFragmentCallback, otherwise this cast throws a
        // ClassCastException.
        listener = activity as MyFragmentCallback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Registers the rule and year observers again against the current view lifecycle.
        validateDriver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The binding must exist before setUpToolbar and validateDriver, since both touch its
        // views.
        binding = FragmentWeekHosBinding.inflate(layoutInflater)
        setUpToolbar()

        progressDialog?.show()
        validateDriver()

        return binding.root
    }

    private fun setUpToolbar() {

        binding.lytToolbar.icReloadButton.onClick {
            progressDialog?.show()
            UtilsGUI.Factory.showToast(requireContext() , "Actualizando")

            // The rebuild sleeps between travels, so it runs on the IO dispatcher instead of the
            // main thread. The dialog is dismissed later by the callback passed to
            // setYearsSummaries.
            lifecycleScope.launch(Dispatchers.IO) {
                updateWeekSummaries()
            }
        }

        binding.lytToolbar.arrowBackButton.onClick { requireActivity().onBackPressed() }
        // Makes the reload icon visible, since the shared toolbar layout can be used without it.
        binding.lytToolbar.toolbar.findViewById<ImageView>(R.id.ic_reload_button).visibility = View.VISIBLE
    }

    private fun validateDriver() {

        // Only the first rule in the emitted list is used. An empty emission would make the [0]
        // access throw.
        vmTravel.rules.observe(viewLifecycleOwner) { drivingRuleCollect ->

            drivingRule = drivingRuleCollect[0]

            drivingRule?.let { createLog(data = it, tag = "WeekTableSteps") }

            loadData()
        }

        // Both observers check whether the other's data is present. If rules arrive first,
        // loadData waits for years; if years arrive first, this waits for drivingRule.
        vmTravel.yearsSummaries.observe(viewLifecycleOwner) { years ->

            yearsSummaries = true
            listYears = years

            if (drivingRule != null) {
                showWeek(listYear = years)
            }

        }
    }


    private fun loadData() {

        if (drivingRule != null) {

            // A week picked earlier in this session is restored from Hawk; otherwise the key is
            // absent and -1 is returned.
            weekNumber = Hawk.get("weekNumber", -1)

            val timeZone = driver?.timeZone ?: "America/Mexico_City"

            if (weekNumber == -1) {
                val finalDate = UtilsGUI.Factory.getDateISO8601(timeZoneID = timeZone)
                // Works out which week number today falls in, counting weeks from the rule's
                // starting weekday (0 when unset).
                val currentWeekNumber = HosController.getWeekByAdjustDayNumberInCustomDate(date = finalDate, startWeekDay = drivingRule?.dayIniWeek ?: 0)

                weekNumber = currentWeekNumber
            }

            createLog(weekNumber, tag = "WeekTableSteps")

            // Provides the week number and start and end dates that the toolbar selector shows.
            val weeksData = HosController.getWeekDataByWeekNumber(
                    weekNumber = weekNumber,
                    startWeekDay = drivingRule?.dayIniWeek ?: 0,
                    timeZoneID = driver?.timeZone ?: "America/Mexico_City")

            updateSelector(weeksData)

            // Without states there would be no state columns for createCellViews, so the method
            // stops before building headers.
            if (drivingRule?.states.isNullOrEmpty()) {
                UtilsGUI.Factory.showToast(context = requireContext(), message = "Sin estados de reglas. Reinicie aplicación.")

                return
            }

            headerRowList = mutableListOf()

            // A state with a null keycode becomes an empty header, which then matches no day state
            // and shows 0 minutes.
            drivingRule?.states?.forEach { state -> headerRowList.add(state.keycode ?: "") }

            // Muestra la tabla si ya se obtuvieron los years summaries
            if (yearsSummaries)
                showWeek(listYears)

        }
    }

    /**
     * Serializes the toolbar coroutine and the doAsync menu path, so the two never rebuild travels
     * and travelsTreatment at the same time.
     */
    @Synchronized
    fun updateWeekSummaries() {
        travelsTreatment = arrayListOf()
        travels = arrayListOf()

        // Current travel first, then the binnacle travels
        val current = vmTravel.current.value
        if (current != null) {
            // The current travel always goes at index 0, flagged as current, with position 0 and
            // an empty key.
            travelsTreatment.add(TravelTreatment(false, true, 0, ""))
            travels.add(current)
        }

        // Binnacle travels follow in list order. A null or empty list leaves only the current
        // travel, if any.
        val travelsList = vmTravel.listBinnacleTravel.value as ArrayList<TravelFbDto>?
        if (travelsList != null && travelsList.isNotEmpty()) {
            travelsList.forEach {
                travelsTreatment.add(TravelTreatment(false, false, it.originalPosition ?: 0, it.keyId ?: ""))
                travels.add(it)
            }
        }

        makeWeekSummaryFromAllBinnacles()
    }

    fun showWeek(listYear: ArrayList<YearSummaryFbDto>?) {
        var isLoad = false

        // Resets the table to an empty adapter first, so a week that is not found never leaves the
        // previous week's rows on screen.
        clearTable(false)

        if (!listYear.isNullOrEmpty()) {
            for (yearSmry in listYear) {
                for (weekSmry in yearSmry.weeks) {
                    // The first year and week whose number equals weekNumber wins; both loops
                    // break once it is loaded.
                    if (weekSmry.weekNumber == weekNumber) {
                        updateTable(week = weekSmry)
                        isLoad = true
                        break
                    }
                }

                if (isLoad) break
            }

            // The "no information" snackbar appears only when summaries exist but none match; a
            // null or empty list just leaves the table empty.
            if (!isLoad) clearTable(true)
        }

        progressDialog?.dismiss()
    }

    private fun initializeData() {
        // Column count, row count and the weekly hour limit are passed as last indices. The limit
        // is the rule's maxHoursOfServiceByWeek truncated to Int, or 72 when that is missing.
        val mTableAdapter = TableAdapterNew(requireContext(), getStatesByClient().lastIndex, getRowHeaderTable().lastIndex, drivingRule?.maxHoursOfServiceByWeek?.toInt() ?: 72)

        val colume = contentDataList as List<List<Any>>

        binding.tableView.setAdapter(mTableAdapter)
        // The listener receives the same row lists as the adapter, so both see identical cell
        // data.
        binding.tableView.setTableViewListener(TableViewListener(binding.tableView, colume))

        mTableAdapter.setAllItems(colume, getStatesByClient(), getRowHeaderTable())

        // Row headers hold only "--" placeholders, so the header column is given zero width on
        // both the adapter and the view.
        mTableAdapter.setRowHeaderWidth(0)
        binding.tableView.scrollToRow(0)
        binding.tableView.invalidate()
        binding.tableView.setRowHeaderWidth(0)
    }

    private fun getRowHeaderTable(): MutableList<Any> {
        val newList: MutableList<Any> = mutableListOf()

        for (content in dataRowList) {
            newList.add(RandomDataCell(content))
        }

        // The extra last row is the totals row; createCellViews treats the index equal to
        // lastIndex as that row.
        newList.add(RandomDataCell("Totales"))

        return newList
    }

    private fun getStatesByClient(): MutableList<Any> {
        val newList: MutableList<Any> = mutableListOf()

        // The first three columns are fixed. State columns start at index 3, and "Hrs totales" is
        // always last. For example, states SC, ED and FDS give 7 columns with indices 0 to 6.
        newList.add(RandomDataCell("Fecha"))
        newList.add(RandomDataCell("Folio"))
        newList.add(RandomDataCell("#Económico"))

        for (content in headerRowList) {
            newList.add(RandomDataCell(content))
        }

        newList.add(RandomDataCell("Hrs totales"))

        return newList
    }

    private fun setUpData(week: WeekSummaryFbDto) {

        // Rows are shown in ascending date order. Sorting happens in place on the summary's own
        // day list.
        week.days.apply { if (size > 1) sortBy { it.date } }

        dataRowList = mutableListOf()

        week.days.forEach { _ -> dataRowList.add("--") }

        createCellViews(week)

        initializeData()
    }

    private fun createCellViews(week: WeekSummaryFbDto) {
        val totalDays: HashMap<String, Int> = HashMap()

        // With N days the rows have indices 0 to N-1 for days and N for totals, so rowLast equals
        // N.
        val rowLast = getRowHeaderTable().lastIndex

        for (index in getRowHeaderTable().indices) {

            val tableCell = mutableListOf<Any>()

            val columns = getStatesByClient()

            val indexLast = columns.lastIndex

            var totalValues = 0

            // Columns are visited left to right, so every state cell of a row has added to
            // totalValues before the last column reads it.
            for (i in columns.indices) {

                val state = columns[i]

                if (index != rowLast) {
                    val day: SummaryFbDto = week.days[index]

                    // Indices 0 to 2 match before indexLast, so the state branch covers only
                    // columns 3 to indexLast-1.
                    when (i) {
                        0 -> {
                            if (day.date != null)
                                tableCell.add(RandomDataCell(ContentData(UtilsGUI.Factory.getDateFormatted(day.date ?: ""), false), "$index-$i"))
                            else
                                tableCell.add(RandomDataCell(ContentData("  ", false), "$index-$i"))
                        }
                        1 -> {
                            tableCell.add(RandomDataCell(ContentData(day.folio ?: "  ", false), "$index-$i"))
                        }
                        2 -> {
                            tableCell.add(RandomDataCell(ContentData(day.vehicleNumber ?: "  ", false), "$index-$i"))
                        }
                        indexLast -> {
                            // Row total excluding FDS. For example, SC 120, ED 60 and FDS 30 give
                            // 180, while the FDS column still shows 30.
                            val totalRowVal = ContentData("$totalValues", true)

                            // The grand total sums these row totals, so it also leaves out FDS
                            // minutes.
                            totalDays["total"] = (totalDays["total"] ?: 0) + totalValues

                            tableCell.add(RandomDataCell(totalRowVal, "$i-$index"))
                        }
                        else -> {
                            val keycode = (state as RandomDataCell).content as String

                            // A state missing from the day's list shows 0 minutes.
                            val minutes = day.states?.find { it.keycode == keycode }?.minutes ?: 0

                            totalValues += if (keycode == "FDS") 0 else minutes

                            // Per-keycode column totals for the totals row. Unlike the row total,
                            // FDS minutes are included here.
                            totalDays[(state.content as String)] = (totalDays[(state.content as String)] ?: 0) + minutes

                            // An incident is attached to this cell only when geKeyCodeState maps
                            // its alert type to this column's keycode. Incidents with a null type
                            // use 0 and map to "", so they match no column.
                            val cellEvents = day.incidents?.filter { geKeyCodeState(it.alertTypeId
                                    ?: 0, state.content as String) == state.content }

                            tableCell.add(RandomDataCell(ContentData("$minutes", true, cellEvents, (state.content as String)), "$i-$index"))

                        }
                    }

                } else {
                    when (i) {
                        0 -> tableCell.add(RandomDataCell("  ", "$index-$i"))
                        1 -> tableCell.add(RandomDataCell("  ", "$index-$i"))
                        // Column 2 holds the "Total" label; the date and folio cells of the totals
                        // row stay blank.
                        2 -> tableCell.add(RandomDataCell("Total", "$index-$i"))
                        indexLast ->
                            tableCell.add(RandomDataCell(ContentData("${totalDays["total"] ?: 0}", true, emptyList<TravelIncidentFbDto>()), "$i-$index"))
                        else -> {
                            val keycode = (state as RandomDataCell).content as String

                            // The column sum gathered over all day rows, or 0 when no day had this
                            // keycode.
                            val totalRowVal = ContentData("${totalDays[keycode] ?: 0}", true, emptyList<TravelIncidentFbDto>(), (state.content as String))

                            tableCell.add(RandomDataCell(totalRowVal, "$i-$index"))
                        }
                    }
                }

            }

            // Rows are appended in row order, so contentDataList must be reset before each call,
            // as updateTable does.
            contentDataList.add(tableCell)
        }
    }

    private fun clearTable(info: Boolean) {
        contentDataList = mutableListOf()

        // Redraws the adapter with no rows while keeping the current column headers.
        initializeData()

        if (info) UtilsGUI.Factory.showSnackBar(requireContext(), binding.weekfr, "No se ha encontrado información.", 2)
    }

    private fun updateTable(week: WeekSummaryFbDto) {
        contentDataList = mutableListOf()

        setUpData(week)
        // Takes the number from the loaded summary, which equals the current weekNumber because
        // showWeek matched on it.
        weekNumber = week.weekNumber
    }

    /**
     * Fills the toolbar's week title and date range and opens a week picker on tap. It returns the
     * toolbar binding.
     */
    fun updateSelector(week: WeekSummaryFbDto): ToolbarBinding = with(binding.lytToolbar) {
        weekLayout.visibility = View.VISIBLE

        weekTitle?.text = "Semana ${week.weekNumber} - "
        weekTitleInfo?.visibility = View.VISIBLE
        weekTitleInfo?.text = "${UtilsGUI.Factory.getDateFormatted(week.startDate ?: "", "/")} - ${UtilsGUI.Factory.getDateFormatted(week.endDate ?: "", "/")}"

        weekTitleInfo?.setOnClickListener {
            val tz = driver?.timeZone ?: "America/Mexico_City"

            val dr: DrivingRuleClientFbDto = this@WeekHosTableFragment.drivingRule ?: DrivingRuleClientFbDto()

            // Receives the picker's choice; a null date means nothing was chosen, and nothing
            // changes.
            fun dialogFunction(dateISO8601: String?) {
                if (dateISO8601 != null) {
                    progressDialog?.show()

                    val weekData = HosController.getWeekData(date = dateISO8601, startWeekDay = drivingRule?.dayIniWeek
                            ?: 0)

                    weekNumber = weekData.weekNumber
                    // Persisted so that a later loadData in this fragment's lifetime reopens the
                    // same week; onDestroy removes the key.
                    Hawk.put("weekNumber", weekNumber)

                    weekTitle.text = "Semana $weekNumber - "
                    weekTitleInfo.text = "${UtilsGUI.Factory.getDateFormatted(weekData.startDate ?: "", "/")} - ${UtilsGUI.Factory.getDateFormatted(weekData.endDate ?: "", "/")}"

                    // Draws from the view model's current year summaries without waiting for a new
                    // emission.
                    showWeek(listYear = vmTravel.yearsSummaries.value as ArrayList<YearSummaryFbDto>?)
                }
            }

            // The picker starts at the current weekNumber and uses the driver's time zone and the
            // client rule, or a default rule when none is loaded.
            WeekPickerDialog(requireContext(), tz, dr, weekNumber, ::dialogFunction).showDialog()
        }

        return@with this@with
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sync_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sync_menu -> {
                progressDialog?.show()
                UtilsGUI.Factory.showToast(requireContext(), "Actualizando")

                // A second background path into updateWeekSummaries; uiThread dismisses the dialog
                // after the synchronous rebuild returns.
                doAsync {
                    updateWeekSummaries()
                    uiThread {
                        progressDialog?.dismiss()
                    }
                }
            }

            else -> super.onOptionsItemSelected(item)
        }
        // The sync item is handled above, yet the method still returns the superclass result for
        // every item.
        return super.onOptionsItemSelected(item)
    }

    /**
     *
     *  Given a List<[TravelFbDto]>, create the weekSummaries [ArrayList<WeekSummaryFbDto>]
     *  and yearsSummaries [ArrayList<YearSummaryFbDto>].
     *
     */
    private fun makeWeekSummaryFromAllBinnacles() {
        isUpdating = true
        val weekListSummaries = arrayListOf<WeekSummaryFbDto>()

        // Travels with no events add no summaries, but they still go through the 300 ms sleep.
        travels.forEachIndexed { index, small ->

            val events = small.events
            if (!events.isNullOrEmpty()) {

                val rules = drivingRule ?: DrivingRuleClientFbDto()

                // Summaries for this travel
                HosController.makeSummariesTravel(small, rules, "America/Mexico_City")

                // The index is valid because travelsTreatment was filled in step with travels in
                // updateWeekSummaries.
                if (travelsTreatment[index].isCurrent)
                    vmTravel.setCurrent(small)
                else vmTravel.setBinnacle(small)

                weekListSummaries.addAll(HosController.getWeekSummary(listDaySummary = small.summaries, startDayWeekNumber = drivingRule?.dayIniWeek ?: 0))
            }

            Thread.sleep(300)

        }
        val yearsSummaries = arrayListOf<YearSummaryFbDto>()

        // Groups the collected week summaries into the local year list, which starts out empty.
        HosController.updateWeeksOnYearList(yearList = yearsSummaries, listWeekSummary = weekListSummaries)

        // The stored year summaries are deleted before the new ones are set.
        vmTravel.deleteYearsSummaries()

        Thread.sleep(1000)

        // The callback runs the dismiss on lifecycleScope, whose default dispatcher is the main
        // thread, since the dialog is a view.
        vmTravel.setYearsSummaries(yearsSummaries) {
            lifecycleScope.launch {
                progressDialog?.dismiss()
            }
        }

        isUpdating = false
    }

    // Keycode of the state column in which an incident of the given alert type is shown
    private fun geKeyCodeState(typeId: Int, originalState: String) = when (typeId) {
        // Type 201 stays in whichever of SC or SSC is being checked, so such an incident can
        // appear in both columns. In any other column it maps to "" and matches nothing.
        201 -> if (originalState == "SC" || originalState == "SSC") originalState else ""
        202, 204 -> "SC"
        203 -> "ED"
        else -> ""
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved week, so the next instance of this fragment opens on the week that
        // contains today.
        Hawk.delete("weekNumber")

        progressDialog?.dismiss()
    }
}
