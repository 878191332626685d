/*
 * Keeps hours-of-service records for a travel held in a TravelFbDto, whose events are EventFbDto
 * state changes with ISO-8601 start and end strings. getDaysAndPoints groups the events by day,
 * getSummaryTimeHosListPoint turns a day into minutes per configured state, and those minutes go
 * into the travel's SummaryFbDto list. validateRules checks one day against the limits of a
 * DrivingRuleClientFbDto and returns TravelIncidentFbDto entries; updateIncidents merges them into
 * travel.incidents and returns only the new ones, which callers log and report. Other helpers
 * open, close, split and merge events across day and year boundaries, group daily summaries into
 * weeks and years, and build notification items. Nothing is kept between calls: every function
 * works by changing the lists and DTOs it receives, and an event whose dateEnd is null or empty
 * counts as open.
 */
package mx.com.cyvenix.app.hos.hos

import android.content.Context
import android.graphics.Color

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SortedMap

import mx.com.cyvenix.app.hos.api.pojos.ResponseVidenteGeo
import mx.com.cyvenix.app.hos.api.service.VehicleLocationService
import mx.com.cyvenix.app.hos.constants.Constants
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.HosStateTimePoint
import mx.com.cyvenix.app.hos.dtos.NotificationItem
import mx.com.cyvenix.app.hos.dtos.ReferenceAndPI
import mx.com.cyvenix.app.hos.dtos.WeekSummaryBrokenRule
import mx.com.cyvenix.app.hos.firebase.FBIncidentReportControl
import mx.com.cyvenix.app.hos.firebase.dtos.ActionStatusFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.AssetFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.IncidentReportFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint
import mx.com.cyvenix.app.hos.firebase.dtos.LogStatusFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.SummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelIncidentFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.model.SummaryDailyModel

/**
 * Controlador central de la logica de negocio de HOS (horas de servicio): genera los sumarios,
 * valida las reglas y crea las notificaciones.
 *
 * Las reglas las define una entidad DrivingRuleClientFbDto, que contiene las caracteristicas
 * seleccionadas por el cliente para tener un control de las reglas por las que se rige.
 *
 * Los puntos del historial se guardan en una entidad EventFbDto que consta de
 * 1- Una dirección de inicio
 * 2- Fecha inicial y final
 * 3- El ESTADO (Identificador del cambio que hizo el usuario)
 *
 * Los cambios se guardan en una entidad TravelFbDto, que contiene todo lo necesario del viaje.
 */
class HosController{

    /**
     * Holds every function of the controller, so callers use HosController.name(...). The
     * companion has no fields, so all state lives in the arguments, and callers sharing a
     * TravelFbDto see each other's changes.
     */
    companion object Factory {



        /**
         * Se genera el arreglo de HosStateTimePoint directamente del listado de puntos
         * del historial, notese que puede recibir un listado de un dia o de todo el historial
         */

        private fun getListPointsIndividualTime(
            listStateFbDtos: ArrayList<StateFbDto>,
            listHosPoints: ArrayList<EventFbDto>,
            timeZoneID: String,
            isToday: Boolean
        ): ArrayList<HosStateTimePoint> {
            // One HosStateTimePoint is added per event that has a non-empty dateInit and a
            // stateKeycode found in listStateFbDtos. Other events are skipped, so index i of the
            // result lines up with index i of listHosPoints only when nothing was skipped.
            // validateRules relies on that alignment.
            var listSummaryTimeHos = ArrayList<HosStateTimePoint>()
            var lengthMinutes = 0
            var pointIsOpen = false
            for (point in listHosPoints) {
                // An event with an empty start is left out entirely, including its minutes.
                if (point.dateInit != "") {
                    val idxState = getIndexState(
                        point.stateKeycode!!,
                        listStateFbDtos
                    )
                    // getIndexState returns -1 for a keycode that the rule does not define, so
                    // such events add no minutes to any state.
                    if (idxState >= 0) {
                        pointIsOpen = false
                        // For a closed event, the length is
                        // UtilsGUI.getMinutesDifferenceBetweenDatesISO8601 between its start and
                        // its end.
                        if (point.dateEnd != "") {
                            lengthMinutes = UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(
                                point.dateInit!!,
                                point.dateEnd!!
                            )
                        } else {
                            // An open event is only measured up to now when the day list is
                            // today's. Example: opened at 08:00 with the clock at 10:30 gives 150
                            // minutes and the open flag. On a past day the open event counts 0
                            // minutes and is not flagged, because there is no end to measure to.
                            if (isToday) {
                                lengthMinutes = UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(
                                    point.dateInit!!,
                                    UtilsGUI.getDateISO8601(timeZoneID)
                                )
                                pointIsOpen = true
                            } else {
                                pointIsOpen = false
                                lengthMinutes = 0
                            }
                        }
                        // Arguments in order: state index, state object, start as minutes since
                        // midnight from getCountMinutesDayFromDateISO8601, length, open flag, and
                        // the raw dateEnd string. validateRules reads the state, length, open flag
                        // and dateEnd back from this object.
                        listSummaryTimeHos.add(
                            HosStateTimePoint(
                                idxState,
                                listStateFbDtos[idxState],
                                UtilsGUI.getCountMinutesDayFromDateISO8601(point.dateInit!!),
                                lengthMinutes,
                                pointIsOpen, point.dateEnd
                            )
                        )
                    }
                }
            }
            return listSummaryTimeHos
        }


        private fun getListPointsCummulativeByState(
            listStateFbDtos: ArrayList<StateFbDto>,
            listPointsTimeIndividual: ArrayList<HosStateTimePoint>
        ): ArrayList<HosStateTimePoint> {
            // Sums lengthMinutes per state keycode, then emits exactly one point per entry of
            // listStateFbDtos, in that list's order. Each point has start 0, is closed and has no
            // dateEnd. Example: SC 30 + SC 45 + ED 60 with states [SC, SSC, ED, FDS] gives SC 75,
            // SSC 0, ED 60, FDS 0.
            val listSummaryTimeHos = ArrayList<HosStateTimePoint>()
            val mapStateMinutes: HashMap<String, Int> = hashMapOf()
            for (point in listPointsTimeIndividual) {
                val minutes = point.lengthMinutes
                // A point whose state has a null keycode throws here.
                val keycode = point.state.keycode!!
                if (mapStateMinutes.containsKey(keycode)) {
                    mapStateMinutes[keycode] = mapStateMinutes[keycode]!! + minutes
                } else {
                    mapStateMinutes[keycode] = minutes
                }
            }
            // States with no events still get an entry with 0 minutes. If two states share a
            // keycode, both entries take the first one's index and object and the same total,
            // because the lookups return the first match.
            for (point in listStateFbDtos) {
                if (mapStateMinutes.containsKey(point.keycode)) {
                    listSummaryTimeHos.add(
                        HosStateTimePoint(
                            getIndexState(
                                point.keycode!!,
                                listStateFbDtos
                            ),
                            getStateByKeyCode(
                                point.keycode!!,
                                listStateFbDtos
                            )!!,
                            0,
                            mapStateMinutes[point.keycode]!!,
                            false, null
                        )
                    )
                } else {
                    listSummaryTimeHos.add(
                        HosStateTimePoint(
                            getIndexState(
                                point.keycode!!,
                                listStateFbDtos
                            ),
                            getStateByKeyCode(
                                point.keycode!!,
                                listStateFbDtos
                            )!!,
                            0,
                            0,
                            false, null
                        )
                    )
                }
            }
            return listSummaryTimeHos
        }


        fun getSummaryTimeHosListPoint(
            listStateFbDtos: ArrayList<StateFbDto>,
            listHosPoints: ArrayList<EventFbDto>,
            timeZoneID: String,
            isToday: Boolean
        ): ArrayList<HosStateTimePoint> {
            // Runs in two steps: per-event lengths first, then totals per state. The result
            // therefore always has one entry per configured state, whatever the events were.
            var listTimeHosPointIndividual = getListPointsIndividualTime(
                listStateFbDtos,
                listHosPoints,
                timeZoneID,
                isToday
            )
            return getListPointsCummulativeByState(
                listStateFbDtos,
                listTimeHosPointIndividual
            )
        }
        private fun validateIsTodayByPoints(listHosPointsDay: ArrayList<EventFbDto>?, timeZoneID: String ): Boolean{
            // Only the first event is compared with the current day in timeZoneID, so the list is
            // expected to hold one day's events sorted. A null or empty list gives false, which
            // makes open events count 0 minutes.
            return if(listHosPointsDay!= null && listHosPointsDay.size > 0) {
                UtilsGUI.getDateFormatted(UtilsGUI.getDateISO8601(timeZoneID)) ==
                        UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!)
            }else{
                false
            }
        }

        /**
         * Con esta funcion se realiza el arreglo de estados sumarizados por fecha de todo el viaje.
         * @param travel
         * @param drivingRule
         * @param timeZoneID
         * */
        fun makeSummariesTravel(travel: TravelFbDto, drivingRule: DrivingRuleClientFbDto, timeZoneID: String) {
            // travel.events must not be null. Days are handled in the key order of
            // getDaysAndPoints, and each day list is a new ArrayList holding the same event
            // objects.
            val listSummaryDaySummary = travel.events!!
            val listDaysPoint = getDaysAndPoints(listSummaryDaySummary)
            val listPoints = ArrayList(listDaysPoint.keys)
            for (idxPoint in listPoints.indices) {
                val points = listDaysPoint[listPoints[idxPoint]]!!
                // Sorting a day list in place does not reorder travel.events, because
                // getDaysAndPoints builds separate lists.
                points.sort()
                // Creates or updates the day's summary and writes the state minutes into it. Every
                // day list here has at least one event, so a summary is always found or created.
                val summaryDaily = addSummayOnTravel(travel, drivingRule, points, timeZoneID, listPoints[idxPoint])
                if (summaryDaily != null) {
                    // Travel information is copied onto the day summary on every run, so edits to
                    // the travel header reach all days.
                    summaryDaily.folio = travel.information?.folio
                    summaryDaily.origin = travel.information?.origin
                    summaryDaily.destination = travel.information?.destination
                    summaryDaily.dateInit = travel.information?.dateInit
                    summaryDaily.dateEnd = travel.information?.dateEnd
                    summaryDaily.uuid = travel.information?.uuid

                    // Takes the travel-level incidents whose originDate falls on the same
                    // formatted day as the summary. A null originDate or summary date compares as
                    // an empty string.
                    val listIncidentesSaved = travel.incidents?.filter {
                        UtilsGUI.getDateFormatted(it.originDate ?: "") == UtilsGUI.getDateFormatted(
                            summaryDaily.date ?: ""
                        )
                    }
                    // A day with no matching travel incidents keeps its summary incidents exactly
                    // as they were.
                    if (listIncidentesSaved.isNullOrEmpty()) {
                        continue
                    }
                    // On the first fill, the summary gets copy() instances, so later changes to
                    // travel.incidents do not change the summary's entries directly.
                    if (summaryDaily.incidents.isNullOrEmpty()) {
                        summaryDaily.incidents = ArrayList()
                        listIncidentesSaved.forEach { summaryDaily.incidents!!.add(it.copy())}
                    }else {
                        // Merges on the exact originDate string. A match has its minutesExceeded,
                        // updateDate and status refreshed from the travel incident, and any
                        // incident without a match is appended as a copy. Summary incidents
                        // missing from travel.incidents are never removed here.
                        listIncidentesSaved.forEach { incident ->
                            val incidenteSavedDaily = summaryDaily.incidents?.find {
                                (it.originDate ?: "") == (incident.originDate ?: "")
                            }
                            if (incidenteSavedDaily == null) {
                                summaryDaily.incidents?.add(incident.copy())
                            } else {
                                val idxIncidenteSavedDaily = summaryDaily.incidents!!.indexOf(incidenteSavedDaily)
                                summaryDaily.incidents!![idxIncidenteSavedDaily].minutesExceeded = incident.minutesExceeded
                                summaryDaily.incidents!![idxIncidenteSavedDaily].updateDate = incident.updateDate
                                summaryDaily.incidents!![idxIncidenteSavedDaily].status = incident.status
                            }
                        }
                    }
                }
            }
        }

        /**
         * Splits minutes with integer division and remainder, pads each part with
         * UtilsGUI.getFormatTwoNumbers, and ends with a trailing space. For example, 125 minutes
         * gives hours 2 and minutes 5.
         */
        fun getTotalTimeFormatNotLetters(minutesLength: Int): String{
            return UtilsGUI.getFormatTwoNumbers((minutesLength / 60).toString()) + ":" +
                    UtilsGUI.getFormatTwoNumbers((minutesLength % 60).toString()) + " "
        }


