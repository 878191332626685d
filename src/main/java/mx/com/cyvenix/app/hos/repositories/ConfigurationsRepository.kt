/*
 * Fetches and updates alert-notification settings through the AlertsWS Retrofit service, and
 * reports each outcome by posting a RespVmGral into a MutableLiveData that the caller supplies.
 * Each public method builds a call and enqueues it, so it runs asynchronously and the method
 * returns at once. The callback then maps the three possible endings (success, HTTP error,
 * transport failure) to one posted result. A success posts 1 with the HTTP code and body, an HTTP
 * error posts 4 with the code, and a failure posts 4 with -1 and an empty string. The last
 * argument is 1, 2 or 3, depending on which method ran.
 */
package mx.com.cyvenix.app.hos.repositories

import androidx.lifecycle.MutableLiveData
import mx.com.cyvenix.app.hos.api.AlertsWS
import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertConfigurationRequest
import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertNotificationSettingsItem
import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertsClassificationResponse
import mx.com.cyvenix.app.hos.api.pojos.alerts.NotificationItemResponse
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.utils.createLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no state besides the injected service, and each call's result goes only into the LiveData
 * passed to that call.
 */
class ConfigurationsRepository constructor(private val alertsConf: AlertsWS) {

    fun getAlertsClassification(
        clientId: Int,
        responseVm: MutableLiveData<RespVmGral>
    ) {
        // The client id is passed straight to the service, and the outcome is posted to responseVm
        // with tag 1.
        val call: Call<AlertsClassificationResponse> = alertsConf.getAlertsClasification(clientId)
        call.enqueue(object : Callback<AlertsClassificationResponse> {
            override fun onResponse(
                call: Call<AlertsClassificationResponse>,
                response: Response<AlertsClassificationResponse>
            ) {
                createLog(response, "AlertsClassificationOK")

                // isSuccessful is true only for HTTP codes 200 to 299; for any other code Retrofit
                // leaves body() null, so a 404 posts (4, 404, null, 1).
                if (response.isSuccessful) {
                    // postValue may be called from any thread; if several values are posted before
                    // the main thread runs, observers see only the last one.
                    responseVm.postValue(
                        RespVmGral(
                            1,
                            response.code(),
                            response.body(),
                            1
                        )
                    )
                } else {
                    responseVm.postValue(
                        RespVmGral(
                            4,
                            response.code(),
                            response.body(),
                            1
                        )
                    )
                }
            }

            override fun onFailure(call: Call<AlertsClassificationResponse>, t: Throwable) {
                // onFailure covers I/O errors and responses that could not be parsed, where no
                // HTTP code exists; a null message skips the log, but the result is still posted.
                t.message?.let { createLog(it, "AlertsClassificationError") }
                // Observers can tell a transport failure from an HTTP error because the code slot
                // holds -1 here, never a real status.
                responseVm.postValue(
                    RespVmGral(
                        4,
                        -1,
                        "",
                        1
                    )
                )
            }

        })
    }

    fun getNotificationsListAlerts(
        clientId: Int,
        memberId: Int,
        classificationId: Int,
        responseVm: MutableLiveData<RespVmGral>
    ) {
        // The server filters notifications by client, member and classification, and returns them
        // as an ArrayList.
        val call: Call<java.util.ArrayList<NotificationItemResponse>> = alertsConf.getAlertNotifications(clientId, memberId, classificationId)
        call.enqueue(object : Callback<java.util.ArrayList<NotificationItemResponse>> {
            override fun onResponse(
                call: Call<java.util.ArrayList<NotificationItemResponse>>,
                response: Response<java.util.ArrayList<NotificationItemResponse>>
            ) {
                createLog(response, "NotificationListOK")

                if (response.isSuccessful) {
                    // The tag 2 lets an observer that shares one LiveData tell this list apart
                    // from the classification result.
                    responseVm.postValue(
                        RespVmGral(
                            1,
                            response.code(),
                            response.body(),
                            2
                        )
                    )
                } else {
                    responseVm.postValue(
                        RespVmGral(
                            4,
                            response.code(),
                            response.body(),
                            2
                        )
                    )
                }
            }

            override fun onFailure(call: Call<java.util.ArrayList<NotificationItemResponse>>, t: Throwable) {
                // The same mapping applies as in the classification call: a failure posts (4, -1,
                // "", 2).
                t.message?.let { createLog(it, "NotificationListError") }
                responseVm.postValue(
                    RespVmGral(
                        4,
                        -1,
                        "",
                        2
                    )
                )
            }

        })
    }

    fun updateAlertsNotification(
        clientId: Int,
        memberId: Int,
        list: java.util.ArrayList<AlertNotificationSettingsItem>,
        responseVm: MutableLiveData<RespVmGral>
    ){
        // The settings list is sent wrapped in an AlertConfigurationRequest body, and the reply is
        // decoded as that same type.
        val call : Call<AlertConfigurationRequest> = alertsConf.updateAlertNotifications(clientId, memberId, AlertConfigurationRequest(list), memberId)
        call.enqueue(object: Callback<AlertConfigurationRequest>{
            override fun onResponse(
                call: Call<AlertConfigurationRequest>,
                response: Response<AlertConfigurationRequest>
            ) {
                createLog(response, "NotificationListUpdateOK")

                if (response.isSuccessful) {
                    // The tag 3 marks this as the update result; on success the body is whatever
                    // the server echoed back as AlertConfigurationRequest.
                    responseVm.postValue(
                        RespVmGral(
                            1,
                            response.code(),
                            response.body(),
                            3
                        )
                    )
                } else {
                    responseVm.postValue(
                        RespVmGral(
                            4,
                            response.code(),
                            response.body(),
                            3
                        )
                    )
                }
            }

            override fun onFailure(call: Call<AlertConfigurationRequest>, t: Throwable) {
                t.message?.let { createLog(it, "NotificationListUpdateError") }
                responseVm.postValue(
                    RespVmGral(
                        4,
                        -1,
                        "",
                        3
                    )
                )
            }

        })
    }

}
