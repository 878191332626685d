/*
 * Runs one pass of hours-of-service tracking for the active driver: it reads the logged-in license
 * and driver from the local database, then walks a chain of database requests (login check, then
 * driving rules, then current travel). The travel and rule objects those answers deliver drive
 * updateCurrentTravel. That method pulls the day's events, validates daily and weekly rules and
 * risk points, speaks and notifies incidents, and saves the travel back. Position, odometer,
 * address, interest point and risk incident arrive through asynchronous callbacks into fields that
 * later passes read. Every error or empty answer ends in stop, which unsubscribes the listeners
 * and tells the service listener.
 */
package mx.com.cyvenix.app.hos.hos

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.DataSnapshot
import com.orhanobut.hawk.Hawk

import java.util.Collections

import mx.com.cyvenix.app.hos.alarm.AlarmHos
import mx.com.cyvenix.app.hos.api.pojos.ResponseVidenteGeo
import mx.com.cyvenix.app.hos.api.service.MaintenanceService
import mx.com.cyvenix.app.hos.api.service.VidenteGeoService
import mx.com.cyvenix.app.hos.database.DBConnection
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.di.SpeedingObserver
import mx.com.cyvenix.app.hos.dtos.NotificationItem
import mx.com.cyvenix.app.hos.dtos.WeekSummaryBrokenRule
import mx.com.cyvenix.app.hos.firebase.FBCurrentTravelControlVM
import mx.com.cyvenix.app.hos.firebase.FBIncidentReportControl
import mx.com.cyvenix.app.hos.firebase.FBLoginManagerControl
import mx.com.cyvenix.app.hos.firebase.FBRulesClientControl
import mx.com.cyvenix.app.hos.firebase.FirebasePersistance
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.IncidentReportFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint
import mx.com.cyvenix.app.hos.firebase.dtos.LoginManagerFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.notifications.NotificationHos
import mx.com.cyvenix.app.hos.rxkotlin.RxLocation
import mx.com.cyvenix.app.hos.tts.TTSControl2
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyServiceListener
import mx.com.cyvenix.app.hos.views.interface_.MyWeekListener
import mx.com.cyvenix.app.hos.views.model.MechanicalInfoResponse

import org.koin.core.KoinComponent
import org.koin.core.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the database answers through MyFireBaseResult and the week-summary answer through
 * MyWeekListener, so all state lives in fields that these callbacks and the update pass share.
 */
class HosBackgroundController(val context: Context) : MyFireBaseResult, MyWeekListener, KoinComponent {

    /**
     * When true, the first current-travel answer triggers one update and then stop without
     * cancelling the alarm; when false, updates come from that first answer and from
     * evaluateTimeCurrentTravel.
     */
    private var isAlarm: Boolean = false

    /**
     * Last position delivered by getPosition, 0.0 until one arrives; used by rule validation and
     * incident reports.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0

    /**
     * Receives onAction(1) from stop; may be null, so the call is skipped then.
     */
    private var listener: MyServiceListener? = null

    /**
     * Set only by validateLogin; most later steps dereference driver, license and its timeZone
     * with !!, so they rely on validateLogin having succeeded.
     */
    private var driver: LoginDriver? = null
    private var license: LoginLicense? = null
    /**
     * Only the first entry of the driver's travel list is kept; it is mutated in place by the
     * update pass and then saved as a copy.
     */
    private var travel: TravelFbDto? = null

    /**
     * Subscriptions that report back to this object; setupFBData replaces them and stop
     * unsubscribes the first three.
     */
    private var fbCurrent: FBCurrentTravelControlVM? = null
    private var fbRules: FBRulesClientControl? = null
    private var fbLogin: FBLoginManagerControl? = null
    private var fbIncident: FBIncidentReportControl? = null

    /**
     * Required by updateCurrentTravel and the rule checks; it is set before the current-travel
     * request is made, so travel answers handled while it is null do no update.
     */
    private var drivingRule: DrivingRuleClientFbDto? = null

    /**
     * Written by the interest-point callback and copied into the open event by updateAddressAndPI
     * on a later pass.
     */
    private var lastAddress: String? = null
    private var lastPI: InterestPoint? = null
    /**
     * Risk-point incident from the last interest-point answer; non-null means a risk incident is
     * active and it takes priority in notifications.
     */
    private var lastIncidentRisk: TravelIncidentFbDto? = null

