/*
 * Writes a travel back to the view model, either as the current travel or as a binnacle entry,
 * depending on the fragment's travelTreatment.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto

internal class OnActivityResultProcess(
        private val travelToSave : TravelFbDto?,
        private val fragment : BinnacleHosFragmendos
) : () -> Unit {

    override fun invoke() {
        travelToSave?.run {
            if (fragment.travelTreatment!!.isCurrent) {
                fragment.vmTravel.setCurrent(this)
            } else {
                fragment.vmTravel.setBinnacle(this)
            }
        }
    }

}