        /**
         * Agregar sumario diario a el listado de sumarios de todo el viaje
         * @param travel
         * @param drivingRule
         * @param listHosPointsDay
         * @param timeZoneID
         * @param currentDay
         */
        fun addSummayOnTravel(
            travel: TravelFbDto,
            drivingRule: DrivingRuleClientFbDto,
            listHosPointsDay: ArrayList<EventFbDto>,
            timeZoneID: String,
            currentDay: String
        ): SummaryFbDto? {
            // Whether the day is today comes from its first event, which decides whether an open
            // event counts up to now or as 0.
            var listTimeHosStates = getSummaryTimeHosListPoint(
                drivingRule.states!!, listHosPointsDay, timeZoneID, validateIsTodayByPoints(
                    listHosPointsDay, timeZoneID
                )
            )
            // The summaries list is created on first use, so callers can pass a travel that has no
            // summaries yet.
            if (travel.summaries == null) {
                travel.summaries = ArrayList()
            }

            // New StateFbDto objects carry the computed minutes. This keeps the day summary from
            // sharing state objects with drivingRule.states.
            val listStateShort = arrayListOf<StateFbDto>()

            for (item in listTimeHosStates) {
                listStateShort.add(
                    StateFbDto(
                        item.state.keycode, item.state.color, item.state.title, item.state.order,
                        item.lengthMinutes
                    )
                )
            }
            //Buscar el día en el sumario
            var itemModify: SummaryFbDto?=  null

            if(travel.summaries!!.size > 0 ){
                // The first summary matching the day wins, either by its date formatted to
                // currentDay or by its day field equal to currentDay.
                itemModify = travel.summaries!!.find{
                    (it.date != null &&  UtilsGUI.getDateFormatted(it.date!!) == currentDay) ||
                    (it.day != null && it.day == currentDay)}
            }




            if (itemModify != null) {
                // An existing summary gets its date reset, through modifyDateFormatted(..., 0, 0,
                // 0), from the day's first event, and its travel start and end refreshed. This
                // assumes the day list is not empty.
                itemModify.date =
                    UtilsGUI.modifyDateFormatted(listHosPointsDay[0].dateInit!!, 0, 0, 0)
                itemModify.dateInit = travel.information!!.dateInit
                itemModify.dateEnd = travel.information!!.dateEnd
            }else{
                // A summary is only created for a non-empty day. An empty list with no matching
                // summary returns null and adds nothing.
                if(listHosPointsDay.size > 0){
                    // createSummary builds the entry from the first event's start and appends it
                    // to travel.summaries in the same expression.
                    itemModify =  createSummary(travel, drivingRule, listHosPointsDay[0].dateInit!!, currentDay).also { travel.summaries!!.add(
                        it
                    ) }
                }

            }
            // A day's summary, found or just created, takes the minutes computed above.
            itemModify?.let { summary ->
                listStateShort.forEach { modelStateJourney ->
                    val state = summary.states?.find { it.keycode == modelStateJourney.keycode }
                    // Keeps the stateId of the previously stored state with the same keycode, so
                    // stored identifiers survive the states list being replaced.
                    if (state != null) {
                        modelStateJourney.stateId = state.stateId
                    }
                }
                // The states list is replaced as a whole, not merged, so states missing from the
                // new computation disappear from the summary.
                summary.states = listStateShort
            }
            return itemModify
        }

        fun createSummary(
            travel: TravelFbDto,
            drivingRule: DrivingRuleClientFbDto,
            date: String,
            currentDay: String
        ): SummaryFbDto {
            // travel.asset, or a default AssetFbDto when it is null, is destructured by its first
            // two components.
            val (vehicleNumber, assetId) = travel.asset ?: AssetFbDto()
            val folio =  travel.information?.folio
            val origin = travel.information?.origin ?: ""
            val destination = travel.information?.destination ?: ""
            val dateInit = travel.information?.dateInit ?: ""
            val dateEndTravel = travel.information?.dateEnd ?: ""
            val uuid =  travel.information?.uuid
            //Reset list times by day, because not countdown minutes
            drivingRule.states?.forEach {
                // This sets minutes to 0 on the rule's own state objects, and the summary built
                // below receives that same list, not a copy. Until addSummayOnTravel replaces
                // summary.states, the summary and the rule share those objects.
                it.minutes = 0
            }
            // The summary date is the given date passed through modifyDateFormatted(date, 0, 0,
            // 0), and the day field is currentDay. Both numeric fields start at 0.0 and the
            // incident list starts empty.
            return SummaryFbDto(
                UtilsGUI.modifyDateFormatted(date, 0, 0, 0),
                currentDay, drivingRule.states!!,
                0.0, 0.0, vehicleNumber, assetId,
                ArrayList(), folio, origin, destination, dateInit, dateEndTravel, uuid
            )
        }

        private fun getIndexState(
            stateKC: String,
            listStateFbDtos: ArrayList<StateFbDto>
        ): Int {
            // Linear scan that returns the position of the first state whose keycode matches, or
            // -1 when none does.
            var i = 0
            for (state in listStateFbDtos) {
                if (stateKC == state.keycode) {
                    return i
                }
                i++
            }
            return -1
        }

        /**
         * Aqui se consiguen los puntos por cada día
         */
        fun getDaysAndPoints(listHosPoints: ArrayList<EventFbDto>): SortedMap<String, ArrayList<EventFbDto>> {
            // Groups events by UtilsGUI.getDateFormatted of their dateInit; a null dateInit
            // throws. Within a day, events keep their input order.
            val listHosPointsSorted: HashMap<String, ArrayList<EventFbDto>> = hashMapOf()
            var date: String
            for (point in listHosPoints) {
                date = UtilsGUI.getDateFormatted(point.dateInit!!)
                if (!listHosPointsSorted.containsKey(date)) {
                    listHosPointsSorted[date] = ArrayList()
                }
                listHosPointsSorted[date]!!.add(point)
            }
            // The first comparator returns null for every key, so all pairs tie on it and only
            // thenByDescending decides. Keys come out in descending string order, and
            // getActualDayTravel takes the first one as the current day. That is the newest day
            // only when the formatted strings sort like dates.
            val descendingOrderPriority = compareBy<String> { null }
            return listHosPointsSorted.toSortedMap(descendingOrderPriority.thenByDescending { it })
        }

        fun getStateByKeyCode(
            stateKC: String,
            listStateFbDtos: ArrayList<StateFbDto>,
            isAlert: Boolean = false
        ) : StateFbDto? {
            // With isAlert, no lookup happens; a synthetic alert state is built with stateKC used
            // as its title.
            if (isAlert)
                return getAlertState(stateKC)
            for (state in listStateFbDtos) {
                if (stateKC == state.keycode) {
                    return state
                }
            }
            // null means the keycode is not in the list. Callers such as evaluateRuleToDisplay and
            // the notification builder dereference the result with !!, so an unknown keycode
            // throws there.
            return null
        }

        private fun getAlertState(title: String): StateFbDto? {
            // A new object is built on each call. Its keycode is the padded "  !  " that
            // validateReferenceAndPi also puts on risk-point incidents.
            return StateFbDto("  !  ", "#FF0000" , "Alerta $title", 0, 0)
        }

        /**
         * Same split as getTotalTimeFormatNotLetters, but with " h " and " m" as separators.
         * Example: 125 minutes gives hours 2 and minutes 5. Used for notification elapsed time and
         * for exceeded time in evaluateRuleToDisplay.
         */
        fun getTotalTimeFormat(minutesLength: Int): String{
            return UtilsGUI.getFormatTwoNumbers((minutesLength / 60).toString()) + " h " +
                    UtilsGUI.getFormatTwoNumbers((minutesLength % 60).toString()) + " m"
        }

        fun getTotalTimeFormatNewformat(minutesLength :Int) :String{
            // Colon form with no trailing space. evaluateRuleToDisplay uses it for both the worked
            // time and the limit.
            return UtilsGUI.getFormatTwoNumbers((minutesLength / 60).toString()) + ":" +
                    UtilsGUI.getFormatTwoNumbers((minutesLength % 60).toString())
        }


        /**
         * Formato de hora y minuto en el HOS
         */

        fun getTimeFormatByTime(hour: Int, minute: Int): String{
            // Both parts go through getFormatTwoNumbers and are joined by a colon, with no range
            // check on hour or minute.
            return UtilsGUI.getFormatTwoNumbers(hour.toString()) + ":" +
                    UtilsGUI.getFormatTwoNumbers(minute.toString())
        }
        private fun closeDayPointOnHOSLists(listHosPointsDay: ArrayList<EventFbDto>, listHosPoints: ArrayList<EventFbDto>): EventFbDto?{

            // Closes the day list's first open event at 23:59:59 of its own start day and returns
            // it, or returns null when nothing is open.
            val openDayPointToClosed = closeDayPointOnToday(listHosPointsDay)?:return null
            // When both lists hold the same objects, as getDaysAndPoints produces, the event is
            // already closed and nothing matches here. The loop only closes separate open copies
            // that share the same start.
            listHosPoints.forEachIndexed{index, item ->
                if(item.dateInit == openDayPointToClosed.dateInit && item.dateEnd == ""){
                    closeDayOnPoint(listHosPoints[index])
                }
            }
            return openDayPointToClosed
        }

        /**
         * Cierra al final del día el punto abierto actual
         */
        private fun closeDayPointOnToday(listHosPointsDay: ArrayList<EventFbDto>): EventFbDto?{
            // getCurrentPointOpened returns the first open event in list order, so only one event
            // is closed per call.
            val openDayPoint = getCurrentPointOpened(listHosPointsDay)?: return null
            closeDayOnPoint(openDayPoint)
            return openDayPoint
        }

        private fun closeDayOnPoint(
            openDayPoint: EventFbDto){
            //Se cierra el día
            val calendar =
                UtilsGUI.getDateISO8601AsCalendar(openDayPoint.dateInit!!)
            // This only changes week-of-year numbering; the fields set next move the time to the
            // last second of the start day. Example: a start at 14:20 gets an end at 23:59:59 of
            // that same day.
            calendar.minimalDaysInFirstWeek = 4
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            openDayPoint.dateEnd =
                UtilsGUI.getDateISO8601FromCalendar(calendar)


            //Corregir comentarios con punto sin cierre
            if (!openDayPoint.comments.isNullOrEmpty()) {
                // Comments still open, with an empty dateEnd, take the event's new end, so no
                // comment outlives its event.
                openDayPoint.comments!!.forEachIndexed { idComment, comment ->
                    if (comment.dateEnd == "")
                        openDayPoint.comments!![idComment].dateEnd = openDayPoint.dateEnd!!
                }
            }
        }
        fun createOpenPoint(
            stateKC: String,
            timeZoneID: String,
            lat: Double,
            lng: Double,
            address: String,
            fromStartedDay: Boolean,
            comment: ArrayList<CommentFbFto>,
            interestPoint: InterestPoint? = null
        ): EventFbDto{
            // With fromStartedDay, the event starts at 00:00:00 of the current day in timeZoneID;
            // otherwise it starts now. The end is always empty, so the event is open. The
            // constructor receives lng in third place and lat in sixth, the same order
            // makeMergeSamePoints uses.
            return if(fromStartedDay) {

                val calendar =
                    UtilsGUI.getDateISO8601AsCalendar(UtilsGUI.getDateISO8601(timeZoneID))
                calendar.minimalDaysInFirstWeek = 4
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                    EventFbDto(
                    address, stateKC, lng,
                    UtilsGUI.getDateISO8601FromCalendar(calendar), "", lat, comment, interestPoint
                )
            }else{
                EventFbDto(
                    address, stateKC, lng,
                    UtilsGUI.getDateISO8601(timeZoneID), "", lat, comment, interestPoint
                )
            }
        }

        /**
         * Se crea un punto para abrir un cambio
         */
        private fun createOpenPointAtDate(
            stateKC: String,
            stateLat: Double,
            stateLng: Double,
            dateIni: String,
            dateEnd: String,
            comment: ArrayList<CommentFbFto>
        ): EventFbDto {
            // Address and coordinates are blank. The event is open only when dateEnd is passed as
            // an empty string.
            return EventFbDto(
                "", stateKC, stateLng,
                dateIni, dateEnd, stateLat, comment
            )
        }