    /**
     * Filled by onResult from the week controller and read by validateWeekRules.
     */
    private var currentWeekSummary: WeekSummaryFbDto? = null

    /**
     * Stays 0.0 until a maintenance answer arrives, and the kilometre calculation is skipped while
     * it is not positive.
     */
    private var odometerToday: Double = 0.0

    private var doneHosUpdate: Boolean = false

    private val speedingObserver: SpeedingObserver by inject()

    /**
     * Entry point: the database setup calls must precede validateLogin because it reads the local
     * database, and validateLogin starts the request chain when a license and driver exist.
     */
    fun mainHOS(isJustAlarm: Boolean, _listener: MyServiceListener?) {
        this.isAlarm = isJustAlarm
        this.listener = _listener
        FirebasePersistance.getDatabase()
        setupDB()
        validateLogin()
    }

    /**
     * Callers must have set license and driver first, since both are dereferenced with !!.
     */
    private fun setupFBData() {
        // Old subscriptions are dropped before new ones are created so a driver change does not
        // leave earlier listeners reporting into this object.
        fbCurrent?.unsubscribe()
        fbRules?.unsubscribe()
        fbLogin?.unsubscribe()
        fbCurrent =
            FBCurrentTravelControlVM(context, license!!.clientId, driver!!.driverId, this)
        fbRules = FBRulesClientControl(context, license!!.clientId, this)
        fbLogin =
            FBLoginManagerControl(context, license!!.clientId, driver!!.driverId, this)
        // The incident-report control gets no callback target, so it is only used to write
        // reports.
        fbIncident = FBIncidentReportControl(context, license!!.clientId)
    }

    /**
     * Answer comes back through onSuccessFB with code 1.
     */
    private fun getFBCurrentTravel() {
        fbCurrent!!.getCurrentListTravels(1, driver!!.timeZone!!)
    }

    private fun getFBRules() {
        fbRules!!.getRuleTravels(3)
    }

    private fun getFBLogin() {
        // First request in the chain; its answer decides whether the rules request follows.
        fbLogin!!.getLoginManager(8, driver!!.timeZone!!)
    }

    private fun setupDB() {
        DBConnection.createReference(context)
    }

