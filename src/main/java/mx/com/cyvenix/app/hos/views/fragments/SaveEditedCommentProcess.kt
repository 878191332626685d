/*
 * Stores a copy of the travel whose events are replaced by travelEvents, or by an empty list when
 * that is null. The copy goes in as the current or the binnacle travel, and then the callback
 * runs.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto

internal class SaveEditedCommentProcess(
        private val travelTemp : TravelFbDto?,
        private val fragment : BinnacleHosFragmendos,
        private val travelEvents : List<EventFbDto>?,
        private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // A null travel stores nothing and skips the callback.
        travelTemp?.run {
            // A null travelTreatment counts as not current.
            when (fragment.travelTreatment?.isCurrent == true) {
                true -> {
                    fragment.vmTravel.setCurrent(this@run.copy(events = ArrayList(travelEvents ?: emptyList())))
                    callback()
                }
                else -> {
                    fragment.vmTravel.setBinnacle(this@run.copy(events = ArrayList(travelEvents ?: emptyList())))
                    callback()
                }
            }
        }
    }
}
