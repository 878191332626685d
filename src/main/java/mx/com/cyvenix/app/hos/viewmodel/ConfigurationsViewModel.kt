/*
 * Relays alert-configuration results to one observable. Each request method passes the repository
 * a private LiveData holder as its target, and the init block forwards every value set on any
 * holder into mediatorLiveData. Observers therefore see the latest result of whichever request
 * last produced one.
 */
package mx.com.cyvenix.app.hos.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertNotificationSettingsItem
import mx.com.cyvenix.app.hos.api.pojos.alerts.NotificationItemResponse
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.repositories.ConfigurationsRepository

class ConfigurationsViewModel(private val confRepo: ConfigurationsRepository) : ViewModel() {

    private val alertsClassificationList = MutableLiveData<RespVmGral>()
    private val notificationsList = MutableLiveData<RespVmGral>()
    private val updateAlertNotifications = MutableLiveData<RespVmGral>()

    var mediatorLiveData = MediatorLiveData<Any>()

    /**
     * The var already generates a JVM getter with this name, so this explicit function needs
     * another JVM name to avoid a clash.
     */
    @JvmName("mediatorLiveDataSource") fun getMediatorLiveData(): MediatorLiveData<Any> = mediatorLiveData

    init {
        mediatorLiveData.addSource(alertsClassificationList) {
            mediatorLiveData.value = it
        }

        mediatorLiveData.addSource(notificationsList) {
            mediatorLiveData.value = it
        }
        mediatorLiveData.addSource(updateAlertNotifications) {
            mediatorLiveData.value = it
        }


    }

    fun getAlertsConfiguration(clientId: Int) {

        confRepo.getAlertsClassification(clientId, alertsClassificationList)
    }


    fun getAlertsListConfiguration(clientId: Int, memberId: Int, classificationId: Int) {
        confRepo.getNotificationsListAlerts(clientId, memberId, classificationId, notificationsList)
    }

    fun updateAlertConfigurations(clientId: Int, memberId: Int, listAlerts: ArrayList<NotificationItemResponse>) {
        // Keeps only each item's settings id and active flag, in list order; an empty input still
        // sends an empty list.
        val listRequest = ArrayList<AlertNotificationSettingsItem>()
        listAlerts.forEach {
            listRequest.add(AlertNotificationSettingsItem(it.alertUserSettingsId, it.active))
        }
        confRepo.updateAlertsNotification(clientId, memberId, listRequest, updateAlertNotifications)
    }


}