        /**
         * Se debe gestionar el cierre de día y el nuevo punto si es que cambia de día o de año la fecha de inicio y fin
         */
        fun closeTravel(travel: TravelFbDto, timeZoneID: String, rule: DrivingRuleClientFbDto){
            // Status 1 is set before anything else, so it is set even when the travel has no
            // events.
            travel.travelStatus = 1
            if(!travel.events.isNullOrEmpty()) {

                //Validar si se tiene punto de cierre (ya no hay puntos abiertos)
                val openPointDay = getCurrentPointOpened(travel.events!!)
                travel.information!!.dateEnd = if(openPointDay != null){
                    UtilsGUI.getDateISO8601(timeZoneID)
                }else{
                    travel.events!!.sort()
                    travel.events!![0].dateEnd
                }

                //Cerrar dias (Futuros)
                val lastDay = getActualDayTravel(travel.events!!)
                // An empty travel end falls back to now, so the day-gap check below always has a
                // date to compare with.
                val dateEnd = if(travel.information!!.dateEnd!! != ""){
                    travel.information!!.dateEnd!!
                }else{
                    UtilsGUI.getDateISO8601(timeZoneID)
                }
                // With openPoint false, a travel ending on a later day than the last day's start
                // gets that day's open event closed at 23:59:59 and whole-day filler events for
                // the days in between, but no new open event.
                validateNewDayAndCloseLastOne(
                    lastDay!!, travel.events!!,
                    timeZoneID, dateEnd, false
                )
                // Regrouped after the filler days were added, so every day, filler days included,
                // gets a summary and a rule check.
                var eventSortedByDay = getDaysAndPoints(travel.events!!)
                if(eventSortedByDay.size > 0) {
                    eventSortedByDay.forEach { dayPoints ->
                        val pointsManipulateDay = dayPoints.value
                        pointsManipulateDay.sort()//Por si no vienen ordenados

                        // Whatever is still open on the day is closed at the current time before
                        // its minutes are counted.
                        closeCurrentPointOnHOSLists(pointsManipulateDay, travel.events!!, timeZoneID)

                        // Minutes per state are computed for this day only, deciding from its
                        // first event whether it is today.
                        val listTimeHosStates = getSummaryTimeHosListPoint(
                            rule.states!!, pointsManipulateDay, timeZoneID, validateIsTodayByPoints(pointsManipulateDay, timeZoneID)
                        )

                        val listStateShort = arrayListOf<StateFbDto>()

                        for (item in listTimeHosStates) {
                            listStateShort.add(
                                StateFbDto(
                                    item.state.keycode, item.state.color, item.state.title, item.state.order,
                                    item.lengthMinutes
                                )
                            )
                        }
                        //Buscar el día en el sumario
                        val itemModify = travel.summaries!!.find{
                            (it.date != null &&  UtilsGUI.getDateFormatted(it.date!!) == dayPoints.key) ||
                                    (it.day != null && it.day == dayPoints.key)}
                        // An existing summary keeps its stored stateId values, as in
                        // addSummayOnTravel, and takes the new minutes.
                        if (itemModify != null) {
                            listStateShort.forEach { modelStateJourney ->
                                val state =
                                    itemModify.states?.find { it.keycode == modelStateJourney.keycode }
                                if (state != null) {
                                    modelStateJourney.stateId = state.stateId
                                }
                            }
                            itemModify.states = listStateShort
                        } else {
                            // Builds the summary inline like createSummary, but with the computed
                            // minutes and without resetting the rule's state minutes.
                            val (vehicleNumber, assetId) = travel.asset ?: AssetFbDto()
                            val folio =  travel.information?.folio
                            val origin = travel.information?.origin ?: ""
                            val destination = travel.information?.destination ?: ""
                            val dateInit = travel.information?.dateInit ?: ""
                            val dateEndTravel = travel.information?.dateEnd ?: ""
                            val uuid = travel.information?.uuid

                            // A day with no summary gets one dated at the day's own date.
                            travel.summaries!!.add(
                                SummaryFbDto(
                                    UtilsGUI.modifyDateFormatted(pointsManipulateDay[0].dateInit!!, 0, 0, 0),
                                    dayPoints.key, listStateShort, 0.0, 0.0, vehicleNumber, assetId,
                                    ArrayList(), folio, origin, destination, dateInit, dateEndTravel, uuid
                                )
                            )
                        }
                        // Re-sorts travel.events and gives every event except the last a missing
                        // end equal to the next event's start.
                        reValidateDate(travel.events!!)
                        // Day incidents are checked at 0.0, 0.0. updateIncidents merges them into
                        // the travel, and each one it reports as new is logged under action 10
                        // with its alert name and type.
                        val incidents = validateRules(pointsManipulateDay, timeZoneID,
                            rule, 0.0, 0.0)
                        //Actualizar incidentes del viaje
                        val incidentsUpdate = updateIncidents(travel,
                            pointsManipulateDay, incidents)

                        //Registrar en el log los nuevos incidentes
                        incidentsUpdate.forEach{ item ->
                            addLogOnTravel(travel, 10,
                                timeZoneID,
                                item.alertTypeName,
                                item.alertTypeId)

                        }

                    }
                }

            }else{
                // A travel without events ends at its own start.
                travel.information!!.dateEnd = travel.information!!.dateInit
            }
        }

        /**
         * se tiene que cerrar el día actual en la lista de puntos del hos
         * @param listHosPointsDay
         * @param listHosPoints
         */
        fun closeCurrentPointOnHOSLists(
            listHosPointsDay: ArrayList<EventFbDto>,
            listHosPoints: ArrayList<EventFbDto>,
            timeZoneID: String
        ) {

            // Closes the day list's first open event at the current time and returns early when
            // nothing is open.
            val closedPoint = closeCurrentPoint(listHosPointsDay, timeZoneID)?: return
            // The full list is only changed when it holds a separate open copy with the same
            // start. Shared objects are already closed by closeCurrentPoint. This end time comes
            // from a second clock read, so it can differ slightly from the copy's.
            listHosPoints.find { it.dateInit == closedPoint.dateInit && it.dateEnd == "" }?.let {
                it.dateEnd = UtilsGUI.getDateISO8601(timeZoneID)
            // Se evalua si contiene puntos abiertos en ella para cerrar
                if (!closedPoint.comments.isNullOrEmpty()) {
                    closedPoint.comments!!.forEachIndexed { idComment, comment ->
                        if (comment.dateEnd == "")
                            closedPoint.comments!![idComment].dateEnd = closedPoint.dateEnd!!
                    }
                }

            }
        }
        private fun closeCurrentPoint(
            listHosPoints: ArrayList<EventFbDto>, timeZoneID: String) : EventFbDto?{
            // The first open event ends now, and its open comments take the same end. null means
            // the list had no open event.
            val tempPointOpenned = getCurrentPointOpened(listHosPoints)?: return null
            tempPointOpenned.dateEnd = UtilsGUI.getDateISO8601(timeZoneID)
            // Se evalua si contiene puntos abiertos en ella para cerrar
            if (!tempPointOpenned.comments.isNullOrEmpty()) {
                tempPointOpenned.comments!!.forEachIndexed { idComment, comment ->
                    if (comment.dateEnd == "")
                        tempPointOpenned.comments!![idComment].dateEnd = tempPointOpenned.dateEnd!!
                }
            }
            return tempPointOpenned
        }

        /**
         * Devuelve el primer punto que no tiene fecha de cierre
         */
        fun getCurrentPointOpened(listHosPointsDay: ArrayList<EventFbDto>): EventFbDto?{
            // Both null and an empty string count as open. The first match in list order wins, so
            // the list order decides which event is current.
            return listHosPointsDay.find { it.dateEnd == null || it.dateEnd == ""}
        }

        /**
         * Regla expedida:  evaluar
         * Se especifica la regla a evaluar en el dia y se genera un sumarized daily para mostrar en el card
         */
        fun evaluateRuleToDisplay(
            title :String, points: ArrayList<HosStateTimePoint>,
            statesToCount :ArrayList<String>,
            listStates: ArrayList<StateFbDto>,
            ruleToEvaluate: Float
        ):SummaryDailyModel{
            // Adds lengthMinutes for every point whose keycode appears in statesToCount; a keycode
            // listed twice is counted twice.
            var timeInMinutesWorked = 0
            points.forEach{point ->
                statesToCount.forEach {
                    if(point.state.keycode!! == it){
                        timeInMinutesWorked += point.lengthMinutes
                    }
                }
            }
            // The rule is in hours. Example: SC + SSC worked 300 minutes against 8 h = 480 gives
            // perUsed 0.625, timeRest -180, perRest 0.375 and restTime empty. The division is in
            // Float, so a 0 rule gives infinite or NaN ratios instead of an exception.
            val ruleTimeMinutes = ruleToEvaluate * 60
            val perUsed = (timeInMinutesWorked.toFloat()/ruleTimeMinutes).toFloat()
            val timeRest = timeInMinutesWorked.toFloat() - ruleTimeMinutes
            var perRest = (-1 * timeRest)/ruleTimeMinutes
            var restTime = ""
            // Past the limit, restTime shows the excess and the remaining share drops to 0.
            // Example: 540 worked against 480 gives perUsed 1.125 and the excess time from
            // getTotalTimeFormat(60).
            if(timeInMinutesWorked > ruleTimeMinutes){
                restTime = getTotalTimeFormat(timeRest.toInt())
                perRest = 0f
            }

            var listStatesString = ""
            // Joins the keycodes with " + ", with no separator after the last, for example "SC +
            // SSC".
            statesToCount.forEachIndexed{ idx, stt ->
                listStatesString += stt
                if(idx != statesToCount.size - 1){
                    listStatesString += " + "
                }
            }


            // Two lines: worked time, then "Lim: " and the limit, both in the colon format.
            val lastUsedTime = "${getTotalTimeFormatNewformat(timeInMinutesWorked)}\nLim: ${getTotalTimeFormatNewformat(ruleTimeMinutes.toInt())}"
            // The card colour comes from the first listed state. An empty statesToCount, a keycode
            // missing from listStates, or a colour string that Color.parseColor cannot read
            // throws.
            val stateKey = getStateByKeyCode(
                statesToCount[0], listStates
            )
            val colorRule = Color.parseColor(stateKey!!.color)
            return SummaryDailyModel(
                perUsed, perRest, title, restTime, lastUsedTime, listStatesString, colorRule, ruleTimeMinutes
            )
        }
        /**
         * Se manda la insersión de un punto
         * @param point
         * @param listHOSPoints
         */
        fun addHOSPoint(point: EventFbDto,
                        listHOSPoints: ArrayList<EventFbDto>): Int {
            // Action 0 inserts the point. The returned index is editHOSPoint's idxPoint, or -1
            // when it could not be settled.
            return editHOSPoint(point, 0, 0,  listHOSPoints)
        }

        /**
         * se manda la eliminación de un punto
         * @param point
         * @param position
         * @param listHOSPoints
         */
        fun deleteHOSPoint(
            point: EventFbDto,
            position: Int, listHOSPoints: ArrayList<EventFbDto>) {
            // Action 1 deletes the point at position; editHOSPoint's return value is not used
            // here.
            editHOSPoint(point, 1, position, listHOSPoints)
        }

        fun getActualDayTravel(listHOSPoints: ArrayList<EventFbDto>): ArrayList<EventFbDto>?{
            // The first map entry is the one with the greatest day key, and an empty event list
            // gives null.
            var list = getDaysAndPoints(listHOSPoints)

            return if(list.size > 0){
                list.values.first()
            }else{
                null
            }
        }

