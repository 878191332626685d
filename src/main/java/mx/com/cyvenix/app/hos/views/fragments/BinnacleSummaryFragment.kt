/*
 * Shows an hours-of-service summary for one travel as a grid of totals and an expandable list
 * grouped by day. onCreateView reads the TravelTreatment argument and the active driver, takes the
 * first driving rule from the view model, and observes either the current travel or the binnacle
 * list, depending on isCurrent. On each emission it stores the travel, and once both the rule and
 * the travel are set it calls processTravel, which fills both views from the rule's states and the
 * travel's events. The fragment also clears the host's options menu and sets the activity's title
 * and close button.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.dtos.HosStateTimePoint
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.ExpandableListViewAdapter
import mx.com.cyvenix.app.hos.views.adapter.GridViewAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

/**
 * A simple [Fragment] subclass.
 */
class BinnacleSummaryFragment : Fragment() {

    private var mainView: View? = null
    private val vmTravel: TravelViewModel by inject()

    private var travelTreatment: TravelTreatment? = null

    private var driver: LoginDriver? = null

    private var isToday = false
    private var drivingRule: DrivingRuleClientFbDto? = null
    private var travel: TravelFbDto? = null


    companion object {
        /**
         * Stores the treatment under the same key that onCreateView reads back; without it, the
         * non-null cast there throws.
         */
        fun newInstance(travelTreatment: TravelTreatment) =
            BinnacleSummaryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("driver_travel_treatment", travelTreatment)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mainView = inflater.inflate(R.layout.fragment_binnacle_summary, container, false)

        // These views belong to the host activity, so the safe calls simply skip them when its
        // layout lacks them.
        activity?.findViewById<TextView>(R.id.weeSelector)?.run {
            text = "Resumen general"
        }

        activity?.let { act ->
            act.findViewById<ImageView>(R.id.fit_close_button)?.onClick {
                this@BinnacleSummaryFragment.activity?.onBackPressed()
            }
        }

        travelTreatment = arguments?.getSerializable("driver_travel_treatment") as TravelTreatment
        driver = LoginDriverController.getActive()

        with(vmTravel) {
            // The rules are read once, not observed, so if they have no value yet or are empty, no
            // travel observer is registered and both views stay empty.
            rules.value?.let { listRule ->
                if (listRule.isNotEmpty()) {
                    drivingRule = listRule[0]
                    if (travelTreatment!!.isCurrent) {
                        current.apply {
                            // Tied to viewLifecycleOwner, so the observer goes away with the view;
                            // each new travel value redraws both views.
                            observe(viewLifecycleOwner, {
                                travel = it
                                if (drivingRule != null && travel != null) {
                                    processTravel()
                                }
                            })
                        }
                    } else {
                        listBinnacleTravel.apply {
                            observe(viewLifecycleOwner, {
                                // Looks the travel up again by its key every time the binnacle
                                // list changes.
                                travel = getBinnacle(travelTreatment?.travelKey ?: "")
                                if (drivingRule != null && travel != null) {
                                    processTravel()
                                }
                            })
                        }
                    }
                }
            }
        }

        return mainView
    }

    /**
     * Returns true when there are no events; otherwise the loop returns on its first entry, so
     * only the first day key from getDaysAndPoints is compared with today's date in the driver's
     * time zone, or America/Mexico_City by default.
     */
    private fun validateisToday(): Boolean {
        if (travel!!.events.isNullOrEmpty()) {
            return true
        }

        HosController.getDaysAndPoints(travel!!.events!!).let {
            if (it.size > 0) {
                for ((key, _) in it) {
                    return key == Factory.getDateFormatted(Factory.getDateISO8601(driver?.timeZone ?: "America/Mexico_City"))
                }
            }
        }

        return true
    }

    private fun setupGridView(
        view: View,
        listStateTypes: ArrayList<StateFbDto>,
        listHosPoints: ArrayList<EventFbDto>
    ) {

        // The last argument is always true here, while the per-day list below passes true only for
        // the key that matches today.
        HosController.getSummaryTimeHosListPoint(
            listStateTypes,
            listHosPoints,
            driver?.timeZone ?: "America/Mexico_City",
            true
        ).let {

            view.findViewById<GridView>(R.id.hos_grid_summary).adapter =
                GridViewAdapter(
                    requireActivity().applicationContext,
                    it
                )
        }
    }

    private fun setupExpandableListView(
        view: View,
        listStateTypes: ArrayList<StateFbDto>,
        listHosPoints: ArrayList<EventFbDto>
    ) {
        // preparing list data header
        val listDataHeader = ArrayList<String>()
        val listDataChild = HashMap<String, ArrayList<HosStateTimePoint>>()

        // Sorting the events...
        listHosPoints.sort()

        // Each day key becomes a header in the map's iteration order, and its child rows are
        // computed from that day's points alone.
        HosController.getDaysAndPoints(listHosPoints).let {
            for ((key, value) in it) {
                listDataHeader.add(key)

                listDataChild[key] = HosController.getSummaryTimeHosListPoint(
                    listStateTypes,
                    value,
                    driver?.timeZone ?: "America/Mexico_City",
                    key == Factory.getDateFormatted(Factory.getDateISO8601(driver?.timeZone ?: "America/Mexico_City"))
                )
            }
        }

        // setting list adapter
        view.findViewById<ExpandableListView>(R.id.hos_list_summary).setAdapter(
            ExpandableListViewAdapter(
                requireActivity().applicationContext,
                listDataHeader,
                listDataChild
            )
        )

        // Expands the first day only when at least one day exists, since expandGroup(0) on an
        // empty list has no group.
        if (listDataChild.size > 0) {
            view.findViewById<ExpandableListView>(R.id.hos_list_summary).expandGroup(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call onCreateOptionsMenu is never invoked, and the host menu would stay
        // visible.
        setHasOptionsMenu(true) //FOR REMOVE DE MENU
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items that the activity or other fragments added, leaving this screen without
        // menu entries.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun processTravel() {
        isToday = validateisToday()

        // With no events nothing is redrawn, so any adapters already set stay in place.
        if (!travel!!.events.isNullOrEmpty()) {
            setupGridView(mainView!!, drivingRule!!.states!!, travel!!.events!!)
            setupExpandableListView(
                mainView!!,
                drivingRule!!.states!!,
                travel!!.events!!
            )
        }
    }


}
