/*
 * Shows a travel's HOS events in a ViewPager2 with one page per day, a date label and two arrow
 * buttons. onCreateView reads the serialized TravelTreatment argument to choose the travel source.
 * If isCurrent is set, it uses the view model's current travel. Otherwise it uses the binnacle
 * entry found by travelKey, looked up again each time the binnacle list changes. Each update
 * regroups the events into a sorted day map through HosController. The pager adapter is rebuilt
 * only on the first update or when the day count changes. Page selection and arrow clicks share
 * mainPosition and the day map to refresh the label, the arrow tints and the "updatingDate" value
 * stored with Hawk.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.orhanobut.hawk.Hawk
import java.util.SortedMap
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.BinnacleHosPagerAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

class BinnacleHosTabsFragment : Fragment() {

    var progressDialog: Dialog? = null
    private lateinit var mainView: View
    private val vmTravel: TravelViewModel by inject()
    private var viewPager: ViewPager2? = null
    private var adapter: BinnacleHosPagerAdapter? = null
    /**
     * Index of the selected page, also used as an index into the ordered keys of days.
     */
    private var mainPosition = 0
    private var travel: TravelFbDto? = null
    /**
     * Day count at the last adapter build, which evaluateTravel compares against to decide on a
     * rebuild.
     */
    private var countDays = 0
    private var actualDate: String = ""
    private var isFirstTime: Boolean = true
    /**
     * Events of the selected day, sorted in place by updateViews. It keeps its earlier contents
     * when days is empty.
     */
    private var listHosPointsDay: ArrayList<EventFbDto> = arrayListOf()
    private lateinit var txtDate: TextView
    private lateinit var txtBack: ImageView
    private lateinit var txtNext: ImageView
    /**
     * Events grouped by day key. Because the map is sorted, its key order is the page order.
     */
    private var days: SortedMap<String, ArrayList<EventFbDto>> = sortedMapOf()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mainView = inflater.inflate(R.layout.fragment_binnacle_hos_view_pager, container, false)
        viewPager = mainView.findViewById(R.id.viewPager)
        txtDate = mainView.findViewById(R.id.date)
        txtBack = mainView.findViewById(R.id.back)
        txtNext = mainView.findViewById(R.id.next)

        activity?.findViewById<ImageView>(R.id.fit_close_button)?.onClick {
            activity?.onBackPressed()
        }
        // The cast has no null check, so the fragment expects to be created through newInstance
        // with this key set.
        val dataTreatment: TravelTreatment = arguments?.getSerializable("driver_travel_treatment") as TravelTreatment
        if (dataTreatment.isCurrent) {
            vmTravel.current.observe(viewLifecycleOwner) { travelData ->
                travel = travelData
                travel?.let {
                    evaluateTravel(dataTreatment)
                }
            }
        } else {
            vmTravel.listBinnacleTravel.observe(viewLifecycleOwner) {
                createLog(it, "Actualizando....")
                // The travel is looked up again on every list change, so a change to any binnacle
                // entry triggers a re-evaluation.
                travel = vmTravel.getBinnacle(dataTreatment.travelKey)
                travel?.let {
                    evaluateTravel(dataTreatment)
                }
            }
        }

        setUpButtons(mainView)
        return mainView
    }

    private fun evaluateTravel(dataTreatment: TravelTreatment) {
        getDataEvents()
        // Rebuilding only when the day count changes keeps the current page while events are added
        // within existing days. For example, going from 3 days to 3 days skips the rebuild, and
        // going from 3 to 4 rebuilds.
        if (isFirstTime || countDays != days.size) {
            countDays = days.size
            isFirstTime = false
            setupAdapter(dataTreatment)
        }
    }

    private fun setupAdapter(dataTreatment: TravelTreatment) {
        // travel is non-null here because evaluateTravel is only called inside travel?.let.
        adapter = BinnacleHosPagerAdapter(this@BinnacleHosTabsFragment, dataTreatment, travel!!)
        viewPager?.adapter = adapter
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            // mainPosition is updated before updateViews reads it. The page at this position is
            // then asked to check its state for the current day.
            override fun onPageSelected(position: Int) {
                mainPosition = position
                updateViews()
                (adapter!!.createFragment(position) as BinnacleHosFragmendos).validateCreateStateOnActualDay(
                        position
                )
            }
        })
    }

    private fun getDataEvents() {
        // When events is null, an empty list is set and days keeps its previous grouping.
        if (travel!!.events != null) {
            days = HosController.getDaysAndPoints(travel!!.events!!)
        } else {
            travel!!.events = arrayListOf()
        }
    }

    companion object {
        // Creates the fragment with the travel treatment in its arguments
        fun newInstance(travelTreatment: TravelTreatment): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("driver_travel_treatment", travelTreatment)
            val binnacleHosTabsFragment = BinnacleHosTabsFragment()
            binnacleHosTabsFragment.arguments = bundle
            return binnacleHosTabsFragment
        }
    }

    private fun setUpButtons(view: View) {
        // Back moves to the higher index and Next to the lower one. This matches updateViews,
        // which enables Next only above index 0.
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            // updateViews runs with the position before the move. The page change then triggers
            // onPageSelected, which refreshes again for the new page.
            updateViews()
            viewPager?.setCurrentItem(viewPager?.currentItem?.plus(1) ?: 0, true)
        }
        view.findViewById<ImageView>(R.id.next).setOnClickListener {
            updateViews()
            viewPager?.setCurrentItem(viewPager?.currentItem?.minus(1) ?: 0, true)
        }
    }

    private fun updateViews() {
        if (days.size > 0) {
            // The sorted keys are turned into a list to pick the key at mainPosition, which must
            // be below days.size.
            listHosPointsDay = days.get(ArrayList(days.keys)[mainPosition])!!
            listHosPointsDay.sort()
        } else {
            // With no days, both arrows are tinted disabled.
            txtNext.setColorFilter(resources.getColor(R.color.arrow_disabled))
            txtBack.setColorFilter(resources.getColor(R.color.arrow_disabled))
        }
        if (listHosPointsDay.size > 0) {
            // After sorting, the label shows the formatted dateInit of the first event.
            actualDate = UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!)
            txtDate.text = actualDate
            // Persist the date currently shown
            Hawk.put("updatingDate", actualDate)
            // With 3 days, position 0 disables Next and enables Back, position 2 does the reverse,
            // and position 1 enables both.
            if (mainPosition > 0) {
                txtNext.setColorFilter(resources.getColor(R.color.arrow_enabled))
            } else {
                txtNext.setColorFilter(resources.getColor(R.color.arrow_disabled))
            }
            if (mainPosition + 1 < days.size) {
                txtBack.setColorFilter(resources.getColor(R.color.arrow_enabled))
            } else {
                txtBack.setColorFilter(resources.getColor(R.color.arrow_disabled))
            }
        } else {
            // When the day has no events, the label falls back to the travel's start date.
            actualDate = UtilsGUI.getDateFormatted(travel?.information?.dateInit!!)
            txtDate.text = actualDate
            // Persist the date currently shown
            Hawk.put("updatingDate", actualDate)
        }

    }

}