        /**
         * Inserta (action 0) o elimina (action 1) un punto y ajusta las fechas de los puntos vecinos del mismo día.
         * @param pt
         * @param action
         * @param idxState
         * @param listHOSPoints
         * @return indice del punto resultante, -1 si no se determina
         */
        private fun editHOSPoint(pt: EventFbDto, action: Int, idxState: Int,
                                 listHOSPoints: ArrayList<EventFbDto>): Int {
            //Primero validar si viene insertar para meterlo a la lista.
            if (action == 0) {
                // The new point is added and sorted first, so the search below finds it by start
                // and keycode.
                listHOSPoints.add(pt)
                listHOSPoints.sort()
            }
            for (i in 0 until listHOSPoints.size) { }
            // Stays -1 when no event matches or when no branch below sets it.
            var idxPoint = -1
            if (listHOSPoints.size > 0) {

                for (idx in 0 until listHOSPoints.size) {
                    val point = listHOSPoints[idx]

                    // Only the first event equal in dateInit and stateKeycode is handled. On
                    // insert, that is normally the point just added.
                    if (point.dateInit == pt.dateInit && point.stateKeycode == pt.stateKeycode) {

                        if(action == 0){
                            var isDeleteItem = false
                            var isPointInserted = false
                            val idxNext = idx + 1
                            // Neighbours only matter when they start on the same formatted day as
                            // the point.
                            if (idxNext < listHOSPoints.size) {
                                if (UtilsGUI.getDateFormatted(listHOSPoints[idxNext].dateInit!!)
                                    == UtilsGUI.getDateFormatted(point.dateInit!!)) {
                                    // Same state as the following neighbour: the neighbour takes
                                    // the earlier start and, if both are closed, the later end,
                                    // and the new point is then removed. Example: new SC
                                    // 09:00–10:00 and neighbour SC 09:30–11:00 give a neighbour of
                                    // 09:00–11:00. The neighbour then shifts into index idx, which
                                    // is why idx is returned.
                                    if (point.stateKeycode == listHOSPoints[idxNext].stateKeycode!!) {

                                        val calInit1 = UtilsGUI.getDateISO8601AsCalendar(point.dateInit!!)
                                        val calInit2 =
                                            UtilsGUI.getDateISO8601AsCalendar(listHOSPoints[idxNext].dateInit!!)

                                        if(calInit1.before(calInit2))
                                            listHOSPoints[idxNext].dateInit= point.dateInit

                                        if (point.dateEnd != "" && listHOSPoints[idxNext].dateEnd != "") {
                                            val calEnd1 = UtilsGUI.getDateISO8601AsCalendar(point.dateEnd!!)
                                            val calEnd2 =
                                                UtilsGUI.getDateISO8601AsCalendar(listHOSPoints[idxNext].dateEnd!!)
                                            if(calEnd1.after(calEnd2))
                                                listHOSPoints[idxNext].dateEnd= point.dateEnd
                                        }
                                        idxPoint = idx
                                        isDeleteItem = true
                                    } else {
                                        //Remplazar el punto actual que se inserto por el siguiente sin cambios, agregando el actual y cerrar dia
                                        //Si hay una posicion siguiente abrira un nuevo día y cada punto cerrará su posición
                                        val tempPoint = createOpenPointAtDate(
                                            listHOSPoints[idxNext].stateKeycode!!, 0.0,
                                            0.0, listHOSPoints[idxNext].dateInit!!,
                                            listHOSPoints[idxNext].dateEnd!!, ArrayList()
                                        )
                                        // Different state: the following neighbour ends at the new
                                        // point's start. tempPoint, copied from the neighbour
                                        // before this change, can cover whatever of it lies after
                                        // the new point.
                                        listHOSPoints[idxNext].dateEnd = point.dateInit
                                        // For a closed new point, the copy is appended when it was
                                        // open or ended after the new point. It starts at the new
                                        // point's end, and the final sort places it. Example:
                                        // neighbour SSC 08:00–12:00 and new SC 09:00–10:00 give
                                        // SSC 08:00–09:00 plus a copy running 10:00–12:00. For an
                                        // open new point, no copy is made.
                                        if (point.dateEnd != "") {
                                            if(tempPoint.dateEnd!! == ""  ||
                                                UtilsGUI.getDateISO8601AsCalendar(tempPoint.dateEnd!!).after(
                                                    UtilsGUI.getDateISO8601AsCalendar(point.dateEnd!!))){
                                                tempPoint.dateInit = point.dateEnd
                                                listHOSPoints.add(tempPoint)

                                                idxPoint = idxNext
                                                isPointInserted = true
                                            } else {
                                                idxPoint = idx
                                            }
                                        }
                                    }
                                } else {
                                    // A following neighbour on another day leaves the point as it
                                    // is.
                                    idxPoint = idx
                                }
                            }
                            //Validar que no sea el primer cambio que se agrega
                            if (idx > 0) {
                                val idxBefore = idx - 1
                                if (UtilsGUI.getDateFormatted(
                                        listHOSPoints[idxBefore].dateInit!!)
                                    == UtilsGUI.getDateFormatted(point.dateInit!!)
                                ){
                                    if(!isPointInserted) {//Comprobar si no se inserto un nuevo punto
                                        // Same state as the previous neighbour: it takes the
                                        // earlier start. When the new point is closed, an open
                                        // previous neighbour takes the new point's start, while a
                                        // closed one takes the later end. The new point is then
                                        // removed and idxBefore returned. Different state: the new
                                        // point's end becomes the previous neighbour's start.
                                        if (point.stateKeycode == listHOSPoints[idxBefore].stateKeycode!!) {
                                            //Actualización fecha inicial
                                            val calInit1 = UtilsGUI.getDateISO8601AsCalendar(point.dateInit!!)
                                            val calInit2 = UtilsGUI.getDateISO8601AsCalendar(
                                                listHOSPoints[idxBefore].dateInit!!
                                            )
                                            if(calInit1.before(calInit2))
                                                listHOSPoints[idxBefore].dateInit= point.dateInit
                                            //Actualiza fecha de fin
                                            if (point.dateEnd != "") {
                                                if(listHOSPoints[idxBefore].dateEnd == ""){
                                                    //Remplaza la fecha con el punto modificado
                                                    listHOSPoints[idxBefore].dateInit = point.dateInit
                                                }else {
                                                    val calEnd1 = UtilsGUI.getDateISO8601AsCalendar(point.dateEnd!!)
                                                    val calEnd2 = UtilsGUI.getDateISO8601AsCalendar(
                                                        listHOSPoints[idxBefore].dateEnd!!
                                                    )
                                                    //Remplazar fecha final
                                                    if(calEnd1.after(calEnd2))
                                                        listHOSPoints[idxBefore].dateEnd= point.dateEnd
                                                }
                                            }
                                            isDeleteItem = true
                                            idxPoint = idxBefore
                                        }else{
                                            //Remplazar fecha final
                                            point.dateEnd = listHOSPoints[idxBefore].dateInit
                                            idxPoint = idx
                                        }
                                    }
                                } else {
                                    // A previous neighbour on another day leaves the point as it
                                    // is.
                                    idxPoint = idx
                                }
                            }
                            // The merged new point is removed by equality, so the surviving
                            // neighbour now carries its times.
                            if(isDeleteItem){
                                listHOSPoints.remove(point)//Eliminar cambio
                            }
                        } else{
                            // Delete: with [P, X, N] all on one day, deleting X sets N.dateEnd to
                            // P.dateInit. With no same-day P, N.dateEnd becomes X's own end.
                            var newDateEnd = point.dateEnd
                            if(idx > 0 && UtilsGUI.getDateFormatted(
                                    listHOSPoints[idx - 1].dateInit!!)
                                == UtilsGUI.getDateFormatted(point.dateInit!!))
                            {
                                newDateEnd = listHOSPoints[idx - 1].dateInit!!
                            }

                            if(idx + 1 < listHOSPoints.size &&
                                UtilsGUI.getDateFormatted(listHOSPoints[idx + 1].dateInit!!)
                                == UtilsGUI.getDateFormatted(
                                    point.dateInit!!)
                            )
                            {//Remplazar fecha con la inmediata anterior
                                listHOSPoints[idx + 1].dateEnd = newDateEnd
                            }
                        }


                        // Only the first matching event is adjusted.
                        break
                    }
                }
                // Removal is by the given position, whether or not a match was found, so the
                // caller must pass X's index in the sorted list. An out-of-range position throws.
                if(action == 1){
                    listHOSPoints.removeAt(idxState)
                }
            }
            // The final sort places any appended split copy. idxPoint was computed before this
            // sort.
            listHOSPoints.sort()
            return idxPoint
        }

        fun reValidateDate(events: ArrayList<EventFbDto>){

            // sortBy { it } uses the events' own ordering, the same as sort().
            if(events.size > 1)
                events.sortBy { it }
            if(events.isNotEmpty()){
                val lastPoint = events.lastIndex
                // Every event except the last that has a null or empty end takes the next event's
                // start. Example: [A open, B starting 10:00] gives A an end of 10:00. The last
                // event may stay open.
                for(i in events.indices){
                    if(i != lastPoint){
                        if(events[i].dateEnd.isNullOrEmpty()){
                            events[i].dateEnd = events[i + 1].dateInit
                        }
                    }
                }
            }

        }

        /**
         *Verifica puntos repetidos con una fecha hora seguida para cancelar igual que en el insert
         * Aquí se va a recorer la lista de puntos buscando similares si es así recicla remplaza.
         * @param listHosPoints
         */
        fun makeMergeSamePoints(listHosPoints: ArrayList<EventFbDto>): Boolean{

            // Walks adjacent pairs. When two events start on the same formatted day with the same
            // keycode, the earlier index takes the later one's dateInit, and the later one is
            // removed.
            var pointActual: EventFbDto? = null
            var reset = false


            if(listHosPoints.size > 0){
                var pointBefore: EventFbDto? = listHosPoints[0]

                for(idxPoint in 1 until listHosPoints.size){
                    // The range was fixed before any removal, so this guard stops the index from
                    // running past the shrunk list.
                    if(idxPoint < listHosPoints.size) {

                        // pointActual is a copy of six fields without comments, so it is not
                        // affected by later changes to the list.
                        pointActual = EventFbDto(
                            listHosPoints[idxPoint].address,
                            listHosPoints[idxPoint].stateKeycode,
                            listHosPoints[idxPoint].lng,
                            listHosPoints[idxPoint].dateInit,
                            listHosPoints[idxPoint].dateEnd,
                            listHosPoints[idxPoint].lat
                        )
                        if (pointBefore != null) {

                            if ((UtilsGUI.getDateFormatted(
                                    pointBefore.dateInit!!) == UtilsGUI.getDateFormatted(pointActual.dateInit!!)) &&
                                (pointActual.stateKeycode == pointBefore.stateKeycode)
                            ) {
                                listHosPoints[idxPoint - 1].dateInit = pointActual.dateInit
                                listHosPoints.removeAt(idxPoint)
                                reset = true
                            }
                            // After the first merge, pointActual is nulled after every compared
                            // pair, so the rest of this pass checks only alternate pairs. Merges
                            // that are left wait for the recursive pass.
                            if (reset) {
                                pointActual = null
                            }
                        }
                        pointBefore = pointActual

                    }

                }
            }
            listHosPoints.sort()
            if(reset){
                // Runs again until a pass merges nothing. Recursion depth grows with the number of
                // merges.
                makeMergeSamePoints(listHosPoints)
            }
            return reset
        }

        /**
         * Validar el cambio de fechas entre puntos
         * @param listHosPointsDay puntos de un día determinado
         * @param listHosPoints lista que contendra todos los puntos para hacer cambios o agregar
         * @param dateEnd fecha de cierre para el punto anterior
         * @param openPoint validar si estamos agregando un nuevo punto abierto
         */
        fun validateNewDayAndCloseLastOne(
            listHosPointsDay: ArrayList<EventFbDto>,
            listHosPoints: ArrayList<EventFbDto>,
            timeZoneID: String,
            dateEnd: String,
            openPoint: Boolean
        ): Boolean {
            var addToListHos = false

            // An empty day list changes nothing and returns false.
            if (listHosPointsDay.size > 0) {

                val calInit = UtilsGUI.getDateISO8601AsCalendar(
                    listHosPointsDay[0].dateInit!!
                )
                val calEnd = UtilsGUI.getDateISO8601AsCalendar(dateEnd)
                var forceNewYear = false

                // A later year forces the gap fill even when the day-of-year number is smaller.
                if (calEnd[Calendar.YEAR] > calInit[Calendar.YEAR]) {
                    forceNewYear = true
                }
                // Only a later day or a later year starts the fill. Two dates on the same day
                // return false.
                if ((calEnd[Calendar.DAY_OF_YEAR] > calInit[Calendar.DAY_OF_YEAR]) || forceNewYear) {

                    // Closes the day's open event at 23:59:59 of its start day. If nothing is
                    // open, the day's first event only serves as the template for state and
                    // comments.
                    val tempPoint: EventFbDto =
                        closeDayPointOnHOSLists(listHosPointsDay, listHosPoints) ?: listHosPointsDay[0]

                    var endDay: Int
                    if (forceNewYear) {
                        // Year change, filling to day 365 of the start year and then days 1 to
                        // end−1 of the new year. Example: start on day 360 and end on day 3 give 5
                        // fillers (days 361–365), then 2 (days 1 and 2).
                        endDay = 365 - calInit[Calendar.DAY_OF_YEAR]
                        for (i in 0 until endDay) {
                            listHosPoints.add(
                                addNewDay(
                                    calInit,
                                    tempPoint
                                )
                            )
                        }
                        endDay =
                            calEnd[Calendar.DAY_OF_YEAR] - 1 //Fecha nueva final del nuevo año
                        // Built from the current date, set to day 1 and moved back one day, so
                        // that the first addNewDay lands on day 1.
                        val newCalInit =
                            UtilsGUI.getDateISO8601AsCalendar(UtilsGUI.getDateISO8601(timeZoneID))
                        newCalInit[Calendar.DAY_OF_YEAR] = 1
                        newCalInit.add(Calendar.DAY_OF_YEAR, -1)
                        for (i in 0 until endDay) {
                            listHosPoints.add(
                                addNewDay(
                                    newCalInit,
                                    tempPoint
                                )
                            )
                        }
                    } else {
                        // Same year: only the days strictly between get fillers. Example: start on
                        // day 100 and end on day 103 give 2 fillers, for days 101 and 102.
                        // addNewDay moves calInit forward on each call.
                        endDay = calEnd[Calendar.DAY_OF_YEAR] - calInit[Calendar.DAY_OF_YEAR] - 1
                        for (i in 0 until endDay) {
                            listHosPoints.add(
                                addNewDay(
                                    calInit,
                                    tempPoint
                                )
                            )
                        }
                    }
                    addToListHos = true

                    val listComment = arrayListOf<CommentFbFto>()

                    // If the template has comments, the first one after sorting is carried as an
                    // open comment that starts at 00:00:00 on dateEnd's day.
                    if (tempPoint.comments != null && tempPoint.comments!!.size > 0) {
                        tempPoint.comments!!.sort()

                        listComment.add(
                            CommentFbFto(
                                UtilsGUI.modifyDateFormatted(dateEnd,0,0,0),
                                "",
                                tempPoint.comments!![0].comment, null
                        ))
                    }
                    // With openPoint, a new open event in the template's state starts at 00:00:00
                    // of the current day in timeZoneID, not of dateEnd's day.
                    if(openPoint) {
                        //Agregamos un nuevo punto
                        listHosPoints.add(
                            createOpenPoint(
                                tempPoint.stateKeycode!!,
                                timeZoneID,
                                0.0,
                                0.0,
                                "",
                                true, listComment
                            )
                        )
                    }
                }
            }
            return addToListHos
        }

        private fun addNewDay(
            calInit: Calendar,
            tempPoint: EventFbDto
        ): EventFbDto {
            // Moves the caller's Calendar forward one day in place; the fill loops rely on this to
            // step through days.
            calInit.add(Calendar.DAY_OF_YEAR, 1)

            var listComment = arrayListOf<CommentFbFto>()
            // A template with comments gives the filler one comment spanning the same day, with
            // the text of the first comment after sorting.
            if (tempPoint.comments != null && tempPoint.comments!!.size > 0) {
                tempPoint.comments!!.sort()

                listComment = arrayListOf<CommentFbFto>()
                listComment.add(
                    CommentFbFto(
                        UtilsGUI.modifyDateFormatted(
                            UtilsGUI.getDateISO8601FromCalendar(
                                calInit
                            ), 0, 0, 0
                        ),
                        UtilsGUI.modifyDateFormatted(
                            UtilsGUI.getDateISO8601FromCalendar(
                                calInit
                            ), 23,59, 59
                        ),
                        tempPoint.comments!![0].comment, null
                    )
                )

            }

            // Each filler covers 00:00:00 to 23:59:59 of its day in the template's state, with
            // blank address and 0.0 coordinates.
            return createOpenPointAtDate(
                tempPoint.stateKeycode!!, 0.0, 0.0,
                UtilsGUI.modifyDateFormatted(
                    UtilsGUI.getDateISO8601FromCalendar(
                        calInit
                    ), 0,0,0),
                UtilsGUI.modifyDateFormatted(
                    UtilsGUI.getDateISO8601FromCalendar(
                        calInit
                    ), 23,59,59),
                listComment
            )

        }

