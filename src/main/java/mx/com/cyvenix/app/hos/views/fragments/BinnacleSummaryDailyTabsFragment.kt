/*
 * Shows a travel's hours-of-service events one day per page in a ViewPager2, with a date header
 * and back and next arrows. onCreateView loads the travel from TravelViewModel, either the current
 * one or a stored one by key. When a travel is found, updateAdapter attaches the pager adapter and
 * groups the events into a day-keyed sorted map. Swipes and arrow taps both end in the page-change
 * callback, which stores the index in mainPosition and calls updateViews to set the date text and
 * tint each arrow.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import java.util.SortedMap

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.ListSummaryDailyPagerAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

class BinnacleSummaryDailyTabsFragment : Fragment() {
    private val vmTravel: TravelViewModel by inject()
    private lateinit var txtDate: TextView
    private lateinit var txtBack: ImageView
    private lateinit var txtNext: ImageView
    private lateinit var mainView: View
    private var viewPager: ViewPager2? = null
    private var adapter: ListSummaryDailyPagerAdapter? = null
    private var listHosPointsDay: ArrayList<EventFbDto> = arrayListOf()
    /**
     * Day key to that day's events, ordered by key; that key order is what mainPosition indexes
     * into. It stays empty when the travel has no events.
     */
    private var days: SortedMap<String, ArrayList<EventFbDto>> = sortedMapOf()
    private var travel: TravelFbDto? = null
    /**
     * Index of the selected pager page, written only by the page-change callback.
     */
    private var mainPosition: Int = 0
    companion object{
        /**
         * Stores the treatment under the same key that onCreateView reads back, so the fragment
         * needs these arguments to start.
         */
        fun newInstance(travelTreatment: TravelTreatment) : Fragment {
            val args = Bundle()
            args.putSerializable("driver_travel_treatment", travelTreatment)
            val fragment = BinnacleSummaryDailyTabsFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_binnacle_hos_view_pager, container, false)
        viewPager = mainView.findViewById(R.id.viewPager)
        txtDate = mainView.findViewById(R.id.date)
        txtBack = mainView.findViewById(R.id.back)
        txtNext = mainView.findViewById(R.id.next)

        // The close button is looked up in the host activity's layout rather than in this
        // fragment's view.
        activity?.findViewById<ImageView>(R.id.fit_close_button)
            ?.onClick {
                activity?.onBackPressed()
            }

        val travelTreatment =
            arguments?.getSerializable("driver_travel_treatment") as TravelTreatment
        val driver = LoginDriverController.getActive()
        // If neither source yields a travel, no adapter or page callback is set, and the arrow
        // buttons reach only the fallback branch of updateViews.
        if (travelTreatment.isCurrent) {
            travel = vmTravel.getCurrent().value
            if (travel != null) updateAdapter(travelTreatment, driver!!)
        } else {
            travel = vmTravel.getBinnacle(travelTreatment.travelKey)
            if (travel != null) updateAdapter(travelTreatment, driver!!)
        }

        setUpButtons(travelTreatment, driver, mainView)
        return mainView

    }
    private fun updateAdapter(travelTreatment: TravelTreatment, driver: LoginDriver) {
        adapter = ListSummaryDailyPagerAdapter(this, travelTreatment, travel!!)
        mainView.findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // Events are grouped into days only when some exist; otherwise an empty list replaces them
        // and days keeps its empty default.
        if (!travel!!.events.isNullOrEmpty()) {
            days = HosController.getDaysAndPoints(travel!!.events!!)
        }else{
            travel!!.events = arrayListOf()
        }
        mainView.findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    mainPosition = position
                    updateViews(travelTreatment, driver)
                }
            })
    }
    private fun setUpButtons(travelTreatment: TravelTreatment, driver: LoginDriver?, view: View) {
        // Back moves to index + 1, so currentItem 1 goes to 2. updateViews runs here with the old
        // mainPosition, and the page-change callback then refreshes the header with the new one.
        view.findViewById<ImageView>(R.id.back).setOnClickListener { v ->
            var current = viewPager?.currentItem
            current?.let {
                current = it + 1
            }
            updateViews(travelTreatment, driver)
            viewPager?.setCurrentItem(current ?: 0, true)
        }

        // Next moves to index - 1; from page 0 this requests -1, which ViewPager2 clamps to the
        // first page.
        view.findViewById<ImageView>(R.id.next).setOnClickListener { v ->
            var current = viewPager?.currentItem
            current?.let {
                current = it - 1
            }
            updateViews(travelTreatment, driver)
            viewPager?.setCurrentItem(current ?: 0, true)
        }
    }
    private fun updateViews(travelTreatment: TravelTreatment, driver: LoginDriver?) {
        if (days.size > 0) {
            // The page index picks a key from the sorted key list, so mainPosition must stay below
            // days.size. That day's events are then sorted in place by their natural order,
            // putting the header's event first.
            listHosPointsDay = days[ArrayList(days.keys)[mainPosition]]!!
            listHosPointsDay.sort()
        }

        if (listHosPointsDay.size > 0) {
            this.txtDate.text = UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!)
            // With 3 days, position 0 disables next and enables back, since 0 + 1 < 3. Position 2
            // enables next and disables back, since 3 < 3 is false.
            if (mainPosition > 0) {
                this.txtNext.setColorFilter(requireContext().resources.getColor(R.color.arrow_enabled))
            } else {
                this.txtNext.setColorFilter(requireContext().resources.getColor(R.color.arrow_disabled))
            }

            if (mainPosition + 1 < days.size) {
                this.txtBack.setColorFilter(requireContext().resources.getColor(R.color.arrow_enabled))
            } else {
                this.txtBack.setColorFilter(requireContext().resources.getColor(R.color.arrow_disabled))
            }
        } else {
            // With no events for the page, the header shows today in the driver's time zone for
            // the current travel, or otherwise the stored travel's start date, and both arrows are
            // disabled.
            if (travelTreatment.isCurrent) {
                val mTimeZone = if (driver?.timeZone != null) driver.timeZone!! else "America/Mexico_City"
                this@BinnacleSummaryDailyTabsFragment.txtDate.text = UtilsGUI.getDateFormatted(UtilsGUI.getDateISO8601(mTimeZone))
            } else {
                travel?.let { this@BinnacleSummaryDailyTabsFragment.txtDate.text = UtilsGUI.getDateFormatted(it.information!!.dateInit!!) }
            }
            this@BinnacleSummaryDailyTabsFragment.txtNext.setColorFilter(requireContext().resources.getColor(R.color.arrow_disabled))
            this@BinnacleSummaryDailyTabsFragment.txtBack.setColorFilter(requireContext().resources.getColor(R.color.arrow_disabled))
        }
    }
}
