/*
 * Draws the hours-of-service graph for one day of one travel and keeps it in step with the view
 * model. onCreate reads the travel and the day from the intent and builds the HosControl from the
 * first rule's states. It then observes either the current travel or the binnacle list, and each
 * emission runs updateGraph. updateGraph groups the travel's events into days, picks the requested
 * day and its summary, and repaints the time labels and incident lines. Touching the graph
 * repaints it and labels the event under the touched x, and a separate observer shows or hides the
 * speeding dialog.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.graphics.Matrix
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.orhanobut.hawk.Hawk

import java.util.ArrayList
import java.util.SortedMap

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.SummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosControl
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog

import org.koin.android.ext.android.inject

class BinnacleHosGraphActivity : AppCompatActivity() {


    private val vmTravel: TravelViewModel by inject()
    private var travel: TravelFbDto? = null

    /**
     * Events grouped under a day key; rebuilt from the travel's events on each updateGraph and
     * looked up by exact string match against dateActual.
     */
    private var days: SortedMap<String, ArrayList<EventFbDto>> = sortedMapOf()
    private var summaryDay: SummaryFbDto? = null
    /**
     * Starts as the current ISO time but is replaced from the "hos_date" extra before any graph
     * work uses it, so it must use the same day-key format that getDaysAndPoints produces.
     */
    private var dateActual: String = UtilsGUI.Factory.getDateISO8601("America/Mexico_City")
    /**
     * Set in getDayPointsData and passed to setHosTimesOnGraph; stays false until a matching day
     * is found.
     */
    private var isToday = false

    //  Grafica HOS UI
    private var hos: HosControl = HosControl(0f, arrayListOf())
    /**
     * Sorted events of the shown day; when the requested date has no entry, the list from the
     * previous lookup is kept.
     */
    private var listHosPointsByDay = arrayListOf<EventFbDto>()

    private var driver: LoginDriver? = null

    private val speeding: SpeedingDialog by lazy { SpeedingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binnacle_hos_graph)
        driver = LoginDriverController.getActive()

        // Both extras are required; if either is missing the activity finishes without drawing
        // anything.
        if (intent.hasExtra("driver_travel_treatment")) {

            if (intent.hasExtra("hos_date")) {
                val data = intent.getSerializableExtra("driver_travel_treatment") as TravelTreatment
                dateActual = intent.getSerializableExtra("hos_date") as String

                findViewById<TextView>(R.id.hos_title).text = "Bitacora del día $dateActual"


                // Only the first rule's states are used. With no rules loaded, no graph is set up
                // and no travel observer is registered, so the screen stays empty.
                val rules = vmTravel.rules.value
                if (!rules.isNullOrEmpty()) {
                    val states = rules[0].states
                    // Setup Graph
                    setupGraph(states!!)


                    // Obtiene informacion del viaje segun corresponda
                    if (data.isCurrent) {
                        // Each emission of the current travel repaints the graph; a null value
                        // leaves the last drawing on screen.
                        vmTravel.current.observe(this) {
                            travel = it
                            if (travel != null)
                                updateGraph()
                        }
                        vmTravel.current
                    } else {
                        // The binnacle list serves only as a change signal; the travel is looked
                        // up by travelKey on each emission, and a missing key skips the repaint.
                        vmTravel.listBinnacleTravel.observe(this) {
                            travel = vmTravel.getBinnacle(data.travelKey)
                            if (travel != null)
                                updateGraph()
                        }
                        vmTravel.listBinnacleTravel
                    }

                }
            } else {
                finish()
            }


        } else {
            finish()
        }

        findViewById<ImageView>(R.id.img_minimize).setOnClickListener {
            onBackPressed()
        }

        //* Observe speeding alarm
        vmTravel.getSpeedingObserver().observe(this) {
            // The speeding dialog shows only while vel is above 1.5 and the "loc_app" flag stored
            // in Hawk is true, and is hidden otherwise; the isShowing checks keep repeated
            // emissions from stacking dialogs.
            if(it!=null) createLog(it,"CheckLastLocation12")
            if (it.vel > 1.5 && Hawk.get("loc_app", false)) {
                if (!speeding.isShowing) {
                    speeding.show()
                }


            } else {
                if (speeding.isShowing) {
                    speeding.dismiss()
                }
            }
        }
    }


    /**
     * Must run before updateGraph, which repaints the HosControl built here. It is called before
     * any travel observer is registered, so listHosPointsByDay is still empty at this point and
     * the day's times come from the first updateGraph.
     */
    private fun setupGraph(states: ArrayList<StateFbDto>) {
        //* Crea el objeto para generar las graficas horos
        hos = HosControl(resources.displayMetrics.density, states)

        //* Agrega las lineas para mostrar el tiempo recorrido en cada estado de servicio
        hos.createHosGraph()

        //* Coloca las etiquetas de hora en cuando le camio al operador su estado de servicio
        val timeZone = driver?.timeZone ?: "America/Mexico_City"
        hos.setHosTimesOnGraph(listHosPointsByDay, timeZone, isToday)


        //* Apunta la grafica de Hos al imageView
        findViewById<ImageView>(R.id.graph).setImageBitmap(hos.getBitmap())

        //* Crea funcion para mostrar hora de evete cuando el usuario presiona sobre el grafico Hos
        findViewById<ImageView>(R.id.graph).setOnTouchListener { v, event ->

            val inverse = Matrix()
            // The ImageView may scale the bitmap, so the touch point is mapped through the inverse
            // image matrix into bitmap coordinates before it is matched against event positions.
            v.findViewById<ImageView>(R.id.graph).imageMatrix.invert(inverse)
            val touchPoint = floatArrayOf(event.x, event.y)
            inverse.mapPoints(touchPoint)

            // Repaints the base graph and the incident lines before labelling the touched event,
            // in the same order updateGraph uses.
            hos.updateGraph()
            showIncidencesOnGraph()
            val timeZone = driver?.timeZone ?: "America/Mexico_City"
            hos.painEventTimeOnTouch(touchPoint[0], listHosPointsByDay, timeZone){

            }

            // The same bitmap stays attached to the view, so the view is invalidated to show the
            // new drawing.
            v.findViewById<ImageView>(R.id.graph).invalidate()

            // Returning true consumes the gesture, so the view keeps receiving the move events
            // that follow the first press.
            true

        }
    }


    /**
     * Refreshes the day data first, because setHosTimesOnGraph and showIncidencesOnGraph both read
     * listHosPointsByDay and summaryDay, which getDayPointsData sets.
     */
    private fun updateGraph() {
        getDayPointsData(dateActual)
        hos.updateGraph()
        val timeZone = driver?.timeZone ?: "America/Mexico_City"
        hos.setHosTimesOnGraph(listHosPointsByDay, timeZone, isToday)
        showIncidencesOnGraph()
        findViewById<ImageView>(R.id.graph).invalidate()
    }


    private fun getDayPointsData(actualDate: String) {
        // Requires a non-null travel, which both observers check before calling updateGraph. A
        // travel with null events gets an empty list, and days keeps its earlier content.
        travel!!.run {
            if (events != null) {
                days = HosController.Factory.getDaysAndPoints(events!!)
            } else {
                events = arrayListOf()
            }
        }

        if (days.size > 0) {
            days.filter { it.key == actualDate }.run {
                if (isNotEmpty()) {
                    listHosPointsByDay = this[actualDate]!!
                    // sort() orders the list in place by EventFbDto's natural ordering, so the
                    // list stored in days is sorted too.
                    listHosPointsByDay.sort()
                    val timeZone = driver?.timeZone ?: "America/Mexico_City"
                    // isToday is true only when the shown day equals today's formatted date in the
                    // driver's time zone, or in America/Mexico_City when the driver has none.
                    isToday = actualDate == UtilsGUI.Factory.getDateFormatted(
                        UtilsGUI.Factory.getDateISO8601(timeZone)
                    )

                    with(travel!!.summaries) {
                        // With no summaries the method returns before summaryDay is touched, so
                        // summaryDay keeps whatever value it had.
                        if (this.isNullOrEmpty())
                            return

                        // Picks the first summary whose formatted date equals the shown day; when
                        // none matches, summaryDay is left unchanged.
                        find {
                            UtilsGUI.Factory.getDateFormatted(it.date!!) == actualDate
                        }?.let { summaryDay = it }
                    }

                }

            }
        }
    }

    private fun showIncidencesOnGraph() {
        // Incidents are drawn only once the day has points and a summary is loaded.
        if (listHosPointsByDay.isNotEmpty() && summaryDay != null) {
            summaryDay!!.run {
                if (incidents.isNullOrEmpty())
                    return

                for (item in incidents!!) {
                    // Each incident becomes a red line on its state row that starts at the origin
                    // count and spans the difference to the update count; if the two calls return
                    // 630 and 675, the line starts at 630 and spans 45.
                    val offsetTime = UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                        item.originDate!!
                    )
                    val upTime = UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                        item.updateDate!!
                    )
                    // A missing stateKC is passed as an empty string.
                    val stateKC = item.stateKC ?: ""
                    val timeZone = driver?.timeZone ?: "America/Mexico_City"

                    hos.paintRedLine(
                        stateKC,
                        offsetTime,
                        upTime - offsetTime,
                        listHosPointsByDay,
                        timeZone
                    )
                }

            }
        }
    }
}