        /**
         * Actualizar la lista de incidentes en todo el viaje
         * @param travel
         * @param timeZoneID
         * @param rule
         */
        fun updateIncidentsTravel(
            travel: TravelFbDto, timeZoneID: String,
            rule: DrivingRuleClientFbDto,
        ){
            // Each day's incidents are validated at 0.0, 0.0 and merged. The returned new
            // incidents are discarded, so nothing is logged here.
            if(travel.events != null && travel.events!!.size > 0){
                val listDaysPoint = getDaysAndPoints(travel.events!!)
                if(listDaysPoint.size > 0){
                    val pointDays = listDaysPoint.values
                    pointDays.forEach {
                        updateIncidents(travel,
                            it, validateRules(it, timeZoneID, rule, 0.0, 0.0))
                    }
                }
            }
        }

        fun generateIncidentReportStatus(context: Context, incident: IncidentReportFbDto, client: LoginLicense?, driver: LoginDriver?,
        travel: TravelFbDto?){
            // A null client gives client id -1.
            val incidentControl = FBIncidentReportControl(context, client?.clientId ?: -1)
            // The time is now in the driver's zone, or "America/Mexico_City" when none is set,
            // converted with UtilsGUI.toGMT. A null driver or client yields the text "null null"
            // in the name fields.
            val incidentReport = IncidentReportFbDto(
                travel?.asset?.assetId,
                client?.clientId, UtilsGUI.toGMT(
                    UtilsGUI.getDateISO8601(
                        driver?.timeZone ?: "America/Mexico_City"
                    ), driver?.timeZone ?: "America/Mexico_City"
                ), driver?.driverId,
                "${driver?.name} ${driver?.lastName}",
                incident.incidentId, incident.incidentName, 0.0, "BAJO", 0.0, null,
                incident.resume ?: "", client?.userId?: -1, "${client?.name} ${client?.lastName}")
            // The report is only saved when the travel has an asset id; otherwise the built report
            // is dropped.
            travel?.asset?.assetId?.let {
                incidentControl.saveIncidentReport(incidentReport, it)
            }
        }

        fun getIncidentId(keyCode: String?) : Int{
            // Maps a state keycode to a fixed incident id. null or an unknown keycode gives 0.
            return when(keyCode){
                "SC" -> 110
                "SSC" -> 111
                "ED" -> 112
                "FDS" -> 113
                else-> 0
            }
        }

        fun getIncidentName(keyCode: String?) : String{
            // Maps the same keycodes to display names. null or an unknown keycode gives an empty
            // string.
            return when(keyCode){
                "SC" -> "Servicio en conducción"
                "SSC" -> "Servicio sin conducir"
                "ED" -> "En descanso"
                "FDS" -> "Fuera de servicio"
                else-> ""
            }
        }

        /**
         * Esta funcion devuelve una notificación con el punto abierto actual.
         * @param listHosPointsDay
         * @param listStates
         * @param timeZoneID
         */
        fun getItemNotificationCurrentPointOpenned(listHosPointsDay: ArrayList<EventFbDto>,
                                                   listStates: ArrayList<StateFbDto>,
                                                   timeZoneID : String): NotificationItem?{

            // The first open event becomes the notification: the state's title, its start time,
            // and the time elapsed up to now in timeZoneID. A keycode missing from listStates or a
            // null title throws.
            getCurrentPointOpened(listHosPointsDay)?.let { point ->
                val state = getStateByKeyCode(
                    point.stateKeycode!!, listStates
                )
                return NotificationItem(
                    state!!.title!!,
                    "Inicio: " +
                            UtilsGUI.getTimeFromString(point.dateInit!!) +
                            " Tiempo: " +
                            getTotalTimeFormat(  UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(point.dateInit!!,
                                UtilsGUI.getDateISO8601(timeZoneID) )).toString(),
                    null, state
                )
            }
            // No open event means no notification.
            return null
        }


        /**
         * Notificación de bienvenida
         * @return
         */
        fun getItemNotificationStart() : NotificationItem{
            return NotificationItem("Horas de Servicio", "¡Bienvenido!", null, null)

        }

        /**
         * Tienes un viaje actual pero no se ha seleccionado estado
         */
        fun getItemNewTravel() : NotificationItem{
            return NotificationItem(
                "Tienes un viaje actual.", "En espera de seleccionar un estado de servicio.",
                null, null
            )

        }

        private fun getLengthMinutesFromInit(point: EventFbDto, timeZoneID: String): Int {
            var lengthMinutes = 0
            var dateCloseInt = 0
            var dateOpenInt = 0
            // Both ends are reduced to minutes since midnight, and an open event ends now. The
            // date is ignored: a start at 22:00 and an end at 01:00 give 60 − 1320 = −1260.
            if (point.dateEnd != "") {
                dateCloseInt = UtilsGUI.getCountMinutesDayFromDateISO8601(
                    point.dateEnd!!
                )
                dateOpenInt = UtilsGUI.getCountMinutesDayFromDateISO8601(
                    point.dateInit!!
                )
            } else {
                //Actual
                dateCloseInt = UtilsGUI.getCountMinutesDayFromDateISO8601(
                    UtilsGUI.getDateISO8601(timeZoneID)
                )
                dateOpenInt = UtilsGUI.getCountMinutesDayFromDateISO8601(
                    point.dateInit!!
                )
            }
            lengthMinutes = dateCloseInt - dateOpenInt

            return lengthMinutes
        }


        /**
         *  Se crea un nuevo punto si es que el usuario cerro en un día diferente del que abrio
         *  @point contiene el point a evaluar
         *  @timeZoneID para ajuste del día final de cerrarse el punto
         */

        private fun  getNewPointByTimeZoneAdjust(point: EventFbDto, timeZoneID: String): EventFbDto?{



            val calDateEnd: Calendar
            var isOpenPointExcTimeZone = false
            // An open event is measured against now in timeZoneID and flagged, so its continuation
            // stays open.
            if(point.dateEnd != null && point.dateEnd != ""){
                calDateEnd =
                    UtilsGUI.getDateISO8601AsCalendar(point.dateEnd!!)
            }else{
                calDateEnd =
                    UtilsGUI.getDateISO8601AsCalendar(UtilsGUI.getDateISO8601(timeZoneID))
                isOpenPointExcTimeZone = true
            }
            val calDateInit =
                UtilsGUI.getDateISO8601AsCalendar(point.dateInit!!)

            // Only DAY_OF_YEAR is compared, so a span crossing the year end (day 365 to day 1)
            // yields no continuation.
            val missingDays =
                calDateEnd[Calendar.DAY_OF_YEAR] >
                        calDateInit[Calendar.DAY_OF_YEAR]
            var newPoint: EventFbDto?=  null
            if(missingDays)
            {

                // The original event is cut to 23:59:59 of its start day, and its open comments
                // take that end.
                setCalendarToEndDay(calDateInit)

                val originalDateEnd = point.dateEnd
                point.dateEnd =
                    UtilsGUI.getDateISO8601FromCalendar(calDateInit)

                //Se cierra el precomentario
                if (!point.comments.isNullOrEmpty()) {
                    point.comments!!.forEachIndexed{ idComment, comment ->
                        if(comment.dateEnd == "")
                            point.comments!![idComment].dateEnd = point.dateEnd!!
                    }
                }

                // The continuation starts at 00:00:00 of the day after the start day, keeping the
                // year of the end calendar. A span over several days still yields one
                // continuation, running to the original end.
                setCalendarToStartDay(calDateEnd)
                calDateEnd[Calendar.DAY_OF_YEAR] =
                    calDateInit[Calendar.DAY_OF_YEAR]
                calDateEnd.add(
                    Calendar.DAY_OF_YEAR,
                    1
                ) //Siguiente día


                // The first comment after sorting is carried into the continuation, starting at
                // its start with an open end.
                var commentAuto = arrayListOf<CommentFbFto>()
                if(point.comments != null && point.comments!!.size > 0){
                    point.comments!!.sort()

                    commentAuto.add(
                        CommentFbFto(
                            UtilsGUI.getDateISO8601FromCalendar(calDateEnd),
                            "", point.comments!![0].comment, null
                    ))
                }
                // The continuation stays open when the original was open; otherwise it ends at
                // the original end.
                newPoint = createOpenPointAtDate(point.stateKeycode!!, 0.0, 0.0,
                    UtilsGUI.getDateISO8601FromCalendar(calDateEnd),
                    if (isOpenPointExcTimeZone) "" else originalDateEnd ?: "", commentAuto)

            }
            return newPoint
        }

        private fun setCalendarToEndDay(calDateInit: Calendar) {
            // Hour, minute and second are set; milliseconds keep whatever the calendar held.
            calDateInit[Calendar.HOUR_OF_DAY] = 23
            calDateInit[Calendar.MINUTE] = 59
            calDateInit[Calendar.SECOND] = 59
        }

        private fun setCalendarToStartDay(calDateEnd: Calendar) {
            // Hour, minute and second are cleared; milliseconds keep whatever the calendar held.
            calDateEnd[Calendar.HOUR_OF_DAY] = 0
            calDateEnd[Calendar.MINUTE] = 0
            calDateEnd[Calendar.SECOND] = 0
        }

        /**
         * Agrega a la lista los puntos que continúan en un día distinto al de su inicio
         */
        fun getListHosByTimeZone(listHosPoints: ArrayList<EventFbDto>, timeZoneID: String) : ArrayList<EventFbDto>{

            // Each original event is followed by its continuation, when one exists. The originals
            // are changed in place, being cut at their start day's end. Continuations are not
            // split again.
            var listPointsCustom = arrayListOf<EventFbDto>()

            listHosPoints.forEach{points ->
                val tempPoint = getNewPointByTimeZoneAdjust(points,timeZoneID)

                listPointsCustom.add(points)

                if(tempPoint != null)
                    listPointsCustom.add(tempPoint)
            }

            return listPointsCustom
        }


        /**
         * Aqui se validan las reglas (ruleset) que se tiene por día
         * @param listHosPointsDay contiene los puntos que se deben evaluar una vez realizado el cambio.
         * No se modifican los puntos si no se envian para sumariazar los tiempos
         * @param timeZoneID fecha del del punto abierto si detimino validar
         * @param rule ruleset a evaluar
         * @param lat latitud actual
         * @param lng longitud actual
         */
        fun validateRules(listHosPointsDay: ArrayList<EventFbDto>, timeZoneID: String,
                          rule: DrivingRuleClientFbDto,
                          lat: Double,
                          lng: Double): ArrayList<TravelIncidentFbDto>
        {
            var extraMinutes: Int
            val listIncidences = arrayListOf<TravelIncidentFbDto>()

            // The reference time is now. For a day list from another day, it is 23:59:59 of that
            // day instead, so open events and update dates stay within the day.
            var currentDate = UtilsGUI.getDateISO8601(timeZoneID)

            if(listHosPointsDay.size > 0) {
                if(UtilsGUI.getDateFormatted(currentDate) != UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!)){
                    val calCurrentTemp =  UtilsGUI.getDateISO8601AsCalendar(listHosPointsDay[0].dateInit!!)
                    calCurrentTemp[Calendar.HOUR_OF_DAY] = 23
                    calCurrentTemp[Calendar.MINUTE] = 59
                    calCurrentTemp[Calendar.SECOND] = 59

                    currentDate =  UtilsGUI.getDateISO8601FromCalendar(calCurrentTemp)
                }
            }




            // Per-event times for the day. The loops below read index i from both this list and
            // listHosPointsDay.
            val listTimesForRulesDaily = getListPointsIndividualTime(
                rule.states!!, listHosPointsDay, timeZoneID, validateIsTodayByPoints(
                    listHosPointsDay, timeZoneID
                )
            )

            var timeElapsed = 0
            var minMinutesExcess = 0
            var incidentStartTime: String // no  borrar, el tiempo va para atras a partir de una referencia.
            // Walks backward from the last event, adding SC and SSC minutes toward
            // maxHoursOfServiceDaily.
            for (i in (listTimesForRulesDaily.size - 1) downTo 0) {
                val point = listTimesForRulesDaily[i]
                val currentPoint = listHosPointsDay[i]
                //Validacion Exceso de servicio diario
                if (point.state.keycode == "SC" || point.state.keycode == "SSC") {
                    timeElapsed += point.lengthMinutes
                    if(timeElapsed > (rule.maxHoursOfServiceDaily!! * 60)) {
                        //Se valida que no hayamos excedido ya la regla con un punto anterior
                        if(i-1 >= 0 && (listHosPointsDay[i-1].stateKeycode == "SC" ||
                            listHosPointsDay[i-1].stateKeycode == "SSC")){
                            // While the event at i−1 is also SC or SSC, no incident is raised yet.
                            // A run of service events reports once, at its earliest index.
                            // Example: limit 480 and [SC 200, SSC 200, SC 200] give one incident
                            // at index 0, with 120 extra.
                            continue
                        }
                        //Generar la incidencia

                        extraMinutes = timeElapsed - (rule.maxHoursOfServiceDaily!! * 60).toInt() - minMinutesExcess
                        // The minutes already reported are subtracted, so a later incident in this
                        // loop carries only new excess. Example: a first incident of 120 and a
                        // later total excess of 200 give 80.
                        minMinutesExcess += extraMinutes
                        // The anchor is currentDate for an open event and the event's end
                        // otherwise. It is then moved back by the extra minutes; for example, an
                        // end at 18:00 with 120 extra gives 16:00.
                        incidentStartTime = if (point.isOPen) currentDate else currentPoint.dateEnd!!

                        incidentStartTime = UtilsGUI.modifyDateFormattedByAddMinutes(
                            incidentStartTime, extraMinutes * -1)
                        // The spoken text uses the total excess, not only this incident's
                        // increment.
                        val timeServiceConsume = "Has excedido las horas de servicio diarias por " +
                                getTimeToFormatTextToSpeech(timeElapsed - (rule.maxHoursOfServiceDaily!! * 60).toInt()) + "."
                        // Status is 1 for a closed event and 0 for an open one, and the open
                        // event's flag fills both boolean arguments. The update date is the
                        // event's end when it is closed, otherwise currentDate.
                        listIncidences.add(
                            TravelIncidentFbDto(
                                201,
                                "Exceso de horas de servicio diarias",
                                timeServiceConsume,
                                point.isOPen, point.isOPen, incidentStartTime, extraMinutes,
                                if (!point.isOPen && point.dateEnd != null && point.dateEnd != "") point.dateEnd!! else currentDate,
                                if (!point.isOPen) 1 else 0,
                                lat, lng,
                                if (point.state.keycode == "SC") "SC" else "SSC",
                                InterestPoint()
                            )
                        )
                    }
                }
            }

