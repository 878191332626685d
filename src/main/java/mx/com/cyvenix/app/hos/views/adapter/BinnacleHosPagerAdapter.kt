/*
 * Gives a pager one page per day of a travel's events, and one page when there are no days. The
 * constructor fills the day map once from the travel's events through
 * HosController.getDaysAndPoints. That map only sets the page count; each page is built from the
 * shared TravelTreatment and its index.
 */
package mx.com.cyvenix.app.hos.views.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList
import java.util.SortedMap

import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.views.fragments.BinnacleHosFragmendos

class BinnacleHosPagerAdapter(supportFragmentManager:Fragment,private val travelTreatment: TravelTreatment,travel:TravelFbDto) : FragmentStateAdapter(supportFragmentManager) {

    /**
     * Sorted map from a day key to that day's events. It starts empty so a travel with null events
     * still counts as zero days.
     */
    private var days: SortedMap<String, ArrayList<EventFbDto>>? = sortedMapOf<String, ArrayList<EventFbDto>>()

    init {
        // The day map is computed only once, here. Later changes to the travel's events do not
        // change the page count.
        if (travel.events!=null){
            days= HosController.getDaysAndPoints(travel.events!!)
        }
    }

    /**
     * With an empty map this returns 1, so the pager always has at least one page. Three days give
     * three pages.
     */
    override fun getItemCount(): Int {
        if (days!!.size>0){
            return days!!.size
        }else{
            return 1
        }
    }

    /**
     * Only the index reaches the fragment, not the day's events, so page positions must line up
     * with the sorted day order.
     */
    override fun createFragment(position: Int): Fragment {
        return BinnacleHosFragmendos.newInstance(travelTreatment,position)
    }

}