    /**
     * Returns true when an active license and driver exist; the subscriptions are rebuilt only for
     * the first driver seen or when the active driver's id differs from the held one, so a
     * repeated call with the same driver keeps the current listeners.
     */
    private fun validateLogin(): Boolean {
        license = LoginLicenseController.getActive()
        val resultDriver = LoginDriverController.getActive()
        // First call: no driver held yet, so a found driver is adopted and the chain begins.
        if (license != null && driver == null) {
            if (resultDriver != null) {
                driver = resultDriver
                setupFBData()
                getFBLogin()
                return true
            }
        } else {
            if (license != null) {
                if (resultDriver != null) {
                    // Driver already held: compare ids to detect a different active driver.
                    if (driver!!.driverId != resultDriver.driverId) {
                        driver = resultDriver
                        setupFBData()
                        getFBLogin()
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Asks the maintenance service for the asset's odometer; the answer arrives asynchronously, so
     * odometerToday reflects an earlier call when updateCurrentTravel reads it. A failed call
     * keeps the previous value.
     */
    private fun getOdometer() {
        if (travel!!.asset != null) {
            val maintenanceService = MaintenanceService()
            val call = maintenanceService.getMaintenances(
                license!!.clientId,
                license!!.userId,
                travel!!.asset!!.assetId!!
            )
            call.enqueue(object : Callback<MechanicalInfoResponse> {
                override fun onResponse(
                    call: Call<MechanicalInfoResponse>,
                    response: Response<MechanicalInfoResponse>
                ) {
                    val responseOdometer = response.body()
                    // Tries an integer parse of the text form first; text like "12345.0" or "null"
                    // fails the parse, and the catch stores the raw value or 0.0 when there is no
                    // body value.
                    try {
                        odometerToday =
                            responseOdometer?.odometer.toString().toInt().toDouble()
                    } catch (ignored: Exception) {
                        odometerToday = responseOdometer?.odometer ?: 0.0
                    }
                }

                override fun onFailure(call: Call<MechanicalInfoResponse>, t: Throwable) {}
            })
        }
    }

    /**
     * Missing ids are sent as -1 and a missing time zone as UTC; the returned date pair is passed
     * with its second element first.
     */
    private fun getPosition() {
        val timeZone = driver?.timeZone ?: "UTC"
        val intervalDate = UtilsGUI.Factory.getDatesFromVehicleOnUTC(timeZone)
        HosController.Factory.getVehicleLocation(
            license?.clientId ?: -1,
            license?.userId ?: -1,
            travel?.asset?.assetId ?: -1,
            intervalDate[1],
            intervalDate[0],
            fun(latitude: Double?, longitude: Double?) {
                // A position is stored only when both coordinates exist; it then triggers the
                // interest-point lookup and publishes the point to RxLocation subscribers.
                if (latitude != null && longitude != null) {
                    lat = latitude
                    lng = longitude
                    validateInPoint(lat, lng)
                    RxLocation.publish(LatLng(latitude, longitude))
                }
            })
    }

    /**
     * Main update pass; it does nothing unless the travel has events, a current-day list is found
     * and that list has an open event, and it saves the travel only in that case.
     */
    private fun updateCurrentTravel() {
        if (travel!!.events != null && travel!!.events!!.size != 0) {
            // Both requests are fire-and-forget; the values this pass reads below are those stored
            // by earlier answers.
            getOdometer()
            getPosition()
            val listHosPointsDay: ArrayList<EventFbDto>? =
                HosController.Factory.getActualDayTravel(travel!!.events!!)
            // The day list is built from the travel's events; the open event is the one updates
            // apply to.
            if (listHosPointsDay != null && listHosPointsDay.size > 0) {
                val openedEvent =
                    HosController.Factory.getCurrentPointOpened(listHosPointsDay)
                if (openedEvent != null) {
                    updateAddressAndPI(openedEvent)
                    // Must run before the rule checks: a new day closes the previous one and then
                    // closes and re-creates the travel incidents using the driving rule.
                    val isNewDay = validateNewDay(listHosPointsDay)
                    HosController.Factory.reValidateDate(listHosPointsDay)
                    if (isNewDay) {
                        HosController.Factory.closeIncidencesTravel(
                            travel!!,
                            UtilsGUI.Factory.getDateISO8601(driver!!.timeZone!!)
                        )
                        HosController.Factory.updateIncidentsTravel(
                            travel!!,
                            driver!!.timeZone!!,
                            drivingRule!!
                        )
                    }
                    // Rules are checked with the last stored coordinates; the weekly broken rule,
                    // when present, is appended to the same list so it is spoken and logged like
                    // the others.
                    val listIncidences = validateRules(listHosPointsDay, lat, lng)
                    updateWeeks()
                    val weekBroken = validateWeekRules()
                    if (weekBroken != null) {
                        listIncidences.add(weekBroken.incident)
                    }
                    // Must run after the weekly check because it can append the risk incident to
                    // the list and close or refresh risk incidents on the travel.
                    val isNewRiskPointIncident =
                        validateRiskIncident(listIncidences)
                    // Only the incidents that updateIncidences reports as new produce incident
                    // reports.
                    generateIncidentReport(updateIncidences(listIncidences, listHosPointsDay))
                    validateSummaries()
                    // The day's kilometres are computed only once a positive odometer reading has
                    // arrived.
                    if (odometerToday > 0) {
                        HosController.Factory.getKmTravelDay(
                            travel!!,
                            listHosPointsDay,
                            odometerToday
                        )
                    }
                    // Alert types 203 and 208 are only spoken at certain minute marks
                    if (listIncidences.size > 0) {
                        // Three cases: type 203 with a non-empty updateDate is spoken only at
                        // minutesExceeded 2; type 208 is spoken when minutesExceeded is 0 to 4 or
                        // a multiple of 60, such as 60 or 120, regardless of speak; every other
                        // incident is spoken whenever speak is true.
                        for (incident in listIncidences) {
                            if (incident.alertTypeId == null || incident.alertTypeId != 203 || incident.updateDate == "") {
                                if (incident.alertTypeId == null || incident.alertTypeId != 208) {
                                    if (incident.speak != null) {
                                        if (incident.speak == true) {
                                            TTSControl2(context, incident.message ?: "")
                                        }
                                    }
                                } else {
                                    // minutesExceeded must be set for type 208 incidents because
                                    // it is dereferenced with !!.
                                    if (incident.minutesExceeded!! % 60 == 0 || incident.minutesExceeded!! < 5) {
                                        TTSControl2(context, incident.message ?: "")
                                    }
                                }
                            } else {
                                if (incident.speak != null) {
                                    if (incident.speak == true) {
                                        if (incident.minutesExceeded != null && incident.minutesExceeded == 2) {
                                            TTSControl2(context, incident.message ?: "")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A new risk incident is spoken with the other incidents above; one that is
                    // still open on the travel is spoken again here on every pass.
                    if (lastIncidentRisk != null) {
                        if (!isNewRiskPointIncident) {
                            TTSControl2(context, lastIncidentRisk!!.message ?: "")
                        }
                    }
                    // Only one notification per pass: risk point first, then a broken weekly rule,
                    // otherwise the current state of the open event.
                    if (lastIncidentRisk != null) {
                        sendNotificationRiskPoint()
                    } else if (weekBroken != null) {
                        sendNotificationBrokenRuleWeekly(weekBroken)
                    } else {
                        sendActualStateNotification(listHosPointsDay, listIncidences)
                    }
                    // A copy of the mutated travel is saved.
                    val travelCopy = travel!!.copy()
                    fbCurrent!!.saveTravel(travelCopy, driver!!.timeZone!!)
                }
            }
        }
    }

    /**
     * Fills gaps in the open event from the last interest-point answer; the change is written to
     * the matching event in travel.events, found by dateInit, so the saved travel carries it.
     */
    private fun updateAddressAndPI(openPoint: EventFbDto) {
        if (lastPI != null && openPoint.interestPoint == null) {
            for (point in travel!!.events!!) {
                if (point.dateInit == openPoint.dateInit) {
                    point.interestPoint = lastPI
                    break
                }
            }
        }
        if (lastAddress != null) {
            // An address shorter than 10 characters is replaced; for example "Calle 5" (7
            // characters) would become the trimmed last address.
            if (openPoint.address.isNullOrEmpty() || openPoint.address!!.length < 10) {
                for (point in travel!!.events!!) {
                    if (point.dateInit == openPoint.dateInit) {
                        point.address = lastAddress!!.trim()
                        break
                    }
                }
            }
        }
    }

    /**
     * Returns true only when lastIncidentRisk was added to the list as a new incident. With a risk
     * active, an open type-210 travel incident is refreshed while the risk is still open, or
     * closed together with clearing lastIncidentRisk when it is not; with no open one, or no
     * travel incidents, the risk is added. With no risk active, open type-210 incidents are only
     * aged out.
     */
    private fun validateRiskIncident(listIncidents: ArrayList<TravelIncidentFbDto>): Boolean {
        //Si la lista de alertas de riesgo en la bitácora está vacia se debe agregar
        var updated = false
        if (lastIncidentRisk != null) {
            if (travel!!.incidents != null && travel!!.incidents!!.isNotEmpty()) {
                var isSame = false
                for (incident in travel!!.incidents!!) {
                    if (incident.alertTypeId != null && incident.alertTypeId == 210) {
                        // Only open incidents (status 0) are matched; status 1 marks a closed one.
                        if (incident.status!! == 0) {
                            if (lastIncidentRisk!!.stillOpen!!) {
                                // Minutes of the day now minus minutes of the day at origin; for
                                // example 10:30 gives 630 and an origin of 10:05 gives 605, so
                                // minutesExceeded becomes 25.
                                incident.minutesExceeded =
                                    UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                                        UtilsGUI.Factory.getDateISO8601(
                                            driver!!.timeZone!!
                                        )
                                    ) -
                                            UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                                                incident.originDate!!
                                            )
                                incident.updateDate =
                                    UtilsGUI.Factory.getDateISO8601(driver!!.timeZone!!)
                                isSame = true
                            } else if (!lastIncidentRisk!!.stillOpen!!) {
                                //actualizar y setear en el objeto el cierre
                                incident.status = 1
                                incident.stillOpen = false
                                lastIncidentRisk = null
                                isSame = true
                            }
                        }
                    }
                }
                // No open type-210 incident matched, so the active risk is treated as a new
                // incident.
                if (!isSame) {
                    listIncidents.add(lastIncidentRisk!!)
                    updated = true
                }
            } else {
                listIncidents.add(lastIncidentRisk!!)
                updated = true
            }
        } else {
            if (travel!!.incidents != null && travel!!.incidents!!.isNotEmpty()) {
                for (incident in travel!!.incidents!!) {
                    if (incident.alertTypeId != null && incident.alertTypeId == 210) {
                        if (incident.status!! == 0) {
                            // Minutes since the incident was last refreshed; with updateDate 10:00
                            // and now 10:16 the gap is 16 and the incident closes, while at 10:15
                            // it stays open.
                            val deltaTime =
                                UtilsGUI.Factory.getMinutesDifferenceBetweenDatesISO8601(
                                    incident.updateDate!!,
                                    UtilsGUI.Factory.getDateISO8601(driver!!.timeZone!!)
                                )
                            if (deltaTime > 15) {
                                incident.status = 1
                                incident.stillOpen = false
                            }
                        }
                    }
                }
            }
        }
        return updated
    }

    /**
     * Builds a high-priority notification whose body is the weekly incident message, with the
     * state looked up by the key code "Semana" in an empty list.
     */
    private fun sendNotificationBrokenRuleWeekly(weekBroken: WeekSummaryBrokenRule) {
        val actualState =
            HosController.Factory.getStateByKeyCode("Semana", ArrayList(), true)
        val itemNotification = NotificationItem(
            "¡Alerta!",
            "Horas de Servicio Semanal",
            weekBroken.incident.message,
            actualState
        )
        NotificationHos.sendNotification(
            context,
            itemNotification,
            null,
            true,
            HosMainActivity::class.java
        )
    }

    /**
     * The state is built from the risk incident's key code with a fixed red colour, and the
     * message plus alert type name fill both title and text.
     */
    private fun sendNotificationRiskPoint() {
        val actualState = StateFbDto(
            lastIncidentRisk!!.stateKC!!,
            "#FF0000",
            "",
            0,
            0
        )
        val itemNotification = NotificationItem(
            "¡Alerta!",
            "${lastIncidentRisk!!.message} - ${lastIncidentRisk!!.alertTypeName}",
            "${lastIncidentRisk!!.message} - ${lastIncidentRisk!!.alertTypeName}",
            actualState
        )
        NotificationHos.sendNotification(
            context,
            itemNotification,
            null,
            true,
            HosMainActivity::class.java
        )
    }

    /**
     * Builds the week summary from the travel summaries and the rule's week start day and hands it
     * to the week controller with request code 0; its answer returns through onResult, which
     * stores currentWeekSummary.
     */
    private fun updateWeeks() {
        val controller = HosControllerWeek(
            context,
            license!!.clientId,
            driver!!.driverId,
            driver!!.timeZone!!,
            this
        )
        val weekSummary =
            HosController.Factory.getWeekSummary(
                travel!!.summaries,
                drivingRule!!.dayIniWeek!!
            )
        controller.saveWeekSummaryAndReturnCurrentWeek(
            0,
            weekSummary,
            driver!!.timeZone!!,
            drivingRule!!.dayIniWeek!!
        )
    }

    /**
     * Validates the week that contains the current date, counted from the rule's week start day,
     * against the list of stored summaries, which is empty until onResult has delivered one;
     * returns null when no weekly rule is broken.
     */
    private fun validateWeekRules(): WeekSummaryBrokenRule? {
        val listWeeks = arrayListOf<WeekSummaryFbDto>()
        if (currentWeekSummary != null) {
            listWeeks.add(currentWeekSummary!!)
        }
        val date = UtilsGUI.Factory.getDateISO8601(driver!!.timeZone!!)
        val weekSummary =
            HosController.Factory.getWeekByAdjustDayNumberInCustomDate(
                date,
                drivingRule!!.dayIniWeek!!
            )
        return HosController.Factory.validateRuleWeekSummary(
            weekSummary,
            listWeeks,
            drivingRule!!,
            lat,
            lng,
            driver!!.timeZone!!
        )
    }

    /**
     * Asks the geo service which interest points contain the position; the answer updates
     * lastAddress, lastPI and lastIncidentRisk for the next update pass.
     */
    private fun validateInPoint(latitude: Double, longitude: Double) {
        val videnteService = VidenteGeoService()
        videnteService.getIPoints(
            latitude,
            longitude,
            license?.clientId ?: -1
        ).enqueue(object : Callback<ArrayList<ResponseVidenteGeo>> {
            override fun onFailure(
                call: Call<ArrayList<ResponseVidenteGeo>>,
                t: Throwable
            ) {
                t.message?.apply {
                    createLog(this, "DataFromIpointsError")
                }
                // A failed call clears only the risk incident, leaving lastPI and lastAddress as
                // they were.
                lastIncidentRisk = null
            }

            override fun onResponse(
                call: Call<ArrayList<ResponseVidenteGeo>>,
                response: Response<ArrayList<ResponseVidenteGeo>>
            ) {
                createLog(response, "DataFromIPointsVa")
                val result = response.body()
                if (result != null) {
                    createLog(result, "DataFromIPointsVa")
                }
                if (response.isSuccessful) {
                    // Cleared first so a missing driver or result leaves no stale address; when
                    // driver is null all three fields end up null.
                    lastAddress = null
                    val referenceAndPI = driver?.let {
                        HosController.Factory.validateReferenceAndPi(
                            result?.firstOrNull() ?: ResponseVidenteGeo(), lastIncidentRisk, it,
                            latitude, longitude
                        )
                    }
                    lastAddress = referenceAndPI?.address
                    lastIncidentRisk = referenceAndPI?.newIncidentRisk
                    lastPI = referenceAndPI?.newPi
                } else {
                    // A non-successful HTTP answer clears both risk and interest point but keeps
                    // lastAddress.
                    lastIncidentRisk = null
                    lastPI = null
                }
            }
        })
    }

    /**
     * Returns true when the controller detects a new day and closes the previous one; it then logs
     * code 6 on the travel with the current time and announces the new day by voice.
     */
    private fun validateNewDay(listHosPointsDay: ArrayList<EventFbDto>): Boolean {
        if (HosController.Factory.validateNewDayAndCloseLastOne(
                listHosPointsDay,
                travel!!.events!!, driver!!.timeZone!!, UtilsGUI.Factory.getDateISO8601
                    (driver!!.timeZone!!), true
            )
        ) {
            HosController.Factory.addLogOnTravel(
                travel!!, 6, driver!!.timeZone!!,
                UtilsGUI.Factory.getDateTimeFromString(
                    UtilsGUI.Factory.getDateISO8601
                        (driver!!.timeZone!!)
                ), 0
            )
            TTSControl2(context, "Iniciaremos un nuevo día en la bitácora")
            return true
        }
        return false
    }

    /**
     * Rebuilds the travel summaries in place from its events and the driving rule.
     */
    private fun validateSummaries() {
        HosController.Factory.makeSummariesTravel(
            travel!!,
            drivingRule!!, driver!!.timeZone!!
        )
    }

    private fun validateRules(
        listHosPointsDay: ArrayList<EventFbDto>,
        lat: Double,
        lng: Double
    ): ArrayList<TravelIncidentFbDto> {
        // The day's events are sorted in place by their natural order before validation, so later
        // steps that reuse listHosPointsDay see the sorted order.
        Collections.sort(listHosPointsDay)
        return HosController.Factory.validateRules(
            listHosPointsDay, driver!!.timeZone!!,
            drivingRule!!, lat, lng
        )
    }

    /**
     * Lets the controller merge the found incidents into the travel and returns only the new ones,
     * each logged on the travel with code 10 and its alert type.
     */
    private fun updateIncidences(
        listIncidences: ArrayList<TravelIncidentFbDto>,
        listHosPointsDay: ArrayList<EventFbDto>
    ): ArrayList<TravelIncidentFbDto> {
        val newIncidences = HosController.Factory.updateIncidents(
            travel!!,
            listHosPointsDay,
            listIncidences
        )
        for (incidence in newIncidences) {
            HosController.Factory.addLogOnTravel(
                travel!!, 10, driver!!.timeZone!!,
                incidence.alertTypeName, incidence.alertTypeId
            )
        }
        return newIncidences
    }

    /**
     * Writes one incident report per new incidence under the travel's asset, with the current time
     * converted to GMT, the last stored coordinates and the fixed level "BAJO"; nothing is written
     * when the travel has no asset or asset id.
     */
    fun generateIncidentReport(listNewIncidences: ArrayList<TravelIncidentFbDto>) {
        for (incidence in listNewIncidences) {
            if (travel!!.asset != null) {
                if (travel!!.asset!!.assetId != null) {
                    // A missing driver time zone falls back to America/Mexico_City, though driver
                    // is still dereferenced with !! below.
                    val timeZone = driver?.timeZone ?: "America/Mexico_City"
                    val currentDate = UtilsGUI.Factory.getDateISO8601(timeZone)
                    val incident = IncidentReportFbDto(
                        travel!!.asset!!.assetId,
                        license!!.clientId,
                        UtilsGUI.Factory.toGMT(currentDate, timeZone),
                        driver!!.driverId,
                        "${driver!!.name} ${driver!!.lastName}",
                        incidence.alertTypeId,
                        incidence.alertTypeName,
                        lat,
                        "BAJO",
                        lng,
                        null,
                        incidence.message,
                        license!!.userId,
                        license!!.username
                    )
                    fbIncident!!.saveIncidentReport(incident, travel!!.asset!!.assetId!!)
                }
            }
        }
    }

    /**
     * Picks the notification for the current state: a travel with no day events gets the
     * new-travel item; otherwise the open event's item is shown, replaced by the first incident's
     * state and message when that incident is still open and its state key is found among the rule
     * states.
     */
    private fun sendActualStateNotification(
        listHosPointsDay: ArrayList<EventFbDto>?,
        listIncidences: ArrayList<TravelIncidentFbDto>?
    ) {
        val map = hashMapOf<String, Int>()
        // Extra sent with the notification under this key with value 0.
        map["intent_open_current_travel"] = 0
        if (listHosPointsDay != null && listHosPointsDay.isNotEmpty()) {
            val itemNotification =
                HosController.Factory.getItemNotificationCurrentPointOpenned(
                    listHosPointsDay,
                    drivingRule!!.states!!, driver!!.timeZone!!
                )
            // When no open-event item can be built, no notification is sent.
            if (itemNotification != null) {
                if (listIncidences != null && listIncidences.isNotEmpty()) {
                    val firstIncident = listIncidences.get(0)
                    val state = HosController.Factory.getStateByKeyCode(
                        firstIncident.stateKC!!, drivingRule!!.states!!, true
                    )
                    if (state != null && firstIncident.stillOpen!!) {
                        NotificationHos.sendNotification(
                            context,
                            HosController.Factory.getItemCustom(
                                state.title!!, firstIncident.alertTypeName!!,
                                firstIncident.message, state
                            ),
                            map, true, HosMainActivity::class.java
                        )
                    } else {
                        NotificationHos.sendNotification(
                            context,
                            itemNotification,
                            map, true, HosMainActivity::class.java
                        )
                    }
                } else {
                    NotificationHos.sendNotification(
                        context,
                        itemNotification,
                        map, true, HosMainActivity::class.java
                    )
                }
            }
        } else {
            NotificationHos.sendNotification(
                context,
                HosController.Factory.getItemNewTravel(),
                map, true, HosMainActivity::class.java
            )
        }
    }

    /**
     * Any request error clears the notification and stops, including the alarm.
     */
    override fun onErrorFB(requestCode: Int, error: String) {
        removeNotification()
        stop(true)
    }

    // Request codes: 1 current travel, 3 driving rules, 8 login manager
    override fun onSuccessFB(requestCode: Int, obj: Any, dataSnapshot: DataSnapshot) {
        when (requestCode) {
            1 -> {
                // An empty list, or a missing one, is treated like no travel and stops the pass.
                val currentTravelResponse = obj as DriverTravel
                if (currentTravelResponse.travels == null || currentTravelResponse.travels!!.isNullOrEmpty()) {
                    emptyTravel()
                } else {
                    // True only when no travel was held before this answer; in non-alarm mode
                    // later answers just replace the stored travel and the update waits for
                    // evaluateTimeCurrentTravel.
                    val hasChangedTravel = travel == null
                    travel = currentTravelResponse.travels!![0]
                    if (drivingRule != null) {
                        // Alarm mode always stops after one pass; a travel without events only
                        // refreshes the notification.
                        if (isAlarm) {
                            if (travel!!.events == null || travel!!.events!!.isNullOrEmpty()) {
                                sendActualStateNotification(null, null)
                            } else {
                                updateCurrentTravel()
                            }
                            stop(stopAlarm = false)
                        } else {
                            if (hasChangedTravel) {
                                updateCurrentTravel()
                            }
                        }
                    }
                }
            }

            3 -> {
                val result = obj as ArrayList<*>
                if (result.size > 0) {
                    // Only the first rule set is used, and the current-travel request starts only
                    // after it is stored, which is what keeps drivingRule non-null in the update
                    // pass.
                    drivingRule = result[0] as DrivingRuleClientFbDto
                    getFBCurrentTravel()
                } else {
                    stop(true)
                }
            }

            8 -> {
                val loginManager = obj as LoginManagerFbDto
                // Only a logged status with a uuid is acted on; any other status, or no active
                // local driver, leaves the chain stopped at this point.
                if (loginManager.status != null && loginManager.status == "LOGGUED" &&
                    loginManager.uuid != null
                ) {
                    LoginDriverController.getActive()?.apply {
                        // A uuid different from the local session means the login belongs
                        // elsewhere, so the local driver and vehicle rows are deleted and the pass
                        // stops.
                        if (loginManager.uuid != this.loginUUID) {
                            LoginDriverController.deleteAll()
                            LoginVehicleController.deleteAll()
                            removeNotification()
                            stop(true)
                        } else {
                            getFBRules()
                        }
                    }
                }
            }
        }
    }

    override fun onCompleteFB(requestCode: Int) {

    }

    /**
     * An empty current travel stops like an empty travel list; empty rules also remove the
     * notification; other codes are ignored.
     */
    override fun onEmptyFB(requestCode: Int) {
        when (requestCode) {
            1 -> {
                emptyTravel()
            }
            3 -> {
                removeNotification()
                stop(true)
            }
        }
    }

    /**
     * Clearing travel keeps evaluateTimeCurrentTravel from updating until a new travel arrives.
     */
    private fun emptyTravel() {
        travel = null
        stop(true)
    }

    /**
     * Meant to be called repeatedly; the update runs only when the current second in the driver's
     * time zone is 0, at most once per minute, and a stored "update" flag set to true skips that
     * one pass and is reset to false.
     */
    fun evaluateTimeCurrentTravel() {
        val seconds =
            UtilsGUI.Factory.getSecondFromDate8601(UtilsGUI.Factory.getDateISO8601(driver!!.timeZone!!))
        if (seconds == 0) {
            if (Hawk.get("update", false) == false) {
                if (travel != null) {
                    updateCurrentTravel()
                }
            } else {
                Hawk.put("update", false)
            }
        }
    }

    private fun removeNotification() {
        NotificationHos.cancelNotification(context)
    }

    /**
     * Does not unsubscribe fbIncident; stopAlarm false keeps the scheduled alarm so a later run
     * can start again.
     */
    fun stop(stopAlarm: Boolean) {
        fbCurrent?.unsubscribe()
        fbRules?.unsubscribe()
        fbLogin?.unsubscribe()
        listener?.onAction(1)
        if (stopAlarm) AlarmHos.cancelAlarm(context)
        TTSControl2(context).stopTTS()
    }

    /**
     * Only the week controller's answer for request code 0 with result 1 is stored; other results
     * leave the previous summary.
     */
    override fun onResult(requestCode: Int, result: Int, data: Any) {
        if (requestCode == 0 && result == 1) {
            currentWeekSummary = data as WeekSummaryFbDto
        }
    }

    fun setEventOnTravel(actionCode: Int) {
    }

}