            //Validacion de Exceso de manejo diario
            var subHoursDriver = 0
            // Driving: only SC counts, and there is no run check, so each SC event past the limit
            // adds an incident with its increment. Example: limit 600 with SC 400, 300, 100 gives
            // incidents of 100 and 100.
            minMinutesExcess = 0
            for (i in (listTimesForRulesDaily.size - 1) downTo 0) {
                val point = listTimesForRulesDaily[i]
                val currentPoint = listHosPointsDay[i]

                if (point.state.keycode == "SC"){
                    subHoursDriver += point.lengthMinutes
                    if (subHoursDriver > (rule.maxHoursOfDrivingByDay!! * 60)) {
                        //Generar la incidencia

                        extraMinutes = subHoursDriver - (rule.maxHoursOfDrivingByDay!! * 60).toInt() - minMinutesExcess

                        minMinutesExcess += extraMinutes
                        incidentStartTime = if (point.isOPen) currentDate else currentPoint.dateEnd!!

                        incidentStartTime = UtilsGUI.modifyDateFormattedByAddMinutes(
                            incidentStartTime, extraMinutes * -1)
                        val timeServiceConsume = "Has excedido las horas de manejo diarias por " +
                                getTimeToFormatTextToSpeech(subHoursDriver - (rule.maxHoursOfDrivingByDay!! * 60).toInt())  + "."
                        listIncidences.add(
                            TravelIncidentFbDto(
                                202,
                                "Exceso de horas de manejo diarias",
                                timeServiceConsume,
                                point.isOPen, point.isOPen, incidentStartTime, extraMinutes,
                                if (!point.isOPen && point.dateEnd != null && point.dateEnd != "") point.dateEnd else currentDate,
                                if (!point.isOPen) 1 else 0,
                                lat, lng, "SC", InterestPoint()
                            )
                        )
                    }
                }
            }

            //Validacion de Exceso de descanso diario
            minMinutesExcess = 0
            // Rest: ED minutes add toward maxHoursOfRestDaily in the same way, with increments
            // tracked through minMinutesExcess.
            var lengthMinuteRest = 0
            for (i in (listTimesForRulesDaily.size - 1) downTo 0) {
                val point = listTimesForRulesDaily[i]
                val currentPoint = listHosPointsDay[i]

                if (point.state.keycode == "ED") {
                    lengthMinuteRest += point.lengthMinutes
                    if (lengthMinuteRest > (rule.maxHoursOfRestDaily!! * 60)) {
                        //Generar la incidencia
                        extraMinutes = lengthMinuteRest - (rule.maxHoursOfRestDaily!! * 60).toInt() - minMinutesExcess
                        minMinutesExcess += extraMinutes
                        incidentStartTime = if (point.isOPen) currentDate else currentPoint.dateEnd!!

                        incidentStartTime = UtilsGUI.modifyDateFormattedByAddMinutes(
                            incidentStartTime, extraMinutes * -1)
                        val timeServiceConsume = "Has excedido las horas de descanso diarias por " + getTimeToFormatTextToSpeech(lengthMinuteRest - (rule.maxHoursOfRestDaily!! * 60).toInt())  + "."
                        listIncidences.add(
                            TravelIncidentFbDto(
                                203,
                                "Exceso de horas de descanso diarias",
                                timeServiceConsume,
                                point.isOPen, point.isOPen, incidentStartTime, extraMinutes,
                                if (!point.isOPen && point.dateEnd != null && point.dateEnd != "") point.dateEnd else currentDate,
                                if (!point.isOPen) 1 else 0,
                                lat, lng,
                                 "ED",
                                InterestPoint()
                            )
                        )
                    }
                }
            }

            //Validacion de Exceso de manejo continuo
            for (i in (listTimesForRulesDaily.size - 1) downTo 0) {
                val point = listTimesForRulesDaily[i]
                val currentPoint = listHosPointsDay[i]
                // The counter restarts for every event, so only a single closed SC event longer
                // than maxHoursOfContinuousDrivingByDay counts. Open SC events are skipped here
                // and handled after the loop.
                var timeElapsedIncidence = 0
                if (point.state.keycode == "SC"  && point.dateEnd != "") {
                    timeElapsedIncidence += point.lengthMinutes
                    if(timeElapsedIncidence > (rule.maxHoursOfContinuousDrivingByDay!! * 60)) {

                        //Generar la incidencia

                        extraMinutes = timeElapsedIncidence - (rule.maxHoursOfContinuousDrivingByDay!! * 60).toInt()
                        // Same start-time anchoring as the daily checks. The second flag is always
                        // false for this incident.
                        incidentStartTime = if (point.isOPen) currentDate else currentPoint.dateEnd!!

                        incidentStartTime = UtilsGUI.modifyDateFormattedByAddMinutes(
                            incidentStartTime, extraMinutes * -1)


                        val timeServiceConsume = "Has excedido las horas de manejo continuo por  " + getTimeToFormatTextToSpeech(timeElapsedIncidence - (rule.maxHoursOfContinuousDrivingByDay!! * 60).toInt())  + "."
                        listIncidences.add(

                            TravelIncidentFbDto(
                                204,
                                "Exceso de horas de manejo continuo",
                                timeServiceConsume,
                                point.isOPen, false, incidentStartTime, extraMinutes,
                                if (!point.isOPen && point.dateEnd != null && point.dateEnd != "") point.dateEnd else currentDate,
                                if (!point.isOPen) 1 else 0,
                                lat, lng, "SC", InterestPoint()
                            )
                        )
                    }
                }
            }

            // The open SC event is measured with getLengthMinutesFromInit up to now. The message
            // also states the required rest, from maxHoursOfContinuousDrivingRest.
            val openPoint = getCurrentPointOpened(listHosPointsDay)
            if(openPoint != null &&
                openPoint.dateEnd == ""&&
                openPoint.stateKeycode == "SC"
            )
            {
                extraMinutes = getLengthMinutesFromInit(openPoint, timeZoneID) -
                        (rule.maxHoursOfContinuousDrivingByDay!! * 60).toInt()
                // A positive excess adds an open incident 204 with status 0 that starts at
                // currentDate minus the excess.
                if(extraMinutes > 0) {
                    //Generar la incidencia
                    incidentStartTime = UtilsGUI.modifyDateFormattedByAddMinutes(
                        currentDate, extraMinutes * -1)
                    val timeServiceConsume = "Has excedido las horas de manejo continuo por  " +
                            getTimeToFormatTextToSpeech(extraMinutes) +
                            ". Es momento de tomar un descanso por " +
                            getTimeToFormatTextToSpeech(
                                (rule.maxHoursOfContinuousDrivingRest!! * 60).toInt()                              )  + "."
                    listIncidences.add(
                        TravelIncidentFbDto(
                            204,
                            "Exceso de horas de manejo continuo",
                            timeServiceConsume,
                            true, true, incidentStartTime, extraMinutes,
                            currentDate,
                            0,
                            lat, lng, "SC",
                            InterestPoint()
                        )
                    )
                }
            }

