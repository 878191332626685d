package mx.com.cyvenix.app.hos.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import java.util.Collections
import java.util.SortedMap

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController.Factory.createOpenPoint
import mx.com.cyvenix.app.hos.hos.HosController.Factory.evaluateRuleToDisplay
import mx.com.cyvenix.app.hos.hos.HosController.Factory.getCurrentPointOpened
import mx.com.cyvenix.app.hos.hos.HosController.Factory.getDaysAndPoints
import mx.com.cyvenix.app.hos.hos.HosController.Factory.getSummaryTimeHosListPoint
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.GridViewDailyAdapter
import mx.com.cyvenix.app.hos.views.model.SummaryDailyModel

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.getKoin

class BinnacleSummaryDailyFragment : Fragment() {

    // ViewModel
    private val vmTravel : TravelViewModel by lazy {
        getKoin().get<TravelViewModel>()
    }

    // Elements
    private var mainView : View? = null

    // Collection
    private var adapter : GridViewDailyAdapter? = null

    // Library
    private var travelTreatment : TravelTreatment? = null
    private var driver : LoginDriver? = null
    private var actualDay : Int? = null

    //FireBase
    private var travel: TravelFbDto? = null
    private var drivingRule: DrivingRuleClientFbDto? = null

    //Flag
    private var isToday = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_binnacle_summary_daily, container, false)

        activity?.findViewById<Toolbar>(R.id.toolbar)?.title = "Resumen diario"
        // Both arguments are cast without a null check. The fragment must be created through
        // newInstance, which stores both keys.
        travelTreatment = arguments?.getSerializable("driver_travel_treatment") as TravelTreatment
        actualDay = arguments?.getSerializable("actual_day") as Int

        //Library
        driver = LoginDriverController.getActive()

        //Close button
        activity?.findViewById<ImageView>(R.id.fit_close_button)?.onClick {
            activity?.onBackPressed()
        }

        //Analytics
        mainView?.context?.let { AnalyticsTracker.trackScreenView(it, "Logbook Charts") }

        //Load Rules
        val rules = vmTravel.rules.value
        // Nothing is observed when there are no rules. Every later step needs drivingRule, so
        // without rules the grid stays empty.
        if(!rules.isNullOrEmpty()){
            drivingRule = rules[0]
            // A current travel follows the live current travel, while any other travel is read
            // from the logbook list. Either way, the screen redraws on each update that yields a
            // travel.
            if (travelTreatment!!.isCurrent) {
                vmTravel.current.observe(viewLifecycleOwner, Observer {
                    travel = it
                    if(it != null){
                        processTravel()
                    }
                })
            }else{
                vmTravel.listBinnacleTravel.observe(viewLifecycleOwner, Observer {
                    // The travel is looked up again by key each time the list changes. If the key
                    // is missing, an empty key is used, and no redraw happens unless a travel is
                    // found.
                    travel = vmTravel.getBinnacle(travelTreatment?.travelKey ?: "")
                    if(travel != null){
                        processTravel()
                    }

                })
            }
        }

        return mainView
    }

    private fun processTravel(){
        // isToday must be set before setupGridView, because getData passes it into every time
        // summary.
        isToday = validateisToday(actualDay!!)
        updateHeader(mainView!!)
        setupGridView()
    }

    private fun updateHeader(view: View) {
        var daysEvents : SortedMap<String, ArrayList<EventFbDto>> = sortedMapOf()
        val listEvent : ArrayList<EventFbDto> = ArrayList()
        if (!travel!!.events.isNullOrEmpty()) {
            daysEvents = getDaysAndPoints(travel!!.events!!)
        }

        if (daysEvents.size > 0) {
            val keys =  ArrayList(daysEvents.keys)
            // Only the selected day's event list is sorted, and it is sorted in place inside the
            // map built just above. That map is discarded when the method returns, so the sort
            // does not carry over to the data used by getData.
            Collections.sort(daysEvents[keys[actualDay!!]]!!)
        }
    }

    private fun validateisToday(dayNumber : Int) : Boolean{
        if (!travel!!.events.isNullOrEmpty()) {
            val daysEvents = getDaysAndPoints(travel!!.events!!)
            if (daysEvents.size > 0) {
                val keys = ArrayList(daysEvents.keys)
                // The day at this position is today only when its key equals the driver's current
                // date, formatted in the driver's time zone. With no events, the method returns
                // true, so an empty travel counts as today.
                return keys[dayNumber] == UtilsGUI.getDateFormatted(UtilsGUI.getDateISO8601(driver!!.timeZone!!))
            }
        }
        return true
    }

    private fun setupGridView() {
        adapter = GridViewDailyAdapter(requireActivity().applicationContext, getData())
        mainView!!.findViewById<GridView>(R.id.hos_grid_summary).adapter = adapter
    }

    private fun getData(): ArrayList<SummaryDailyModel> {
        var events : ArrayList<EventFbDto> = ArrayList()
        val summaryDaily = ArrayList<SummaryDailyModel>()
        var daysEvents : SortedMap<String, ArrayList<EventFbDto>> = sortedMapOf()

        if (!travel!!.events.isNullOrEmpty()) {
            daysEvents = getDaysAndPoints(travel!!.events!!)
        }

        if (daysEvents.size > 0) {
            val keys =  ArrayList(daysEvents.keys)
            // actualDay is a position in the date-sorted key list, not a date. A position past the
            // last day throws here.
            events = daysEvents[keys[actualDay!!]]!!
        }

        // These totals are shared by the three daily rules below. Each rule counts only the state
        // codes it lists: rest is "ED", service is "SSC" plus "SC", and driving is "SC".
        val eventStates = getSummaryTimeHosListPoint(drivingRule!!.states!!, events, driver!!.timeZone!!, isToday)
        summaryDaily.add(evaluateRuleToDisplay("Horas de descanso diario", eventStates,
            arrayListOf("ED"),
            drivingRule!!.states!!,
            drivingRule!!.maxHoursOfRestDaily!!.toFloat()))
        summaryDaily.add(evaluateRuleToDisplay("Horas de trabajo diario", eventStates,
            arrayListOf("SSC","SC"),
            drivingRule!!.states!!,
            drivingRule!!.maxHoursOfServiceDaily!!.toFloat()))
        summaryDaily.add(evaluateRuleToDisplay("Horas máximas de manejo diario", eventStates,
            arrayListOf("SC"),
            drivingRule!!.states!!,
            drivingRule!!.maxHoursOfDrivingByDay!!.toFloat()))

        var openPointEventContinuosDriving = getCurrentPointOpened(events)
        if(openPointEventContinuosDriving == null){
            // With no open point in the day's events, a rest point ("ED") is created instead.
            // Continuous driving then has a point to measure from, and since that point is rest,
            // it adds no driving time.
            openPointEventContinuosDriving = createOpenPoint("ED", driver!!.timeZone!!, 0.0, 0.0,"", false, ArrayList())
        }
        // Continuous driving is measured only from the single open point, not from the whole day's
        // events. This is what separates it from the daily driving total above.
        val parcialsEvents = getSummaryTimeHosListPoint(drivingRule!!.states!!, arrayListOf(openPointEventContinuosDriving), driver!!.timeZone!!, isToday)
        summaryDaily.add(evaluateRuleToDisplay("Horas máximas de manejo continuo", parcialsEvents,
            arrayListOf("SC"),
            drivingRule!!.states!!,
            drivingRule!!.maxHoursOfContinuousDrivingByDay!!.toFloat()))

        return summaryDaily
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Add This Line to Show menu items in the Action Bar
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // clear Previous Menu Item
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {

        /**
         * positionDay is the index of the day within the travel's days, sorted by date key.
         */
        fun newInstance(travelTreatment: TravelTreatment, positionDay : Int): BinnacleSummaryDailyFragment {
            val args = Bundle()
            args.putSerializable("driver_travel_treatment", travelTreatment)
            args.putSerializable("actual_day", positionDay)
            val fragment = BinnacleSummaryDailyFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
