/*
 * Pages through a travel's days in a ViewPager2, one BinnacleSummaryDailyFragment per page. The
 * init block groups the travel's events by day once, when the adapter is built, and the page count
 * follows the number of days.
 */
package mx.com.cyvenix.app.hos.views.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.SortedMap
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.views.fragments.BinnacleSummaryDailyFragment

class ListSummaryDailyPagerAdapter(
    supportFragmentManager: Fragment,
    private val travelTreatment: TravelTreatment,
    var travel: TravelFbDto): FragmentStateAdapter(supportFragmentManager){

    /**
     * Sorted by day key, and left empty when the travel has no events.
     */
    private var days:SortedMap<String,ArrayList<EventFbDto>> = sortedMapOf()

    //Leer puntos por dia
    init {
        if(!travel.events.isNullOrEmpty())
            days= HosController.getDaysAndPoints(travel.events!!)
    }

    override fun getItemCount(): Int {
        // With no days, one page is still reported, so the pager always has a page.
        return if(days.size>0) days.size
        else 1
    }

    override fun createFragment(position: Int): Fragment {
        // Each page gets the shared travelTreatment and its own position, not the events for that
        // day.
        return BinnacleSummaryDailyFragment.newInstance(travelTreatment,position)
    }
}