            // Several incidents of one type can be returned for a day, one per event that passed
            // its limit.
            return listIncidences
        }

        /**
         * @param travel travel
         * @param listHosPointsDay puntos del día evaluado
         * @param listIncidentes incidentes validados contra las reglas del día
         * @return incidentes nuevos que se agregaron al viaje
         */
        fun updateIncidents(travel: TravelFbDto,
                                    listHosPointsDay: ArrayList<EventFbDto>,
                                    listIncidentes: ArrayList<TravelIncidentFbDto>
        ): ArrayList<TravelIncidentFbDto> {

            // Se evaluan por si hubo insercción o eliminación de incidentes en el listado
            // Se valida si la fecha del nuevo incidente ya existe en el sumario, porque ya existia un recorrido anterior

            val incidentsToInsert = arrayListOf<TravelIncidentFbDto>()
            // Merging only happens when the travel already has incidents and the day has events.
            // Otherwise the else branch below runs.
            if(!travel.incidents.isNullOrEmpty() && travel.incidents!!.size > 0 && listHosPointsDay.size > 0) {
                val incidentsDeleted = arrayListOf<TravelIncidentFbDto>()
                for (incident in travel.incidents!!) {

                    for (incidentNew in listIncidentes) {
                        // An open stored incident on this day matches a new one with the same
                        // alert type and the same minute-of-day origin. The new one is then not
                        // inserted.
                        if (incident.status == 0) {
                            if (UtilsGUI.getDateFormatted(incident.originDate!!)
                                == UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!)) {
                                if (incidentNew.alertTypeId == incident.alertTypeId &&
                                    UtilsGUI.getCountMinutesDayFromDateISO8601(incidentNew.originDate!!) ==
                                    UtilsGUI.getCountMinutesDayFromDateISO8601(incident.originDate!!)
                                ) { //Evaluar si es una incidencia abierta solo se validan las que faltan por evaluar
                                    incidentsDeleted.add(incidentNew)
                                    // A still-open match updates the stored incident and sets
                                    // speak only when its excess grew; a closed match closes the
                                    // stored incident.
                                    if (incidentNew.stillOpen!!) { //Evaluar si la incidencia se actualiza
                                        if (incident.minutesExceeded!! < incidentNew.minutesExceeded!!) {
                                            incident.minutesExceeded =
                                                incidentNew.minutesExceeded
                                            incident.updateDate =
                                                incidentNew.updateDate
                                            incident.alertTypeName =
                                                incidentNew.alertTypeName //Notificar aqui
                                            incidentNew.speak = true
                                        }else{
                                            incidentNew.speak = false
                                        }
                                    } else {//La incindencia ha finalizado de evaluar
                                        incident.status = 1
                                        incident.stillOpen = false
                                    }
                                    break
                                }
                                // An open stored incident on this day that has not matched skips
                                // the weekly and reopen checks for this pairing.
                                continue
                            }
                        }
                        //Incidentes semanales
                        if(incident.alertTypeId != null && incident.alertTypeId == 208) {
                            if (incidentNew.alertTypeId != null && incidentNew.alertTypeId == 208) {
                                //Actualizar todos los valores
                                incident.minutesExceeded = incidentNew.minutesExceeded
                                incident.updateDate = incidentNew.updateDate
                                incident.alertTypeName = incidentNew.alertTypeName //Notificar aqui
                                incidentsDeleted.add(incidentNew)
                                break
                            }
                        } //Se evalua si se reactiva el incidente para cerrar como nuevo
                        // A closed stored incident with the same day, type and minute-of-day
                        // origin stops the new one from being inserted again.
                        if(incident.status == 1 &&
                            (UtilsGUI.getDateFormatted(incident.originDate!!)
                                    == UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!) )
                            && incidentNew.alertTypeId == incident.alertTypeId){
                            if(UtilsGUI.getCountMinutesDayFromDateISO8601(incidentNew.originDate!!) ==
                                UtilsGUI.getCountMinutesDayFromDateISO8601(incident.originDate!!)){
                                incidentsDeleted.add(incidentNew)
                                break
                            }
                        }
                    }
                }

                //Se implementan los objetos que aun no existen en el sumario en una lista de incindencias

                listIncidentes.forEach{ itemNew ->
                    if(!incidentsDeleted.contains(itemNew))
                        // Whatever did not match is queued as a copy.
                        incidentsToInsert.add(itemNew.copy())
                }

            }else{
                // This branch also runs when travel.incidents has entries but listHosPointsDay is
                // empty. The stored list is then replaced by a new empty one before the new
                // incidents are added.
                travel.incidents = ArrayList()
                listIncidentes.forEach{
                    incidentsToInsert.add(it)
                }
            }
            // Copies go into travel.incidents. The returned list holds the queued objects, which
            // callers log and report.
            incidentsToInsert.forEach{
                travel.incidents!!.add(it.copy())
            }
            return incidentsToInsert
        }

        private fun closeIncidencesByState(incident: TravelIncidentFbDto, date: String, newState: String){
            //Validaciones
            when (incident.alertTypeId) {
                // Continuous and daily driving incidents close on any state other than SC.
                204 -> {
                    if (newState != "SC") {
                        incident.updateDate = date
                        incident.status = 1
                        incident.stillOpen = false
                    }
                }
                // Daily service closes only on FDS or ED, so switching between SC and SSC keeps it
                // open.
                201   -> {
                    if (newState == "FDS" || newState == "ED")
                    {
                        incident.updateDate = date
                        incident.status = 1
                        incident.stillOpen = false
                    }
                }
                // Daily rest closes on any state other than ED. Other types, such as 208 and 210,
                // are never closed here.
                203   -> {
                    if (newState != "ED"){
                        incident.updateDate = date
                        incident.status = 1
                        incident.stillOpen = false
                    }
                }
                202  -> {
                    if (newState != "SC") {
                        incident.updateDate = date
                        incident.status = 1
                        incident.stillOpen = false
                    }
                }
            }
        }

        fun closeIncidencesOnDay(
            travel: TravelFbDto,
            date: String, newState: String
        ){
            // Closes open incidents whose origin falls on date's day, according to newState.
            if(!travel.incidents.isNullOrEmpty())
                travel.incidents!!.forEach{incident->
                    if (incident.status == 0 &&
                        UtilsGUI.getDateFormatted(incident.originDate!!)==
                        UtilsGUI.getDateFormatted(date)){

                        closeIncidencesByState(incident, date, newState)
                    }
                }
            // Summary incidents are separate copies, so they have to be closed too.
            if(!travel.summaries.isNullOrEmpty())
                travel.summaries!!.forEach{summary->
                    if(!summary.incidents.isNullOrEmpty())
                        summary.incidents!!.forEachIndexed { _ , dailyIncident->
                            if (dailyIncident.status == 0 &&
                                UtilsGUI.getDateFormatted(dailyIncident.originDate!!)==
                                UtilsGUI.getDateFormatted(date)){
                                closeIncidencesByState(dailyIncident, date, newState)
                            }
                        }
                }
        }

        fun closeIncidencesTravel(travel: TravelFbDto, date: String){
            // Closes every open travel incident regardless of type or day. Summary incidents are
            // left as they are.
            if(!travel.incidents.isNullOrEmpty())
                travel.incidents!!.forEach{incident->
                    if (incident.status == 0){
                        incident.updateDate  = date
                        incident.status = 1
                        incident.stillOpen = false
                    }
                }
        }


        /**
         * Esta función devuelve el tiempo en formato hablado.
         * @param minutes tiempo para mostrar por formato
         * @return
         */
         private fun getTimeToFormatTextToSpeech(minutes: Int) : String{

             // Hours and minutes are written as separate words. Examples: 61 gives "1 hora 1
             // minuto", 120 gives "2 horas", 45 gives " 45 minutos" with a leading space, and 0 or
             // a negative value gives an empty string.
             val hour = minutes / 60
             val minute = minutes % 60
             var dataTime = ""
             if(hour > 0){
                 val complement = if(hour == 1) " hora" else " horas"
                 dataTime = "${hour}${complement}"
             }
             if(minute > 0){
                 val complement = if(minute == 1) " minuto" else " minutos"
                 dataTime += " ${minute}${complement}"
             }
             return dataTime
        }

        /**
         * KM Por dia
         * Actualiza los kilometros del sumario del día a partir del odometro actual (odómetro actual - odómetro guardado)
         */
        fun getKmTravelDay(travel: TravelFbDto,
                            listHosPointsDay: ArrayList<EventFbDto>,
                            odometer: Double): Double{
            var newOdometer: Double = 0.0
            // A reading of 0 or less returns 0.0 and changes nothing.
            if(odometer > 0){  //Si el cliente no usa el odometro no importa la validacion
                // The first reading becomes the travel's stored odometer string.
                if(travel.information!!.odometer == null || travel.information!!.odometer == ""){
                    travel.information!!.odometer = odometer.toString()
                }
                // The stored odometer has its commas removed before comparison. Example:
                // "1,234.5" becomes 1234.5.
                if(odometer >= travel.information!!.odometer.toString().replace(",","").toDouble()
                    && listHosPointsDay.size > 0
                    && travel.summaries != null){

                    // Summaries for the day, matched by date or by day field.
                    val listSum = travel.summaries!!.filter {
                        (it.date != null && UtilsGUI.getDateFormatted(it.date!!) == UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!)) ||
                                (it.day != null && it.day == UtilsGUI.getDateFormatted(listHosPointsDay[0].dateInit!!))
                    }

                    listSum.forEach{sum ->
                        if(sum.odometer == null || sum.odometer == 0.0){
                            // A summary with no odometer takes the current reading as the day's
                            // base.
                            sum.odometer =  odometer
                        }
                        val odometerSaved = sum.odometer
                        // Kilometres are the current reading minus the day base, floored at 0.
                        // Example: base 1000 and reading 1085.5 give 85.5. The return value is
                        // from the last matched summary, or 0.0 when none matched.
                        newOdometer = odometer - odometerSaved!!


                        if(newOdometer < 0) newOdometer = 0.0
                        sum.kilometers = newOdometer

                    }

                }
            }
            return newOdometer
        }

        fun addLogOnTravel(travel: TravelFbDto, actionId: Int, timeZoneID: String, description: String?, typeId: Int?){
            // The log list is created on first use. Each entry is timestamped now in timeZoneID.
            if(travel.log == null) travel.log = arrayListOf()
            with(travel.log!!){
                // Ids 1 to 11 pick a fixed action name and code, and any other id adds nothing. Id
                // 11 uses description as its name. Incidents are logged with 10.
                when(actionId){
                    1  ->  this.add(
                        LogStatusFbDto(
                            ActionStatusFbDto(1, "Nueva bitácora",
                                "BINNACLE_CREATED", typeId), UtilsGUI.getDateISO8601(timeZoneID), description))
                    2 -> this.add(LogStatusFbDto(
                        ActionStatusFbDto(2, "Bitácora actualizada",
                            "BINNACLE_UPDATED", typeId), UtilsGUI.getDateISO8601(timeZoneID), description))
                    3 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(3, "Nuevo estado de servicio",
                            "BINNACLE_NEW_STATE", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    4 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(4, "Agregado manualmente nuevo estado de servicio",
                            "BINNACLE_ADDED_STATE", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    5 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(5, "Eliminado estado de servicio",
                            "BINNACLE_DELECTED_STATE", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    6 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(6, "Nueva día en la bitácora",
                            "BINNABLE_NEW_DAY", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    7 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(7, "Bitácora cerrada",
                            "BINNACLE_CLOSED", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    8 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(8, "Bitácora firmada",
                            "BINNACLE_SIGNED", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    9 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(9, "Firma bitácora actualizada",
                            "BINNACLE_SIGNED_UPDATED", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    10 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(10, "Incidencia",
                            "BINNACLE_INCIDENT", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    11 ->this.add(LogStatusFbDto(
                        ActionStatusFbDto(11, description,
                            "BINNACLE_EVENT_DEVICE", typeId), UtilsGUI.getDateISO8601(timeZoneID), description)
                    )
                    else -> {}
                }
            }
        }

        /**
         * Esta funcion genera la lista de dias que corresponden a un intervalo de semana o semanas
         */
        fun getWeekSummary(listDaySummary: ArrayList<SummaryFbDto>?, startDayWeekNumber: Int): ArrayList<WeekSummaryFbDto>{
            val listWeekSUmmary = arrayListOf<WeekSummaryFbDto>()
            // Each summary goes into the first week whose range contains its date; otherwise
            // getWeekData starts a new week. summary.date must not be null. Weeks appear in order
            // of first use.
            listDaySummary?.forEach{ summary ->
                var daySumInsert = false
                for (week in listWeekSUmmary) {
                    if(checkDateInsideWeek(summary.date!!, week)){
                        week.days.add(summary.copy())
                        daySumInsert = true
                        break
                    }
                }
                if(!daySumInsert){
                    val newSum = getWeekData(summary.date!!, startDayWeekNumber)
                    newSum.days.add(summary.copy())
                    listWeekSUmmary.add(newSum)
                }
            }

            return listWeekSUmmary
        }

         fun getWeekData(date: String, startWeekDay: Int) : WeekSummaryFbDto{
            val dataWeek = WeekSummaryFbDto()
            // SimpleDateFormat uses the device's default time zone and locale, and the quoted 'Z'
            // is a literal letter, not an offset.
            val pattern= SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val calendarDay = UtilsGUI.getDateISO8601AsCalendar(date)

            dataWeek.weekNumber = getWeekByAdjustDayNumberInCustomDate(date, startWeekDay)

            // A week number above 50 on one of the first six days of the year belongs to the
            // previous year's last week. A number below 3 after day 24 belongs to week 1 of the
            // next year.
            if(dataWeek.weekNumber > 50 &&
                calendarDay.get(Calendar.DAY_OF_YEAR) < 7
            ){
                calendarDay[Calendar.YEAR] = calendarDay.get(Calendar.YEAR) - 1
                calendarDay.set(Calendar.WEEK_OF_YEAR,  calendarDay.getActualMaximum(Calendar.WEEK_OF_YEAR))
            }else if(
                dataWeek.weekNumber < 3 &&
                calendarDay.get(Calendar.DAY_OF_YEAR) > 24
            ){
                calendarDay[Calendar.YEAR] = calendarDay.get(Calendar.YEAR) + 1
                calendarDay.set(Calendar.WEEK_OF_YEAR, 1)
            }else{
                calendarDay.set(Calendar.WEEK_OF_YEAR, dataWeek.weekNumber)
            }

            // The start is the startWeekDay of that week, as a Calendar constant (SUNDAY is 1), at
            // 00:00:00. The end is six days later, also at 00:00:00.
            calendarDay.set(Calendar.DAY_OF_WEEK, startWeekDay)
            calendarDay[Calendar.HOUR_OF_DAY] = 0
            calendarDay[Calendar.HOUR] = 0
            calendarDay[Calendar.MINUTE] = 0
            calendarDay[Calendar.SECOND] = 0
            dataWeek.startDate = pattern.format(calendarDay.time)
            calendarDay.add(Calendar.DATE, 6)
            dataWeek.endDate = pattern.format(calendarDay.time)
            return dataWeek
        }

        /**
         * Obtenemos los datos de una semana definiendo cual es el primer dia semanal
         * @param weekNumber
         * @param startWeekDay
         * @param timeZoneID
         */
        fun getWeekDataByWeekNumber(weekNumber: Int, startWeekDay: Int, timeZoneID: String) : WeekSummaryFbDto{
            // The year comes from now in timeZoneID. Unlike getWeekData, the calendar here uses
            // minimalDaysInFirstWeek 4.
            val dataWeek = WeekSummaryFbDto()
            val pattern= SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val calendarDay = UtilsGUI.getDateISO8601AsCalendar(UtilsGUI.getDateISO8601(timeZoneID))
            dataWeek.weekNumber = weekNumber
            calendarDay.minimalDaysInFirstWeek = 4
            calendarDay[Calendar.WEEK_OF_YEAR] = weekNumber
            calendarDay[Calendar.DAY_OF_WEEK] = startWeekDay
            calendarDay[Calendar.HOUR_OF_DAY] = 0
            calendarDay[Calendar.HOUR] = 0
            calendarDay[Calendar.MINUTE] = 0
            calendarDay[Calendar.SECOND] = 0
            dataWeek.startDate = pattern.format(calendarDay.time)
            calendarDay.add(Calendar.DATE, 6)
            dataWeek.endDate = pattern.format(calendarDay.time)
            return dataWeek
        }
        fun getWeekByAdjustDayNumberInCustomDate(date: String, startWeekDay: Int): Int{
            val calendarDay = UtilsGUI.getDateISO8601AsCalendar(date)
            // A date that falls earlier in the week than startWeekDay counts toward the previous
            // week number. For example, with Monday (2) as the start, a Sunday (1) gives its week
            // number minus one.
            if(calendarDay.get(Calendar.WEEK_OF_YEAR) > 0)
                if(calendarDay.get(Calendar.DAY_OF_WEEK) < startWeekDay) {
                    calendarDay.set(Calendar.WEEK_OF_YEAR, calendarDay[Calendar.WEEK_OF_YEAR] - 1)
                }
            return calendarDay.get(Calendar.WEEK_OF_YEAR)
        }

        /**
         * Valida la fecha está dentro de un intervalo de tiempo
         * @param date
         * @param week
         */
        private fun checkDateInsideWeek(date: String, week: WeekSummaryFbDto): Boolean{
            // The date is moved to midnight, so a week ending at 00:00:00 of its seventh day still
            // includes any time on that day. Both ends are inclusive.
            val calendar= UtilsGUI.getDateISO8601AsCalendar(date)
            calendar.minimalDaysInFirstWeek = 4
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            val dateStart = UtilsGUI.getDateISO8601AsCalendar(week.startDate!!)
            val dateEnd = UtilsGUI.getDateISO8601AsCalendar(week.endDate!!)
            if(calendar.after(dateEnd)) return false
            return !calendar.before(dateStart)
        }

        fun getSumatoryFromWeekOnState(week: WeekSummaryFbDto, stateKC :String): Int{
            // Sums the stored minutes of one keycode across the week's days. A null states list or
            // null minutes throws.
            var totalTimeMinutes = 0

            week.days.forEach { summary ->
                summary.states!!.forEach{state ->
                    if(state.keycode == stateKC)
                        totalTimeMinutes += state.minutes!!
                }
            }
            return  totalTimeMinutes
        }

        /**
         * Consulta la ubicación del vehículo
         */
        fun getVehicleLocation(
            clientId:Int,
            userId: Int,
            assetId: Int, dateStart: String, dateEnd: String, callBack: (lat: Double?, lng: Double?)  -> Unit) {
            // A new service is created per call. The call returns at once, and results reach
            // callBack only through VehicleLocationCallback.
            val apiService = VehicleLocationService()
            apiService.getIVehicleLocation(clientId,userId, assetId, dateStart, dateEnd).enqueue(VehicleLocationCallback(callBack))
        }

        /**
         * Obtiene la dirección y el punto de interés de la posición a partir de la respuesta de geocodificación
         */
        fun validateReferenceAndPi(
            responseVidente: ResponseVidenteGeo,
            incidentRisk: TravelIncidentFbDto?,
            driver: LoginDriver,
            lat: Double,
            lng: Double
        ): ReferenceAndPI
        {
            var isPI = false
            var incident: TravelIncidentFbDto? = null
            var pointInterest: InterestPoint? = null

            // Street parts are joined with spaces, with missing parts left empty. The address is
            // null when the response has no street reference.
            val address =  responseVidente.streetReference?.let{
                "${it.streetType ?: ""} ${it.street ?: ""} ${it.level3 ?: ""} ${it.cp ?: ""} ${it.level2 ?: ""}"
            }

            // Without a POI list, both the incident and the point of interest come back null, even
            // when incidentRisk was given.
            if(responseVidente.poiList != null && responseVidente.poiList!!.isNotEmpty()){
                incident = incidentRisk
                val listPoi = responseVidente.poiList
                if (listPoi != null) {
                    for (pi in listPoi) {
                        // Only the first POI whose systemCategoryId equals Constants.WR_POINT is
                        // used; isPI stops any later ones.
                        if(pi.systemCategoryId != null && pi.systemCategoryId == Constants.WR_POINT && !isPI){
                            if(incident == null){//PI_APPEAR

                                pointInterest = InterestPoint(pi.clientCategory?:"", pi.clientCategoryId ?: -1,
                                    pi.displayName, pi.fillColor, pi.pointInterestId
                                )

                                // No prior risk incident: a new open 210 incident starts now, with
                                // the keycode "  !  ".
                                incident =
                                    TravelIncidentFbDto(
                                        210, pi.displayName,
                                        "Estas en un punto de riesgo.", true, true,
                                        UtilsGUI.getDateISO8601(driver.timeZone), 0,
                                        UtilsGUI.getDateISO8601(driver.timeZone), 0,
                                        lat, lng, "  !  ", pointInterest
                                    )
                            }else{ //PI_STILL_APPEAR
                                // A prior risk incident is changed in place, so the caller's
                                // object is updated. Its excess is now minus its origin, both as
                                // minutes since midnight.
                                incident.minutesExceeded = UtilsGUI.getCountMinutesDayFromDateISO8601(UtilsGUI.getDateISO8601(driver.timeZone)) -
                                        UtilsGUI.getCountMinutesDayFromDateISO8601(incident.originDate!!)
                                incident.updateDate = UtilsGUI.getDateISO8601(driver.timeZone)
                            }
                            isPI = true
                        }
                    }
                }
                // With no risk POI, a prior risk incident is marked no longer open. The point of
                // interest becomes the POI with zIndex 0, or else the first one.
                if(!isPI){
                    incident?.let {
                        it.stillOpen = false
                    }

                    responseVidente.poiList?.let { listPI -> //APPEAR EN ZONA ASEGURADA
                        if(listPI.isNotEmpty()){
                            val safetyZone = listPI.find { pi -> pi.zIndex == 0 } ?: listPI[0]

                            pointInterest = InterestPoint(safetyZone.clientCategory?:"", safetyZone.clientCategoryId ?: -1,
                                safetyZone.displayName, safetyZone.fillColor, safetyZone.pointInterestId
                            )
                        }
                    }
                }
            }

            return ReferenceAndPI(address, pointInterest, incident)
        }

        /**
         * Busca el sumario del viaje que corresponde a una fecha (día)
         * @param travel Viaje activo
         * @param date  Fecha que se va a buscar
         */
        fun getListSummariesByDate(travel: TravelFbDto, date: String): SummaryFbDto?{
            // Matches only on the date field, unlike the other lookups that also accept the day
            // field. The first match wins.
            if(!travel.summaries.isNullOrEmpty()){
                return travel.summaries!!.find {
                    if(it.date != null){
                        UtilsGUI.getDateFormatted(it.date!!) == UtilsGUI.getDateFormatted(date)
                    }else{
                        false
                    }
                }
            }
            return null
        }

        /**
         * Esta funcion sirve para validar la de horas máximas por semana
         */
        fun validateRuleWeekSummary( weekNumber: Int, weeks: ArrayList<WeekSummaryFbDto>, rules: DrivingRuleClientFbDto,lat: Double,
                                     lng: Double, timeZoneID: String): WeekSummaryBrokenRule?{

            // Only the first week with the requested number is checked. Minutes of the states
            // listed in maxHoursOfServiceByWeekStates are summed across its days.
            for (week in weeks) {
                if(week.weekNumber == weekNumber){
                    var timeEvaluate = 0
                    var firstState: StateFbDto? = null
                    week.days.forEach{ day ->
                        day.states!!.forEach{ state ->
                            rules.maxHoursOfServiceByWeekStates?.let{ stateWeekRules ->
                                if(stateWeekRules.isNotEmpty()){
                                    stateWeekRules.forEach{stateWeekSelected ->
                                        if(state.keycode == stateWeekSelected.keycode){
                                            if(firstState == null){
                                                firstState = state
                                            }
                                            timeEvaluate += state.minutes!!
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Past the weekly limit, the start moves back by the total minutes, while
                    // minutesExceeded holds only the excess. Example: limit 60 h = 3600 and total
                    // 3750 give an excess of 150 and a start 3750 minutes before now.
                    rules.maxHoursOfServiceByWeek?.let{ timeOnWeek ->
                        if(timeEvaluate > timeOnWeek * 60){

                            val incidentStartTime = UtilsGUI.modifyDateFormattedByAddMinutes(
                                UtilsGUI.getDateISO8601(timeZoneID),
                                timeEvaluate * -1)
                            val timeServiceConsume = "Has excedido las horas de servicio a la semana por " +
                                    getTimeToFormatTextToSpeech(timeEvaluate - (timeOnWeek * 60).toInt()) + "."
                            val incident =
                                TravelIncidentFbDto(
                                    208,
                                    firstState!!.title!!,
                                    timeServiceConsume, true, true, incidentStartTime,
                                    timeEvaluate - (timeOnWeek * 60).toInt(),
                                    UtilsGUI.getDateISO8601(timeZoneID), 0, lat, lng, firstState!!.keycode!!,
                                    InterestPoint()
                                )
                            // The incident takes its name and keycode from the first matching
                            // state found.
                            return WeekSummaryBrokenRule(week, incident, firstState!!)
                        }
                    }
                    break
                }

            }

            return null
        }

        fun updateTravelOnFB(client: LoginLicense,
                             driver: LoginDriver,
                             travel: TravelFbDto,
                             drivingRule: DrivingRuleClientFbDto): ArrayList<IncidentReportFbDto>{

            val incidentReports: ArrayList<IncidentReportFbDto>  = arrayListOf()
            // Summaries are rebuilt first, and then each day's rule check runs.
            makeSummariesTravel(travel, drivingRule, driver.timeZone!!)

            val listSummaryDaySummary = travel.events!!
            val listDaysPoint = getDaysAndPoints(listSummaryDaySummary)
            val listPoints = ArrayList(listDaysPoint.keys)
            for (idxPoint in listPoints.indices){
                val points = listDaysPoint[listPoints[idxPoint]]!!
                points.sort()



                //Actualiza incidentes validando por fecha que aun se tiene un incidente abierto, por si cerro la sesion en el mismo día.
                val listIncidentUpdate =
                    updateIncidents(
                        travel, points, validateRules(points,
                        driver.timeZone!!,
                        drivingRule,
                        0.0, 0.0)
                    )
                //Registra las incidencias no existentes en tu log
                listIncidentUpdate.forEach{
                    // Each new incident is logged under action 10 and turned into a report. The
                    // reports are returned, not saved here, and travel.asset must be set.
                    addLogOnTravel(travel, 10,
                        driver.timeZone!!,  it.alertTypeName, it.alertTypeId)
                }

                //Se validan las incidencias activas o nuevas para generar el reporte de incidencias
                listIncidentUpdate.forEach{ incident ->
                    incidentReports.add(
                        IncidentReportFbDto(
                            travel.asset!!.assetId,
                            client.clientId, UtilsGUI.toGMT(
                                UtilsGUI.getDateISO8601(
                                    driver.timeZone ?: "America/Mexico_City"
                                ), driver.timeZone ?: "America/Mexico_City"
                            ), driver.driverId,
                            driver.name + " " + driver.lastName, incident.alertTypeId,
                            incident.alertTypeName, 0.0, "BAJO", 0.0,
                            null, incident.message ?: "", client.userId, client.username
                        )
                    )
                }
            }

            return incidentReports
        }

        /**
         * Obtenemos los datos de una semana desde el rango de semanas por año
         */
        fun getWeekByYearList(yearList: ArrayList<YearSummaryFbDto>, year: Int, weekNumber: Int) : WeekSummaryFbDto?{

            // Looks up the year first, then the first week with the given number; null when either
            // is missing.
            val weekList = getWeeksByYearList(yearList, year)

            if(weekList.isNotEmpty()){
                weekList.forEach{week ->
                    if(week.weekNumber == weekNumber){
                        return week
                    }
                }
            }
            return null
        }
        private fun getWeeksByYearList(yearList: ArrayList<YearSummaryFbDto>, year: Int) : ArrayList<WeekSummaryFbDto>{
            // Returns the stored week list itself, so changes to it reach yearList. An unknown
            // year gives a new empty list.
            yearList.forEach{yearWeek ->
                if(yearWeek.year == year){
                    return yearWeek.weeks
                }
            }
            return arrayListOf()
        }

        /**
         * método para actualizar el rango de semanas por año
         */
        fun updateWeeksOnYearList(yearList: ArrayList<YearSummaryFbDto>, listWeekSummary: ArrayList<WeekSummaryFbDto>){
            // The year comes from the week's start date. Weeks are matched by number within that
            // year.
            listWeekSummary.forEach{ newWeek ->
                val newCalendar = UtilsGUI.getDateISO8601AsCalendar(newWeek.startDate!!)
                val yearCalendar = newCalendar[Calendar.YEAR]
                var yearInserted = false
                for (yearWeek in yearList) {
                    if(yearWeek.year == yearCalendar){
                        var weekInserted = false
                        for (week in yearWeek.weeks) {
                            if(week.weekNumber == newWeek.weekNumber){
                                week.startDate = newWeek.startDate
                                week.endDate = newWeek.endDate

                                for (newDay in newWeek.days) {
                                    var dayInserted = false
                                    for (itDay in week.days) {
                                        // summarySameFolio compares dateInit, not folio. It is
                                        // true when the new day has no dateInit, when the stored
                                        // one has none, or when both are equal.
                                        val summarySameFolio = if(!newDay.dateInit.isNullOrEmpty()) {
                                            itDay.dateInit.isNullOrEmpty() || itDay.dateInit == newDay.dateInit
                                        }else{
                                            true
                                        }
                                        val dayItemCalendar = UtilsGUI.getDateISO8601AsCalendar(itDay.date!!)
                                        val dayItNewCalendar = UtilsGUI.getDateISO8601AsCalendar(newDay.date!!)
                                        // Days are matched by DAY_OF_MONTH, which is unique within
                                        // one week of seven consecutive days. A match copies the
                                        // listed fields, but not date, day, origin, destination or
                                        // uuid.
                                        if(dayItemCalendar[Calendar.DAY_OF_MONTH] == dayItNewCalendar[Calendar.DAY_OF_MONTH] && summarySameFolio){
                                            itDay.vehicleNumber = newDay.vehicleNumber
                                            itDay.dateInit = newDay.dateInit
                                            itDay.dateEnd = newDay.dateEnd
                                            itDay.assetId = newDay.assetId
                                            itDay.incidents = newDay.incidents
                                            itDay.odometer = newDay.odometer
                                            itDay.states = newDay.states
                                            itDay.kilometers = newDay.kilometers
                                            itDay.folio = newDay.folio
                                            dayInserted = true
                                            break
                                        }
                                    }
                                    if(!dayInserted){
                                        // An unmatched day, week or year is appended as the object
                                        // passed in, not as a copy.
                                        week.days.add(newDay)
                                    }
                                }
                                weekInserted = true
                                break
                            }
                        }
                        if(!weekInserted){
                            yearWeek.weeks.add(newWeek)
                        }
                        yearInserted = true
                        break
                    }
                }
                if(!yearInserted) {
                    val yearWeek = YearSummaryFbDto()
                    yearWeek.year =
                        UtilsGUI.getDateISO8601AsCalendar(newWeek.startDate!!)[Calendar.YEAR]
                    yearWeek.weeks.add(newWeek)
                    yearList.add(yearWeek)
                }
            }
        }


        fun getItemCustom(title: String, subtitle: String, bigText: String?, state: StateFbDto) : NotificationItem{
            return NotificationItem(
                title, subtitle, bigText, state)

        }

        fun getDescriptionIncidentByIdType(typeId: Int): String{
            // Describes the alert ids produced here: 201 to 204 by validateRules, 208 by
            // validateRuleWeekSummary and 210 by validateReferenceAndPi. Any other id gives an
            // empty string.
            return  when (typeId) {
                208 -> "Exceso de horas de servicio semanal."
                210 -> "Estás en un punto de riesgo."
                201 -> "Exceso de horas de servicio diarias."
                202 -> "Exceso de horas de manejo diarias."
                203 -> "Exceso de horas de descanso diarias."
                204 -> "Exceso de horas de manejo continuo."
                else ->""
            }
        }


    }
}
