/*
 * Responds to a selected row in an event list. Rows of type 0 map through originalPosition into
 * the fragment's day points list. Unless that entry's state keycode is "SC", a comment dialog
 * opens, prefilled with the first existing comment. Confirming shows the progress dialog, saves
 * the edited comment through saveEditedComment, and dismisses the progress dialog in its
 * completion callback. "SC" entries get a toast instead, and other row types are ignored.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.dialogs.SpinComment
import mx.com.cyvenix.app.hos.views.model.EventDetailModel

class SetupListStatesLambda(private val listEventModel: ArrayList<EventDetailModel>, private val fragmendos: BinnacleHosFragmendos) : (Int,ArrayList<CommentFbFto>, StateFbDto) -> Unit{
    override fun invoke(position: Int,listComments: ArrayList<CommentFbFto>, state: StateFbDto) {
        if (listEventModel[position].type == 0) {
            val hashMap: HashMap<String, Any?> = HashMap()
            hashMap["listHosComments"] = fragmendos.listHosPointsDay[listEventModel[position].originalPosition]
            hashMap["position"] = listEventModel[position].originalPosition
            // The cast throws ClassCastException if the entry is not an EventFbDto.
            if ((fragmendos.listHosPointsDay[listEventModel[position].originalPosition] as EventFbDto).stateKeycode != "SC") {
                // The time zone falls back to "America/Mexico_City" when the driver or its time
                // zone is null. Saving is disabled when travelStatus equals 2.
                var viewOption = SpinComment(
                    fragmendos.requireContext(),
                    fragmendos.comments,
                    state.keycode,
                    fragmendos.parentFragmentManager,
                    if(fragmendos.driver?.timeZone != null) fragmendos.driver!!.timeZone!! else "America/Mexico_City",
                    false,
                        if (listComments.isNotEmpty()){
                            // Only the first comment prefills the dialog; an empty list starts
                            // from a blank CommentFbFto.
                            listComments[0]
                        } else {
                            CommentFbFto()
                        },
                    callback = { i, comment ->
                        if (i == 1) {
                            fragmendos.progressDialog?.show()
                            // originalPosition is read from listEventModel again when the callback
                            // fires, so changes to that list in the meantime affect which entry is
                            // saved.
                            fragmendos.saveEditedComment(listEventModel[position].originalPosition, arrayListOf(comment)){
                                fragmendos.progressDialog?.dismiss()
                            }
                        }
                    },
                    isFromMainBinnacle = false,
                        isDisableToSave = fragmendos.travel?.travelStatus == 2
                )
                viewOption.showDialog()
            }
            else
                UtilsGUI.showToast(fragmendos.mainView!!.context,"No se pueden agregar comentarios a este evento.")

        }
    }
}
