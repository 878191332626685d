/*
 * Turns a coordinate pair into a LocationReference, then hides progress, stores the state with its
 * comments and reports an incident, in that order. With no coordinates this happens at once.
 * Otherwise the fragment is first asked for a street reference and the steps run inside its reply,
 * so the state is stored only after the lookup answers.
 */
package mx.com.cyvenix.app.hos.views.fragments

import kotlinx.coroutines.Job
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.model.LocationReference

internal class AddNewStateCallback (
    private val handleProgress : (show: Boolean) -> Job,
    private val fragment : BinnacleHosFragmendos,
    private val state : StateFbDto,
    private val comment : ArrayList<CommentFbFto>
):(Double?, Double?) -> Unit {

    override fun invoke(lat: Double?, lng: Double?) {

        // Both values must be null for this branch; the location then carries no coordinates and
        // no address.
        if(lat == null && lng == null) {
            val locationObject = LocationReference(null, null, null)

            handleProgress(false)
            fragment.addState(state, comment, locationObject)

            // "SC" states are reported without a comment
            when(state.keycode) {
                "SC" -> {
                    fragment.reportIncident(state, locationObject, null)
                }
                else -> {
                    // Every keycode other than "SC" reports the first comment, if there is one.
                    fragment.reportIncident(state, locationObject, comment.getOrNull(0)?.comment)
                }
            }

        }else{

            createLog("Obteniendo puntos" , "DataFromIPointsVa")

            // The address and interest point passed back complete the location used for the same
            // three steps.
            fragment.getvehicleStreetReference(lat!!, lng!!){ address, interestPoint ->

                val locationObject = LocationReference(lat, lng, address, interestPoint)
                handleProgress(false)
                fragment.addState(state, comment, locationObject)

                when(state.keycode) {
                    "SC" -> {
                        fragment.reportIncident(state, locationObject, null)
                    }
                    else -> {
                        fragment.reportIncident(state, locationObject, comment.getOrNull(0)?.comment)
                    }
                }

            }
        }
    }
}
