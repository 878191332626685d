/*
 * Lets a driver edit one day of a travel logbook on a touchable hours-of-service chart. onCreate
 * takes a working travel from TravelViewModel and a day index from the intent, and processTravel
 * splits the events into days and draws the chosen day's list (listPointsbyday) with HosControl.
 * Touching the chart either selects an event, stored as its index in findState, or picks a free
 * minute, stored in minutesSelected. The add, delete, comment and seekbar controls then change
 * listPointsbyday in place, and updateGraph redraws the chart and paints rule incidents. save
 * folds the day back into travel.events, recomputes incidents and hands the travel to the view
 * model through a result listener.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.SortedMap

import kotlinx.android.synthetic.main.activity_crud_state.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.CatalogComment
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.hos.HosControl
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.hos.HosController.Factory.addHOSPoint
import mx.com.cyvenix.app.hos.hos.HosController.Factory.addLogOnTravel
import mx.com.cyvenix.app.hos.hos.HosController.Factory.deleteHOSPoint
import mx.com.cyvenix.app.hos.hos.HosController.Factory.getDaysAndPoints
import mx.com.cyvenix.app.hos.hos.HosController.Factory.getStateByKeyCode
import mx.com.cyvenix.app.hos.hos.HosController.Factory.getWeekSummary
import mx.com.cyvenix.app.hos.hos.HosController.Factory.makeMergeSamePoints
import mx.com.cyvenix.app.hos.hos.HosController.Factory.updateIncidents
import mx.com.cyvenix.app.hos.hos.HosController.Factory.validateRules
import mx.com.cyvenix.app.hos.hos.HosControllerWeek
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getCountMinutesDayFromDateISO8601
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getDateFormatted
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getDateISO8601
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getDateISO8601AsCalendar
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getDateISO8601FromCalendar
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getDateTimeFromString
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getMinutesDifferenceBetweenDatesISO8601
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.getTimeFromString
import mx.com.cyvenix.app.hos.utils.UtilsGUI.Factory.showToast
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.CommentsAdapter
import mx.com.cyvenix.app.hos.views.adapter.RecyclerViewAdapter
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpinComment
import mx.com.cyvenix.app.hos.views.dialogs.StateDialog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MySelectState

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

class CrudStateActivity : AppCompatActivity(), MySelectState {
    /**
     * Injected through Koin; it supplies the driving rules, the current or stored travel, the
     * comment catalog, speed updates and the persistence call used by save.
     */
    internal val vmTravel: TravelViewModel by inject()
    /**
     * Created on first use; the save paths show it before starting the background save.
     */
    internal val progressDialog: Dialog by lazy {
        LoadingEFLDialog(this)
    }

    /**
     * Holds the result of clone() on the view model's travel; every edit and the final save work
     * on this object, and most code dereferences it with !! after onCreate has set it.
     */
    internal var travel: TravelFbDto? = null

    /**
     * Comment catalog filled by the catalogComment observer and offered as spinner options in
     * SpinComment.
     */
    private var comments = arrayListOf<CatalogComment>()
    /**
     * Assigned in onCreate; being lateinit, it throws if read before onCreate runs.
     */
    private lateinit var backgrounenabled: Drawable
    /**
     * Events of the edited day after sort(). The code treats index 0 as the latest event (the one
     * that may still be open with a blank dateEnd) and the last index as the earliest, so index +
     * 1 is the older neighbour and index - 1 the newer one.
     */
    private var listPointsbyday = arrayListOf<EventFbDto>()
    private lateinit var backgroundisabled: Drawable
    /**
     * Comments of the selected event. setUpCommentsAdapter points it at the event's own comments
     * list, so adds and sorts through it change the event itself.
     */
    internal var listComments = arrayListOf<CommentFbFto>()
    /**
     * Chart minute picked by a touch on empty space; -1 means nothing picked, and addStateEvent
     * does nothing while it stays -1.
     */
    internal var minutesSelected: Int = -1
    private lateinit var backgrounSelected: Drawable
    private var isCurrent: Boolean = false
    /**
     * Set when the day had no events at start-up, so that onSelect re-runs setupStartSelectState
     * after the first event is added and the new event becomes selected.
     */
    private var isFirtsEventOfAll: Boolean = false
    /**
     * Placeholder with zero density and no states; setupHosChart replaces it before any drawing.
     */
    private var hos: HosControl = HosControl(0f, arrayListOf())
    /**
     * Day key to events of that day, produced by getDaysAndPoints; keys are compared against
     * getDateFormatted of a date, and the intent's day index selects a key by its sorted position.
     */
    private var days: SortedMap<String, ArrayList<EventFbDto>> = sortedMapOf()
    /**
     * True while an existing event is selected. It gates the state change in onSelect code 0 and
     * decides whether the start and end time labels are visible.
     */
    private var modeEdit = false
    /**
     * minStart/maxStart bound the selected event's start and minEnd/maxEnd bound its end, all in
     * minutes of the day; getLimitsEditPoint and updateSeekbars fill them.
     */
    private var minEnd = 0
    private var maxStart = 0
    private var maxEnd = 0
    /**
     * Seekbar progress last committed by a drag; a release at the same progress does not repaint.
     */
    private var progressStateStart = 0
    private var progressStateEnd = 0
    /**
     * Index of the selected event in listPointsbyday, or -1 when none is selected; almost every
     * edit reads listPointsbyday[findState].
     */
    private var findState = 0
    /**
     * X coordinate in bitmap pixels, obtained from a touch or from an event's midpoint, used to
     * ask HosControl which event to highlight.
     */
    private var touchPointPosX = 0f
    /**
     * True only between a seekbar's start and stop of tracking, so progress set by code in
     * updateSeekbars does not rewrite the time labels.
     */
    private var startToMove = false
    private var minStart = 0
    /**
     * ISO date string of the day being edited. It is moved one day forward when a new day is
     * created, and save uses its formatted date to find the day's events inside travel.events.
     */
    private var binnacleDayEdit: String = ""
    private var adapter: RecyclerViewAdapter? = null
    private val speeding: SpeedingDialog by lazy { SpeedingDialog(this) }
    private var adapterComments: CommentsAdapter? = null
    internal var driver: LoginDriver? = null
    internal var client: LoginLicense? = null
    internal var drivingRule: DrivingRuleClientFbDto? = null
    internal var travelTreatment: TravelTreatment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crud_state)
        this.run {
            AnalyticsTracker.trackScreenView(this, "Edit Logbook")
            // Throws if no driver is active; later code reads driver with ?. and falls back to
            // America/Mexico_City for the time zone.
            driver = LoginDriverController.active!!
            client = LoginLicenseController.active
            backgroundisabled = ContextCompat.getDrawable(this, R.drawable.btn_disabled)!!
            backgrounenabled =
                ContextCompat.getDrawable(this, R.drawable.solid_color_2_primary_bg_bordered_button)!!
            backgrounSelected = ContextCompat.getDrawable(this, R.drawable.bg_check)!!
        }
        findViewById<ImageView>(R.id.img_expand).visibility = View.GONE
        // Both extras are needed: actual_day picks the day and travel_info says whether this is
        // the current travel or a stored one looked up by key.
        if (intent.hasExtra("actual_day")) {
            val actualDay = intent.getIntExtra("actual_day", 0)
            travelTreatment = intent.getSerializableExtra("travel_info") as TravelTreatment
            val data = vmTravel.rules.value
            // Only the first driving rule is used. Without rules or without the day extra,
            // resultActivity is called with 2 and processTravel is skipped, but the observers
            // below are still registered.
            if (!data.isNullOrEmpty()) {
                drivingRule = data[0]
                if (travelTreatment!!.isCurrent) {
                    // A current travel gets no new_day control; a stored travel is fetched by its
                    // key, and getDataTravel dereferences travel with !!, so a missing one throws
                    // there.
                    travel = vmTravel.current.value?.clone()
                    findViewById<ImageView>(R.id.new_day).visibility = View.GONE
                } else {
                    travel = vmTravel.getBinnacle(travelTreatment!!.travelKey)?.clone()
                }
                processTravel(actualDay)
            } else // If no has any rule
                UtilsGUI.Factory.resultActivity(this, 2, null, null)
        } else {
            UtilsGUI.Factory.resultActivity(this, 2, null, null)
        }
        // Keeps the catalog up to date for the comment dialog while the activity is started.
        vmTravel.catalogComment.observe(this, Observer {
            comments = it
        })
        // Shows the speeding dialog while speed.vel is above 1.5 and the Hawk flag loc_app is true
        // (default false), and dismisses it otherwise; the isShowing checks avoid showing or
        // dismissing it twice.
        vmTravel.speedingObserver.observe(this, { speed ->
            speed?.createLog("CheckLastLocation12")
            if (speed.vel > 1.5 && Hawk.get("loc_app", false)) {
                if (!speeding.isShowing) {
                    speeding.show()
                }
            } else {
                if (speeding.isShowing) {
                    speeding.dismiss()
                }
            }
        })
    }

    /**
     * Function [processTravel] loads the given day and sets up the screen
     * @param actualDay [Int]
     * @return [Unit]
     */
    private fun processTravel(actualDay: Int) {
        // Order matters: getDataTravel must fill listPointsbyday and binnacleDayEdit before the
        // header and chart read them, and both adapters must exist before setupStartSelectState
        // selects the first event through adapter!! and adapterComments!!.
        getDataTravel(actualDay)
        setupDay()
        setupHosChart()
        cleanSeekbars()
        setupToolbar()
        setUpAdapterComments()
        setUpSeekbars()
        setupStatesAdapter()
        setUpBottomButtons()
        setupStartSelectState()
    }

    /**
     * Sets up the controls for an already selected event, the same way the chart touch handler
     * does for a touched event; setupStartSelectState uses it for the first event.
     */
    private fun paintCurrentEvent(event: EventFbDto) {
        cleanSeekbars()
        setUpCommentsAdapter(event)
        modeEdit = true
        adapter!!.itemSelected(
            event.stateKeycode ?: ""
        )
        println("COMENTARIOS $listComments")
        // The comment button becomes "Agregar comentario" when the event has no comments and
        // "Editar comentario" otherwise.
        if (listComments.isEmpty()) syncButtonsOnNewState(
            event.stateKeycode!!,
            true
        )
        else syncButtonsOnNewState(event.stateKeycode!!, false)
        enableControls()

        // This branch is skipped only for the ongoing event, meaning a current travel whose
        // selected index is 0 and starts today; that event gets no seekbars or delete, only add,
        // and modeEdit is set to false.
        if (!(travelTreatment!!.isCurrent && findState == 0 && (isInTheSameDay(
                event.dateInit!!,
                driver?.timeZone ?: "America/Mexico_City"
            )))
        ) {
            getLimitsEditPoint()
            updateSeekbars()
            setUpCommentsAdapter(event)
            disabledAll()
            // isMoreThatCurrent can only be true for a current travel whose event starts today and
            // whose selected time is after now; otherwise add, delete and comment are re-enabled,
            // and edit too when the event has an end.
            if (!isMoreThatCurrent(
                    if (travelTreatment!!.isCurrent) isInTheSameDay(
                        event.dateInit!!,
                        driver?.timeZone ?: "America/Mexico_City"
                    ) else false, minutesSelected
                )
            ) {
                enabledOne(addState)
                enabledOne(deleteState)
                enabledOneText(comentState)
                if (!event.dateEnd.isNullOrBlank()) enabledOne(editState)
            }

            if (recycler_view.visibility == View.VISIBLE) {
                enableButton(editState)
            }

            // These later calls set the final button look, overriding what disabledAll and
            // enabledOne did above.
            enableButton(addState)
            enableButton(deleteState)
            if (event.stateKeycode == "SC") {
                disableButtonInGray(comentState)
            } else {
                enableButton(comentState)
            }

            // An open event (blank end) cannot be deleted and has no end seekbar; only its start
            // time is shown.
            if (event.dateEnd.isNullOrEmpty()) {
                disableButtonInGray(deleteState)
                seekBarEnd.visibility = View.GONE
                txt_startDate.visibility = View.VISIBLE
                txt_startDate.text = getTimeFromString(event.dateInit!!)
            } else {
                enableButton(deleteState)
                seekBarEnd.visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.addState).isClickable = true
            findViewById<Button>(R.id.comentState).isClickable = true
            findViewById<TextView>(R.id.txt_startDate).visibility = View.VISIBLE
            txt_startDate.text = getTimeFromString(event.dateInit!!)
        } else {
            cleanSeekbars()
            setUpCommentsAdapter(event)
            disabledAll()
            modeEdit = false
            enabledOne(addState)
        }
        setUpButtons(event)
        imageBinnacle.invalidate()
        updateTextViews()
        showIncidents()
    }

    private fun setupStartSelectState() {
        // With events, the latest one (index 0) is selected and drawn. With none, the cursor is
        // placed on the current minute and add only shows a hint until a chart touch calls
        // setUpButtons, which replaces this listener.
        hos.updateGraph()
        if (listPointsbyday.size > 0) {
            this.findState = 0
            val event = listPointsbyday[0]
            hos.painLinesOnStateSelected(
                event,
                driver?.timeZone ?: "America/Mexico_City"
            )
            // Stored from getPosXOnGraphFromMinute of the first event's start minute.
            minutesSelected =
                hos.getPosXOnGraphFromMinute(getCountMinutesDayFromDateISO8601(listPointsbyday[0].dateInit!!))
                    .toInt()
            minutesSelected.createLog("MINUTOSSSSFIRTSEVENT")

            paintCurrentEvent(listPointsbyday[0])
            syncButtonsOnNewState(
                listPointsbyday[0].stateKeycode!!,
                listPointsbyday[0].comments!!.isEmpty()
            )
            // The end seekbar is hidden for an open latest event.
            if (listPointsbyday[0].dateEnd.isNullOrEmpty()) {
                seekBarEnd.visibility = View.GONE
            } else {
                seekBarEnd.visibility = View.VISIBLE
            }
            txt_startDate.visibility = View.VISIBLE
            comentState.isClickable = false
        } else {
            hos.painTimeOnMin(
                getCountMinutesDayFromDateISO8601(
                    getDateISO8601(
                        driver?.timeZone ?: "America/Mexico_City"
                    )
                )
            )
            this.isFirtsEventOfAll = true
            enableButton(addState)
            disableButtonInvisible(deleteState)
            disableButtonInvisible(comentState)
            addState.setOnClickListener {
                showToast(this, "Por favor selecciona la hora de inicio del evento en la gráfica")
            }
        }
    }

    private fun getDataTravel(actualDay: Int) {
        // When events exist, the day is the actual_day-th key of the sorted day map, and an index
        // past the last key throws. When events are null or empty they are replaced by an empty
        // list, so save and the new-day code can use events!!.
        if (!travel!!.events.isNullOrEmpty()) {
            days = getDaysAndPoints(travel!!.events!!)
            if (days.size > 0) {
                listPointsbyday = days[ArrayList(days.keys)[actualDay]]!!
                listPointsbyday.sort()
            } else {
                listPointsbyday = arrayListOf()
            }
        } else {
            travel!!.events = arrayListOf()
        }
        // Without events for the day, the edited date comes from the travel's own start date.
        binnacleDayEdit = if (listPointsbyday.size > 0) {
            listPointsbyday[0].dateInit!!
        } else {
            travel!!.information!!.dateInit!!
        }
    }

    private fun setUpBottomButtons() {
        // Both buttons are wired once; save runs off the main thread through doAsync while the
        // loading dialog is showing.
        cancel_edit_binnacle_button.onClick {
            this@CrudStateActivity.onBackPressed()
        }
        save_binnacle_button.onClick {
            progressDialog.show()
            doAsync {
                save()
            }
        }
    }

    private fun setupDay() {
        // Used both at start-up and when a new empty day is created: it refreshes the header for
        // binnacleDayEdit and hides and disables the editing controls.
        setupHeader()
        disabledAll()
        hideAll()
    }

    private fun setupToolbar() {
        toolbar.findViewById<TextView>(R.id.weeSelector).text = "Bitácora del día"
        toolbar.findViewById<ImageView>(R.id.arrow_back_button).visibility = View.GONE
        toolbar.findViewById<ImageView>(R.id.fit_close_button).visibility = View.VISIBLE
        toolbar.findViewById<ImageView>(R.id.fit_close_button).onClick {
            onBackPressed()
        }
    }

    /**
     * Handles the Up action by going back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Function [setupStatesAdapter] construct Adapter with list states and listener
     * @return Unit
     */
    private fun setupStatesAdapter() {
        // Horizontal list of the rule's states with this activity as the MySelectState listener.
        // StateDialog reports with code 1; code 0 in onSelect retypes the selected event.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        adapter = RecyclerViewAdapter(
            this@CrudStateActivity,
            drivingRule!!.states!!,
            this@CrudStateActivity
        )
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
    }

    private fun setUpAdapterComments() {
        // Vertical list showing the selected event's comments; its click callback ignores clicks.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapterComments = CommentsAdapter(
            this@CrudStateActivity, "",
            true
        ) { _, _, _ -> }
        rcv_comentscrud.layoutManager = layoutManager
        rcv_comentscrud.adapter = adapterComments
    }

    /**
     * Function [setupHosChart] construct [HosControl] and set the touch listeners of the chart
     * @return void
     */
    private fun setupHosChart() {
        // Screen density is passed so HosControl sizes the chart in pixels, and the day's events
        // are drawn before the bitmap is attached.
        val factor = this.resources.displayMetrics.density
        hos = HosControl(factor, drivingRule!!.states!!).apply { createHosGraph() }
        hos.setHosTimesOnGraph(
            listPointsbyday,
            driver?.timeZone ?: "America/Mexico_City",
            true
        )
        imageBinnacle.setImageBitmap(hos.getBitmap())
        // The touch is mapped through the inverse of the ImageView matrix into bitmap coordinates,
        // so the X position matches the drawing whatever scaling the view applies.
        imageBinnacle.setOnTouchListener { _, event ->
            val matrix = Matrix()
            imageBinnacle.imageMatrix.invert(matrix)
            val inverse = FloatArray(2).apply { this[0] = event.x;this[1] = event.y }
            matrix.mapPoints(inverse)
            hos.updateGraph()
            touchPointPosX = inverse[0]
            // HosControl returns what lies under the touch and calls this block with the touched
            // event; the block selects it, fills the seekbar limits and sets the buttons.
            val evento = hos.painLimitsOnEventSelectedOnTouch(
                touchPointPosX,
                listPointsbyday,
                driver?.timeZone ?: "America/Mexico_City"
            ) {
                findState = listPointsbyday.indexOf(it)
                val point = hos.painPathOnEventSelected(it, listPointsbyday)
                cleanSeekbars()
                setUpCommentsAdapter(point)
                modeEdit = true
                adapter!!.itemSelected(it.stateKeycode!!)
                if (it.stateKeycode != null) {
                    syncButtonsOnNewState(it.stateKeycode!!, false)
                }
                enableControls()
                getLimitsEditPoint()
                updateSeekbars()
                setUpCommentsAdapter(it)
                disabledAll()
                if (!isMoreThatCurrent(
                        if (travelTreatment!!.isCurrent) isInTheSameDay(
                            it.dateInit!!,
                            driver?.timeZone ?: "America/Mexico_City"
                        ) else false, minutesSelected
                    )
                ) {
                    enabledOne(addState)
                    enabledOne(deleteState)
                    enabledOneText(comentState)
                    if (!it.dateEnd.isNullOrBlank()) enabledOne(editState)
                }

                if (recycler_view.visibility == View.VISIBLE) {
                    enableButton(editState)
                }

                enableButton(addState)
                enableButton(deleteState)
                if (it.stateKeycode == "SC") {
                    disableButtonInGray(comentState)
                } else {
                    enableButton(comentState)
                }

                if (it.dateEnd.isNullOrEmpty()) {
                    disableButtonInGray(deleteState)
                    seekBarEnd.visibility = View.GONE
                } else {
                    enableButton(deleteState)
                    seekBarEnd.visibility = View.VISIBLE
                }
            }
            // indexOf gives -1 when the returned value is not in the list, which is how an
            // empty-space touch clears the selection.
            findState = listPointsbyday.indexOf(evento)
            lyt_fast_options.visibility = View.VISIBLE
            // An entry without a state keycode means empty chart space: the touched minute goes
            // into minutesSelected through the callback, the selection is cleared and only adding
            // stays possible.
            if (evento?.stateKeycode.isNullOrEmpty()) {
                cleanSeekbars()
                setUpCommentsAdapter(evento)
                hos.painEventTimeOnTouch(
                    inverse[0],
                    listPointsbyday,
                    driver?.timeZone ?: "America/Mexico_City"
                ) { minutesSelected = it }
                modeEdit = false
                adapter!!.itemSelected("")
                hideOne(lyt_times)
                hideOne(recycler_view)
                if (listPointsbyday.isNotEmpty() && listPointsbyday[0].dateEnd == "") {
                    disableButtonInGray(addState)
                }
                enableButton(addState)
                disableButtonInvisible(deleteState)
                disableButtonInvisible(comentState)
                enableButton(addState)
                listPointsbyday.createLog("QUESOY")
                // Final result: add is enabled when the day is empty, when the touched minute is
                // before the earliest event's start, or when the travel is not current; otherwise
                // it is hidden.
                if (listPointsbyday.isNotEmpty()) {
                    if (minutesSelected < getCountMinutesDayFromDateISO8601(listPointsbyday[listPointsbyday.size - 1].dateInit!!)) {
                        enableButton(addState)
                    } else {
                        disableButtonInvisible(addState)
                        if (!travelTreatment!!.isCurrent) {
                            enableButton(addState)
                        }
                    }
                }

                if (listPointsbyday.isEmpty()) {
                    enableButton(addState)
                }
            } else {
                // Same set-up as paintCurrentEvent for a touched event, including the special case
                // of the ongoing event of a current travel.
                modeEdit = true
                adapter!!.itemSelected(
                    evento?.stateKeycode ?: ""
                )
                println("COMENTARIOS $listComments")
                if (listComments.isEmpty()) syncButtonsOnNewState(
                    evento?.stateKeycode!!,
                    true
                )
                else syncButtonsOnNewState(evento?.stateKeycode!!, false)
                enableControls()

                if (!(travelTreatment!!.isCurrent && findState == 0 && (isInTheSameDay(
                        evento!!.dateInit!!,
                        driver?.timeZone ?: "America/Mexico_City"
                    )))
                ) {
                    getLimitsEditPoint()
                    updateSeekbars()
                    setUpCommentsAdapter(evento)
                    disabledAll()
                    if (!isMoreThatCurrent(
                            if (travelTreatment!!.isCurrent) isInTheSameDay(
                                evento!!.dateInit!!,
                                driver?.timeZone ?: "America/Mexico_City"
                            ) else false, minutesSelected
                        )
                    ) {
                        enabledOne(addState)
                        enabledOne(deleteState)
                        enabledOneText(comentState)
                        if (!evento!!.dateEnd.isNullOrBlank()) enabledOne(editState)
                    }

                    if (recycler_view.visibility == View.VISIBLE) {
                        enableButton(editState)
                    }

                    enableButton(addState)
                    enableButton(deleteState)
                    if (evento!!.stateKeycode == "SC") {
                        disableButtonInGray(comentState)
                    } else {
                        enableButton(comentState)
                    }

                    if (evento.dateEnd.isNullOrEmpty()) {
                        disableButtonInGray(deleteState)
                        seekBarEnd.visibility = View.GONE
                    } else {
                        enableButton(deleteState)
                        seekBarEnd.visibility = View.VISIBLE
                    }
                } else {
                    cleanSeekbars()
                    setUpCommentsAdapter(evento)
                    disabledAll()
                    modeEdit = false
                    enabledOne(addState)
                }
                // An open event hides the end seekbar. In that case the hide is posted through
                // lifecycleScope, which runs it after the code above has changed visibility.
                if (evento!!.dateEnd.isNullOrEmpty()) {
                    lifecycleScope.launch {
                        seekBarEnd.visibility = View.GONE
                    }
                } else {
                    seekBarEnd.visibility = View.VISIBLE
                }
            }
            // Runs for both kinds of touch so the button listeners capture the touched entry;
            // returning true consumes the touch.
            setUpButtons(evento)
            imageBinnacle.invalidate()
            updateTextViews()
            showIncidents()
            true
        }
        // A touch on the main layout outside the chart hides the quick options panel.
        mainLinear.setOnTouchListener { _, _ ->
            lyt_fast_options.visibility = View.GONE
            true
        }
        img_expand.setOnClickListener {
            // Passes the states, the day's events and the first day key to the full-size graph
            // screen.
            val items = HashMap<String, Any>()
            items["listStates"] = drivingRule!!.states!!
            items["listHosPoints"] = listPointsbyday
            items["hos_date"] = ArrayList(days.keys)[0]
            UtilsGUI.Factory.startActivity(this, BinnacleHosGraphActivity::class.java, items, false)
        }
        img_expandComments.setOnClickListener {

        }
    }

    /**
     * Function [getLimitsEditPoint] evaluate start and end times of the event selected
     * @return [Unit]
     */

    private fun getLimitsEditPoint() {
        // Bounds come from the neighbours. With [0] 14:00–open, [1] 09:00–14:00 and [2]
        // 06:00–09:00, selecting 1 gives minStart 360 (start of [2]), maxStart 840, minEnd 540 and
        // maxEnd equal to [0]'s end or now when it is open. Index 0 gets maxEnd 1439 and the last
        // index gets minStart 0.
        if (this.findState != -1) {
            minStart = if (this.findState != listPointsbyday.size - 1) {
                getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState + 1].dateInit ?: "")
            } else {
                0
            }
            val dateE = (listPointsbyday[this.findState].dateEnd ?: (getDateISO8601(
                driver?.timeZone ?: "America/Mexico_City"
            )))
            maxStart = getCountMinutesDayFromDateISO8601(dateE)

            minEnd =
                getCountMinutesDayFromDateISO8601(
                    listPointsbyday[this.findState].dateInit ?: (getDateISO8601(
                        driver?.timeZone ?: "America/Mexico_City"
                    ))
                )
            maxEnd = if (this.findState != 0) getCountMinutesDayFromDateISO8601(
                listPointsbyday[this.findState - 1].dateEnd
                    ?: (getDateISO8601(
                        driver?.timeZone ?: "America/Mexico_City"
                    ))
            ) else (23 * 60) + 59
        }
    }

    private fun setUpCommentsAdapter(eventFbDto: EventFbDto?) {
        listComments = arrayListOf()
        // Points listComments at the event's own list. With more than one comment they are sorted
        // by their dateInit strings, the adapter gets them, and the empty-state message replaces
        // the list when there are none.
        listComments = eventFbDto?.comments ?: arrayListOf()
        if (listComments.size > 1) {
            listComments.sortWith(compareBy { it.dateInit })
        }
        adapterComments!!.addItems(listComments)
        if (listComments.isEmpty()) {
            rcv_comentscrud.visibility = View.GONE
            msg_uncomment.visibility = View.VISIBLE
        } else {
            rcv_comentscrud.visibility = View.VISIBLE
            msg_uncomment.visibility = View.GONE
        }
    }

    /**
     * Enables a text view without restyling it, unlike enableButton.
     */
    private fun enabledOneText(textView: TextView) {
        textView.isEnabled = true
    }

    /**
     * Function [setUpButtons] sets the click listeners of the action buttons
     * @return [Unit]
     */

    private fun setUpButtons(eventFbDto: EventFbDto?) {
        // The listeners are rebound on every selection so they capture the current event.
        deleteState.setOnClickListener {
            // Delete needs a non-empty day, a selection and an event. It writes a travel log entry
            // with code 4's counterpart 5 and the state's title, keycode and start, then removes
            // the point, merges equal neighbours and clears the selection.
            if (listPointsbyday.size > 0 && findState != -1 && eventFbDto != null) {
                val state =
                    getStateByKeyCode(eventFbDto.stateKeycode!!, drivingRule!!.states!!)!!
                addLogOnTravel(
                    travel!!,
                    5,
                    driver?.timeZone ?: "America/Mexico_City",
                    "${state.title} [${state.keycode}] : ${getDateTimeFromString(listPointsbyday[findState].dateInit!!)}",
                    0
                )
                deleteHOSPoint(eventFbDto, findState, listPointsbyday)
                makeMergeSamePoints(listPointsbyday)
                this.findState = -1
                updateAllComments()
                updateGraph(null)
                cleanSeekbars()
                disabledAll()
                syncViewOnDeletedState()
            }
        }
        // Opens the state picker with request code 1; the choice comes back through onSelect and
        // addStateEvent.
        addState.setOnClickListener {
            StateDialog(
                this,
                drivingRule!!.states!!,
                this as MySelectState,
                1
            ).showDialog()
        }
        // Shows the time seekbars and the state list for the selected event.
        editState.setOnClickListener {
            hideAll()
            showOne(lyt_times)
            showOne(recycler_view)
        }
        // save(false) first folds the current day into travel.events without persisting. The date
        // then moves one day forward, and a day that already exists in the logbook is refused.
        new_day.onClick {
            listPointsbyday.createLog("LISTADETODOSLOSDIAS?")
            save(false)
            var newDay = true
            listPointsbyday = arrayListOf()
            val calendar = getDateISO8601AsCalendar(binnacleDayEdit)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            binnacleDayEdit = getDateISO8601FromCalendar(calendar)
            if (travel!!.events != null) {
                days = getDaysAndPoints(travel!!.events!!)
                if (days.size > 0 && days.keys.any { it == getDateFormatted(binnacleDayEdit) }) newDay =
                    false
            }

            if (newDay) {
                val today =
                    getDateISO8601AsCalendar(getDateISO8601(driver?.timeZone ?: "America/Mexico_City"))
                // Compares only the day-of-year fields of the next day and today; a later day is
                // refused, otherwise an empty chart is drawn and add waits for a touch.
                if (calendar[Calendar.DAY_OF_YEAR] > today[Calendar.DAY_OF_YEAR]) {
                    showToast(applicationContext, "No se puede crear un nuevo día posterior al día de hoy.")
                } else {
                    hos.clearGraph()
                    hos.setHosTimesOnGraph(
                        listPointsbyday,
                        driver?.timeZone ?: "America/Mexico_City",
                        true
                    )
                    hos.updateGraph()
                    setupDay()
                    enableButton(addState)
                    addState.setOnClickListener {
                        showToast(applicationContext, "Por favor selecciona la hora de inicio del evento en la gráfica")
                    }
                    disableButtonInvisible(deleteState)
                    disableButtonInvisible(comentState)
                }
            } else showToast(applicationContext, "No se puede crear un nuevo día porque ya existe en la bitácora.")
        }
        // Reads listPointsbyday[findState], so an index of -1 throws here. Events with keycode SC
        // refuse comments; otherwise the first existing comment is edited or, with none, a new one
        // is created.
        comentState.setOnClickListener {
            val hashMap = HashMap<String, Any>()
            hashMap["listHosComments"] = listPointsbyday[this.findState]
            hashMap["position"] = this.findState
            listComments = eventFbDto?.comments ?: arrayListOf()
            findState.createLog("STATEPARAVERQUEONDA")
            hashMap["listHosComments"]?.let { it.createLog("COMENTARIOS") }
            if (listPointsbyday[this.findState].stateKeycode != "SC") {
                if (listComments.isNotEmpty()) {
                    SpinComment(
                        context = this,
                        spinnerList = comments,
                        typeOfEventClicked = eventFbDto?.stateKeycode,
                        supportFragment = supportFragmentManager,
                        timeZoneID = driver?.timeZone ?: "America/Mexico_City",
                        currentComment = listComments[0],
                        isEdit = false,
                        callback = { _, _ ->
                            reOrderComments(eventFbDto)
                            eventFbDto?.comments = listComments
                            setUpCommentsAdapter(eventFbDto)
                        }
                    ).showDialog()
                } else {
                    SpinComment(
                        context = this,
                        spinnerList = comments,
                        typeOfEventClicked = eventFbDto?.stateKeycode,
                        supportFragment = supportFragmentManager,
                        timeZoneID = driver?.timeZone ?: "America/Mexico_City",
                        currentComment = CommentFbFto(),
                        isEdit = false,
                        callback = { _, comment ->
                            listComments.add(comment)
                            orderAndPushAdapter()
                            reOrderComments(eventFbDto)
                            eventFbDto?.comments = listComments
                            setUpCommentsAdapter(eventFbDto)
                            syncButtonsOnNewState(eventFbDto?.stateKeycode ?: "", false)
                        }
                    ).showDialog()
                }
            } else {
                showToast(this, "No se pueden agregar comentarios a este evento.")
            }
        }
    }

    private fun syncViewOnDeletedState() {
        // After a delete the cursor goes to the current minute, the editors are hidden and add
        // only shows a hint until the chart is touched again.
        val currentTime = getCountMinutesDayFromDateISO8601(
            getDateISO8601(
                driver?.timeZone ?: "America/Mexico_City"
            )
        )
        hos.painTimeOnMin(currentTime)
        lyt_times.visibility = View.GONE
        recycler_view.visibility = View.GONE
        enableButton(addState)
        disableButtonInvisible(deleteState)
        disableButtonInvisible(comentState)
        addState.setOnClickListener {
            showToast(this@CrudStateActivity, "Por favor selecciona la hora de inicio del evento en la gráfica")
        }
    }

    /**
     * Sorts the comments by comparing their dateInit strings; it does not touch the adapter.
     */
    internal fun orderAndPushAdapter() {
        if (listComments.size > 1) {
            listComments.sortWith(compareBy { it.dateInit })
        }
    }

    /**
     * Makes consecutive comments touch: each non-last comment ends where the next begins. When a
     * comment's end is after the next one's end (the next lies inside it), it is split. Example: A
     * 08:00–12:00 and B 09:00–10:00 become A 08:00–09:00, B 09:00–10:00 and a copy of A's text
     * from 10:00–12:00. The method returns after the first split.
     */
    internal fun reOrderComments(it: EventFbDto?) {
        if (!listComments.isNullOrEmpty()) {
            val end = listComments.lastIndex
            for (i in listComments.withIndex()) {
                if (i.index != end) {
                    if (i.value.dateEnd != "") {
                        if (getDateISO8601AsCalendar(i.value.dateEnd)
                                .before(getDateISO8601AsCalendar(listComments[i.index + 1].dateInit))
                        ) {
                            listComments[i.index].dateEnd =
                                listComments[i.index + 1].dateInit
                        } else if (listComments[i.index + 1].dateEnd != "") {
                            if (getDateISO8601AsCalendar(i.value.dateEnd)
                                    .after(getDateISO8601AsCalendar(listComments[i.index + 1].dateEnd))
                            ) {
                                val newPost = CommentFbFto(
                                    (listComments[i.index + 1].dateEnd), (i.value.dateEnd),
                                    i.value.comment
                                )
                                listComments[i.index].dateEnd =
                                    listComments[i.index + 1].dateInit
                                listComments.add(newPost)
                                orderAndPushAdapter()
                                return
                            } else {
                                listComments[i.index].dateEnd =
                                    listComments[i.index + 1].dateInit
                            }
                        } else {
                            listComments[i.index].dateEnd =
                                listComments[i.index + 1].dateInit
                        }
                    } else {
                        listComments[i.index].dateEnd =
                            listComments[i.index + 1].dateInit
                    }
                } else {
                    // A last comment without an end takes the event's end, or "" when the event
                    // has none.
                    if (i.value.dateEnd == "") {
                        listComments[i.index].dateEnd = (it?.dateEnd ?: "")
                    }
                }
            }
        }
    }

    /**
     * Disables the four action buttons without changing their look; callers restyle them
     * afterwards.
     */
    private fun disabledAll() {
        addState.isEnabled = false
        deleteState.isEnabled = false
        editState.isEnabled = false
        comentState.isEnabled = false
    }

    /**
     * Enables the button and tints it with the main color without changing its drawable.
     */
    private fun enabledOne(textView: Button) {
        textView.isEnabled = true
        textView.backgroundTintList =
            ContextCompat.getColorStateList(
                textView.context,
                R.color.hosMainColor
            )
    }

    private fun hideAll() {
        recycler_view.visibility = View.GONE
        lyt_times.visibility = View.GONE
    }

    private fun showOne(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun hideOne(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Runs the rules over the displayed day and paints each incident red from its origin minute
     * for its length. Example: origin 10:00 and update 11:30 give start 600 and length 90, while a
     * zero or negative length is not painted.
     */
    private fun showIncidents() {
        val timeZone = driver?.timeZone ?: "America/Mexico_City"
        val rules =
            validateRules(listPointsbyday, timeZone, drivingRule!!, 0.0, 0.0)
        for (rule in rules) {
            val start = getCountMinutesDayFromDateISO8601(rule.originDate!!)
            val end = getCountMinutesDayFromDateISO8601(rule.updateDate!!) - start
            if (end > 0) {
                hos.paintRedLine(rule.stateKC ?: "", start, end, listPointsbyday, timeZone)
            }
        }
    }

    private fun setUpSeekbars() {
        skb_startDate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // During a drag only the start label is previewed; the event itself changes when
                // the drag is released.
                if (startToMove) {
                    updateTextViews(
                        dateStart = getDateFromMinutesOfDate(
                            getMinutesChanged(
                                p1,
                                true
                            ),
                            listPointsbyday[findState].dateInit!!
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                startToMove = true
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Both branches commit the new progress, so only a release at the starting
                // progress skips the repaint.
                if (p0?.progress ?: 0 < progressStateStart) rePaintGraph(p0!!.progress * 1, 0)
                else if (p0?.progress ?: 0 > progressStateStart) rePaintGraph(
                    p0!!.progress,
                    0
                )
                progressStateStart = p0?.progress ?: 0
                startToMove = false
            }
        })
        skb_endDate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // During a drag the end label is previewed. An open event uses 23:59:59 of its
                // start day as the base date.
                if (startToMove) {
                    val minutes = getMinutesChanged(
                        p1,
                        false
                    )
                    val date = if (listPointsbyday[findState].dateEnd.isNullOrBlank()) {
                        getDateFromMinutesOfDate(
                            minutes,
                            closeDay(listPointsbyday[findState].dateInit!!)
                        )
                    } else {
                        getDateFromMinutesOfDate(
                            minutes,
                            listPointsbyday[findState].dateEnd
                                ?: closeDay(
                                    listPointsbyday[findState].dateInit!!
                                )
                        )
                    }
                    updateTextViews(
                        dateEnd = date
                    )
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                startToMove = true
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // As with the start bar, any change of progress is committed as type 1 (end), then
                // stored as the new baseline.
                if (p0?.progress ?: 0 < progressStateEnd) rePaintGraph(p0!!.progress * 1, 1)
                else if (p0?.progress ?: 0 > progressStateEnd) rePaintGraph(
                    p0!!.progress,
                    1
                )
                progressStateEnd = p0?.progress ?: 0
                startToMove = false
            }
        })
    }

    /**
     * Applies a seekbar change as a minute delta. Type 0 moves the selected start and the older
     * neighbour's end together; type 1 moves the selected end and the newer neighbour's start
     * together. The comments, seekbars, chart and labels are then recomputed.
     */
    private fun rePaintGraph(value: Int, type: Int) {
        if (type == 0) {
            // Example: minStart 360 and start 09:00 (540) give a baseline progress of 180;
            // releasing at 200 gives a delta of 20, so the start becomes 09:20 and the older
            // neighbour's end is moved by the same 20 minutes.
            val value1 = getMinutesChanged(value, true)
            if (this.findState != listPointsbyday.size - 1) listPointsbyday[this.findState + 1].dateEnd =
                getDateFromMinutesOfDate(
                    value1, (listPointsbyday[this.findState + 1].dateEnd
                        ?: (getDateISO8601(
                            driver?.timeZone ?: "America/Mexico_City"
                        )))
                )
            listPointsbyday[this.findState].dateInit =
                getDateFromMinutesOfDate(
                    value1,
                    (listPointsbyday[this.findState].dateInit ?: (getDateISO8601(
                        driver?.timeZone ?: "America/Mexico_City"
                    )))
                )
        } else {
            val value1 = getMinutesChanged(value, false)
            val date = if (listPointsbyday[this.findState].dateEnd.isNullOrBlank()) {
                getDateFromMinutesOfDate(
                    value1,
                    closeDay(listPointsbyday[this.findState].dateInit!!)
                )
            } else {
                getDateFromMinutesOfDate(
                    value1,
                    listPointsbyday[this.findState].dateEnd
                        ?: closeDay(listPointsbyday[this.findState].dateInit!!)
                )
            }
            if (this.findState != 0) listPointsbyday[this.findState - 1].dateInit =
                getDateFromMinutesOfDate(
                    value1, (listPointsbyday[this.findState - 1].dateInit
                        ?: (getDateISO8601(
                            driver?.timeZone ?: "America/Mexico_City"
                        )))
                )
            listPointsbyday[this.findState].dateEnd = date
        }
        updateAllComments()
        updateSeekbars()
        updateGraph(null)
        updateTextViews()
    }

    private fun updateAllComments() {
        // Every event's comment spans are stretched to its current length, since moving one
        // boundary changes two events.
        for (event in listPointsbyday) {
            updateComments(event)
        }
    }

    /**
     * Must run after getLimitsEditPoint, which supplies minStart and maxEnd; minEnd and maxStart
     * are recomputed here from the selected event.
     */
    private fun updateSeekbars() {
        skb_startDate.isEnabled = true
        skb_endDate.isEnabled = true
        minEnd =
            getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateInit!!)
        // With the example limits, the end bar gets max maxEnd − 540 and the start bar gets max
        // 840 − 360 = 480 with progress 540 − 360 = 180, so progress is always an offset from the
        // lower limit.
        skb_endDate.max = maxEnd - minEnd
        progressStateEnd =
            getCountMinutesDayFromDateISO8601(
                listPointsbyday[this.findState].dateEnd
                    ?: getDateISO8601FromCalendar(
                        getDateISO8601AsCalendar(
                            getDateISO8601(
                                driver?.timeZone ?: "America/Mexico_City"
                            )
                        )
                    )
            ) - minEnd
        skb_endDate.progress = progressStateEnd
        maxStart = getCountMinutesDayFromDateISO8601(
            listPointsbyday[this.findState].dateEnd ?: (closeDay(
                listPointsbyday[this.findState].dateInit!!
            ))
        )
        skb_startDate.max = maxStart - minStart
        progressStateStart =
            getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateInit ?: "") - minStart
        skb_startDate.progress = progressStateStart
        // On a current travel, the event just before the ongoing one (index 1) cannot have its end
        // moved while it starts today.
        if (travelTreatment!!.isCurrent) {
            if (this.findState == 1 && isInTheSameDay(
                    listPointsbyday[this.findState].dateInit!!,
                    driver?.timeZone ?: "America/Mexico_City"
                )
            ) skb_endDate.isEnabled = false
        }
    }

    /**
     * Turns progress into a minute delta from the event's present position: progress minus
     * (current start − minStart) for the start bar, or progress minus (current end − minEnd) for
     * the end bar.
     */
    private fun getMinutesChanged(value: Int, isDateInit: Boolean): Int {
        when (isDateInit) {
            true -> {
                return if (value >= 0) {
                    value - (getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateInit!!) - minStart)
                } else {
                    val minutesHowFast =
                        getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateInit!!)
                    if (value > 0) 0 else value
                }
            }
            false -> {
                return if (value >= 0) {
                    value - (getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateEnd!!) - minEnd)
                } else {
                    val minutesHowFast =
                        getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateEnd!!)
                    if (value > 0) 0 else value
                }
            }
        }
    }

    /**
     * Stretches the comments over the event in proportion to their old lengths, using integer
     * division. Example: an event 08:00–12:00 (240) with comments of 60 and 60 (sum 120) gives
     * each 120 minutes, so 08:00–10:00 and 10:00–12:00. An open event is measured up to now.
     */
    private fun updateComments(it: EventFbDto) {
        val timeEvent = getMinutesDifferenceBetweenDatesISO8601(
            it.dateInit!!,
            (it.dateEnd ?: (getDateISO8601(
                driver?.timeZone ?: "America/Mexico_City"
            )))
        )
        if (it.comments != null && (it.comments)!!.size > 0) {
            val comments = it.comments!!
            if (comments.size > 1) {
                comments.sortWith(compareBy { comment -> comment.dateInit })
            }
            val sizeToCalc = comments.sumBy { comment ->
                getMinutesDifferenceBetweenDatesISO8601(comment.dateInit, comment.dateEnd)
            }
            val start = 0
            val end = comments.lastIndex
            var incrDate = 0
            comments.forEachIndexed { index, comment ->
                val timeComment =
                    when {
                        sizeToCalc > 0 -> getMinutesDifferenceBetweenDatesISO8601(
                            comment.dateInit,
                            comment.dateEnd
                        ) * timeEvent / sizeToCalc
                        else -> getMinutesDifferenceBetweenDatesISO8601(
                            comment.dateInit,
                            comment.dateEnd
                        ) * timeEvent
                    }
                // The first comment starts at the event's start and later ones at the start plus
                // the accumulated minutes; the last always ends at the event's end or now, which
                // absorbs any rounding.
                when (index) {
                    start -> comment.dateInit = it.dateInit!!
                    else -> comment.dateInit = getDateFromMinutesOfDate(
                        getCountMinutesDayFromDateISO8601(it.dateInit!!) + incrDate,
                        it.dateInit!!,
                        true
                    )
                }
                when (index) {
                    end -> {
                        comment.dateEnd = (it.dateEnd ?: (getDateISO8601(
                            driver?.timeZone ?: "America/Mexico_City"
                        )))
                    }
                    else -> {
                        comment.dateEnd =
                            getDateFromMinutesOfDate(
                                getCountMinutesDayFromDateISO8601(comment.dateInit) + timeComment,
                                it.dateInit!!,
                                true
                            )
                    }
                }
                incrDate += timeComment
            }
        }
    }

    /**
     * Zeroes and disables both seekbars so no earlier event's range stays active.
     */
    private fun cleanSeekbars() {
        skb_startDate.max = 0
        skb_startDate.progress = 0
        skb_startDate.isEnabled = false
        skb_endDate.max = 0
        skb_endDate.progress = 0
        skb_endDate.isEnabled = false
    }

    /**
     * Redraws the whole chart from listPointsbyday, then re-highlights the selected event, or the
     * new one when nothing is selected, by touching its midpoint. Example: 09:00–14:00 gives 300 /
     * 2 + 540 = 690 minutes. Incidents are painted last.
     */
    private fun updateGraph(newEvent: EventFbDto?) {
        hos.clearGraph()
        val timeZone = driver?.timeZone ?: "America/Mexico_City"
        hos.setHosTimesOnGraph(listPointsbyday, timeZone, true)
        hos.updateGraph()
        if (findState != -1) {
            touchPointPosX =
                hos.getPosXOnGraphFromMinute(
                    getMinutesDifferenceBetweenDatesISO8601(
                        listPointsbyday[this.findState].dateInit!!,
                        listPointsbyday[this.findState].dateEnd!!
                    ) / 2 + getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateInit!!)
                )
            hos.painLimitsOnEventSelectedOnTouch(
                touchPointPosX,
                listPointsbyday,
                timeZone
            ) { }

        } else if (newEvent != null) {
            touchPointPosX =
                hos.getPosXOnGraphFromMinute(
                    getMinutesDifferenceBetweenDatesISO8601(
                        newEvent.dateInit!!,
                        newEvent.dateEnd!!
                    ) / 2 + getCountMinutesDayFromDateISO8601(newEvent.dateInit!!)
                )
            hos.painLimitsOnEventSelectedOnTouch(
                touchPointPosX,
                listPointsbyday,
                timeZone
            ) { }
        }
        showIncidents()
        imageBinnacle.invalidate()
    }

    private fun updateTextViews(dateStart: String = "", dateEnd: String = "") {
        // An empty argument means "use the selected event's time", and an empty label is used when
        // nothing is selected; both labels are visible only in edit mode.
        val start = if (dateStart == "") {
            if (this.findState != -1) {
                getTimeFromString(listPointsbyday[this.findState].dateInit!!)
            } else ""
        } else {
            getTimeFromString(dateStart)
        }
        txt_startDate.run {
            text = start
            visibility = if (modeEdit) View.VISIBLE else View.GONE
        }
        val end = if (dateEnd == "") {
            if (this.findState != -1) {
                getTimeFromString(listPointsbyday[this.findState].dateEnd!!)
            } else ""
        } else {
            getTimeFromString(dateEnd)
        }
        txt_endDate.run {
            text = end
            visibility = if (modeEdit) View.VISIBLE else View.GONE
        }
    }

    /**
     * Function [getDateFromMinutesOfDate] construct date with a date base and minutes to calculate finale Date
     * @param minute [Int]
     * @param dateBase [String]
     * @param clearMinutes [Boolean] takes [minute] as the minute of the day instead of adding it
     * @return [String]
     */
    private fun getDateFromMinutesOfDate(
        minute: Int,
        dateBase: String,
        clearMinutes: Boolean = false
    ): String {
        // With clearMinutes the minute is treated as a minute of the day on the base date: 615
        // gives HOUR 10 and MINUTE 15, so 10:15. A lenient Calendar rolls HOUR above 11 into the
        // afternoon, so 800 gives 13:20. Without it, the minutes are added and can cross into
        // another day.
        val dateStartCal =
            getDateISO8601AsCalendar(dateBase)
        if (clearMinutes) {
            dateStartCal[Calendar.AM_PM] = 0
            dateStartCal[Calendar.HOUR_OF_DAY] = 0
            dateStartCal[Calendar.HOUR] = minute / 60
            dateStartCal[Calendar.MINUTE] = minute % 60
        } else {
            dateStartCal.add(Calendar.MINUTE, minute)
        }
        return getDateISO8601FromCalendar(dateStartCal)
    }

    /**
     * Same date at 23:59:59; it is used as the end of an open event.
     */
    private fun closeDay(point: String): String {
        val cal = getDateISO8601AsCalendar(point)
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        return getDateISO8601FromCalendar(cal)
    }

    /**
     * Function [isMoreThatCurrent] evaluate whether the selected time is later than the current hour
     * @param isCurr [Boolean]
     * @param timeSelected [Int]
     * @return [Boolean]
     */
    private fun isMoreThatCurrent(isCurr: Boolean, timeSelected: Int): Boolean {
        val timeZone = driver?.timeZone ?: "America/Mexico_City"
        return isCurr && (timeSelected > getCountMinutesDayFromDateISO8601(getDateISO8601(timeZone)))
    }

    /**
     * Function [isInTheSameDay] evaluate that the date is in the current day
     * @param date1 [String]
     * @param timeZoneID [String]
     * @return [Boolean]
     */
    private fun isInTheSameDay(date1: String, timeZoneID: String): Boolean {
        return getDateISO8601AsCalendar(date1)[Calendar.DAY_OF_YEAR] == getDateISO8601AsCalendar(
            getDateISO8601(
                timeZoneID
            )
        )[Calendar.DAY_OF_YEAR]
    }

    /**
     * Function [setupHeader] set header with travel information
     * @return void
     */
    private fun setupHeader() {
        // Odometer and distance are left blank; the date shown is the edited day.
        source.text = travel!!.information!!.origin
        destination.text = travel!!.information!!.destination
        drivertext.text = "${driver?.name} ${driver?.lastName}"
        vehicle.text =
            "${travel!!.asset!!.vehicleNumber} ${travel!!.asset!!.brandName} ${travel!!.asset!!.modelName} [${travel!!.asset!!.plateNumber}]"
        odometertext.text = ""
        kilometersbyday.text = ""
        date.text = getDateFormatted(binnacleDayEdit)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        // New day is offered only when the edited day is not today and no event starts exactly at
        // the next day's computed instant; the comparison uses the full ISO string, time included.
        val calendar = getDateISO8601AsCalendar(binnacleDayEdit)
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val dateOrigin = getDateFormatted(binnacleDayEdit)
        val dateDestiny =
            getDateFormatted(getDateISO8601(driver?.timeZone ?: "America/Mexico_City"))
        val isSame = dateOrigin == dateDestiny
        menu?.findItem(R.id.action_newDay)?.isVisible =
            !isSame && (travel?.events?.filter {
                it.dateInit == getDateISO8601FromCalendar(
                    calendar
                )
            })?.isEmpty() ?: false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Same flow as the new_day button, but without the future-day check;
            // invalidateOptionsMenu re-evaluates the item's visibility for the new date.
            R.id.action_newDay -> {
                var newDay = true
                save(false)
                listPointsbyday = arrayListOf()
                val calendar = getDateISO8601AsCalendar(binnacleDayEdit)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                binnacleDayEdit = getDateISO8601FromCalendar(calendar)
                if (travel!!.events != null) {
                    days = getDaysAndPoints(travel!!.events!!)
                    if (days.size > 0 && days.keys.any {
                            it == getDateFormatted(binnacleDayEdit)
                        })
                        newDay = false
                }
                if (newDay) {
                    hos.clearGraph()
                    hos.setHosTimesOnGraph(
                        listPointsbyday,
                        driver?.timeZone ?: "America/Mexico_City",
                        true
                    )
                    hos.updateGraph()
                    setupDay()
                    invalidateOptionsMenu()
                } else {
                    showToast(this, "No se puede crear un nuevo día porque ya existe en la bitácora.")
                }
            }
            R.id.action_save -> {
                progressDialog.show()
                doAsync {
                    save()
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
        // Every branch ends here, so the result always comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Removes the first travel event dated on the edited day and breaks out, which keeps the loop
     * from running on after the list has changed, then recurses; this repeats once per such event.
     * When none remain, the day's merged events are appended.
     */
    fun save(isSave: Boolean = true) {
        var finded = false
        for (events in travel!!.events!!) {
            if (getDateFormatted(events.dateInit!!) == getDateFormatted(binnacleDayEdit)) {
                travel!!.events!!.remove(events)
                finded = true
                break
            }
        }
        if (!finded) {
            HosController.Factory.makeMergeSamePoints(listPointsbyday)
            listPointsbyday.forEach { state ->
                travel!!.events!!.add(state)
            }
            // A full save rebuilds summaries and incidents from scratch for every day, then asks
            // the view model to remove the stored summaries and events, passing a listener whose
            // next step launches saveTravelProcess on the main dispatcher.
            if (isSave) {
                travel!!.summaries = arrayListOf()
                travel!!.incidents = arrayListOf()
                days = getDaysAndPoints(travel!!.events!!)
                days.forEach {
                    val incidents = validateRules(
                        it.value,
                        driver?.timeZone ?: "America/Mexico_City",
                        drivingRule!!,
                        0.0,
                        0.0
                    )
                    updateIncidents(travel!!, it.value, incidents)
                }

                val nextFunction = {
                    CoroutineScope(Dispatchers.Main).launch {
                        saveTravelProcess()
                    }
                }
                vmTravel.removeSummariesAndEvents(
                    travelTreatment?.isCurrent ?: false,
                    travel?.keyId ?: "",
                    saveResultListener(nextFunction)
                )
            }
        } else {
            save(isSave)
        }
    }

    /**
     * Builds the weekly controller from the logged client and driver (both dereferenced with !!),
     * computes week summaries from the travel's summaries starting at the rule's first week day,
     * stores them with index 0 and returns them.
     */
    internal fun updateWeeks(): ArrayList<WeekSummaryFbDto> {
        val binnacleControlWeek = HosControllerWeek(
            this,
            client?.clientId!!,
            driver?.driverId!!,
            driver?.timeZone ?: "America/Mexico_City",
            null
        )
        val weekSummary =
            getWeekSummary(travel!!.summaries, drivingRule!!.dayIniWeek!!)
        binnacleControlWeek.saveWeekSummary(0, weekSummary)
        return weekSummary
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request 6 with result 1. The returned comment list replaces the comments of
        // the event at the returned position, and the list and chart are refreshed.
        if ((requestCode == 6) && (resultCode == 1)) {
            val list = data!!.getSerializableExtra("listHosComments") as ArrayList<CommentFbFto>
            val position = data.getSerializableExtra("position") as Int
            listPointsbyday[position].comments = list
            listComments = list
            adapterComments!!.addItems(listComments)
            updateGraph(null)
            imageBinnacle.invalidate()
        }
    }

    override fun onSelect(requestCode: Int, stateFbDto: StateFbDto?) {
        when (requestCode) {
            // Code 0 retypes the selected event, only in edit mode and only with a selection. The
            // chart is redrawn with the new state, and an open event keeps delete grey and the end
            // seekbar hidden.
            0 -> {
                if (modeEdit) {
                    if (stateFbDto != null) {
                        if (this.findState != -1) {
                            listPointsbyday[this.findState].stateKeycode = stateFbDto.keycode
                            adapter!!.itemSelected(stateFbDto.keycode!!)
                            updateGraph(listPointsbyday[this.findState])
                            if (listComments.isEmpty()) syncButtonsOnNewState(
                                stateFbDto.keycode!!,
                                true
                            )
                            else syncButtonsOnNewState(stateFbDto.keycode!!, false)
                            if (listPointsbyday[this.findState].dateEnd.isNullOrEmpty()) {
                                disableButtonInGray(deleteState)
                                seekBarEnd.visibility = View.GONE
                            }
                            imageBinnacle.invalidate()
                        }
                    }
                }
            }
            // Code 1 adds a new event; on an initially empty day the first event is then selected
            // through setupStartSelectState.
            1 -> {
                if (stateFbDto != null) {
                    addStateEvent(stateFbDto)
                    if (isFirtsEventOfAll) {
                        setupStartSelectState()
                        isFirtsEventOfAll = false
                    }
                    imageBinnacle.invalidate()
                }
            }
        }
    }

    private fun addStateEvent(it: StateFbDto) {
        if (minutesSelected != -1) {
            var event: EventFbDto? = null
            // With no selection there are three cases. Before the earliest event, a new event runs
            // from the picked minute to that event's start; for example, earliest 06:00 and pick
            // 300 give 05:00–06:00. Otherwise it runs from the latest event's end to the pick,
            // unless the latest event is still open, which is refused. On an empty day a window is
            // built around the pick.
            if (this.findState == -1) {
                if (listPointsbyday.size > 0) {
                    if (minutesSelected < getCountMinutesDayFromDateISO8601(listPointsbyday[(listPointsbyday.size - 1)].dateInit!!)) {
                        event =
                            EventFbDto(
                                stateKeycode = it.keycode,
                                dateInit = getDateFromMinutesOfDate(
                                    minutesSelected,
                                    listPointsbyday[(listPointsbyday.size - 1)].dateInit!!,
                                    true
                                ),
                                dateEnd = getDateFromMinutesOfDate(
                                    getCountMinutesDayFromDateISO8601(listPointsbyday[(listPointsbyday.size - 1)].dateInit!!),
                                    listPointsbyday[(listPointsbyday.size - 1)].dateInit!!,
                                    true
                                ),
                                comments = arrayListOf()
                            )
                    } else {
                        if (listPointsbyday[0].dateEnd == "") {
                            showToast(this, "No se puede agregar un estado posterior al que está en curso.")
                            return
                        }
                        event =
                            EventFbDto(
                                stateKeycode = it.keycode,
                                dateInit = getDateFromMinutesOfDate(
                                    getCountMinutesDayFromDateISO8601(listPointsbyday[0].dateEnd!!),
                                    listPointsbyday[0].dateEnd!!,
                                    true
                                ),
                                dateEnd = getDateFromMinutesOfDate(
                                    minutesSelected,
                                    listPointsbyday[0].dateEnd!!,
                                    true
                                ),
                                comments = arrayListOf()
                            )
                    }
                } else {
                    // On a current travel the pick plus 30 must not pass now. Example: now 600 and
                    // pick 500 give 530 ≤ 600, so an open event starting at 470 (07:50) is
                    // created.
                    if (travelTreatment!!.isCurrent) {
                        if (minutesSelected + 30 > getCountMinutesDayFromDateISO8601(
                                getDateISO8601(
                                    driver?.timeZone ?: "America/Mexico_City"
                                )
                            )
                        ) {
                            showToast(this, "No se puede agregar un estado posterior a la hora actual en un rango de 30 minutos.")
                            return
                        } else {
                            val dateStart =
                                if (minutesSelected > 30) minutesSelected - 30 else 0
                            event =
                                EventFbDto(
                                    stateKeycode = it.keycode,
                                    dateInit = getDateFromMinutesOfDate(
                                        dateStart,
                                        binnacleDayEdit,
                                        true
                                    ),
                                    dateEnd = "",
                                    comments = arrayListOf()
                                )
                        }
                    } else {
                        // On a stored travel the event spans pick − 30 to pick + 30, clamped to 0
                        // and 1439; for example, 1425 gives 1395–1439.
                        val dateStart =
                            if (minutesSelected > 30) minutesSelected - 30 else 0
                        val dateEnd =
                            if (minutesSelected + 30 <= 1439) minutesSelected + 30 else 1439
                        event =
                            EventFbDto(
                                stateKeycode = it.keycode,
                                dateInit = getDateFromMinutesOfDate(
                                    dateStart,
                                    binnacleDayEdit,
                                    true
                                ),
                                dateEnd = getDateFromMinutesOfDate(
                                    dateEnd,
                                    binnacleDayEdit,
                                    true
                                ),
                                comments = arrayListOf()
                            )
                    }
                }
            } else {
                // With a selection, the new event takes the middle half of it. Example:
                // 09:00–14:00 (300) gives 540 + 75 = 615 and 840 − 75 = 765, so 10:15–12:45. An
                // open event is measured to now and the new event ends at now − 1.
                val duration =
                    if (listPointsbyday[this.findState].dateEnd == "") {
                        getMinutesDifferenceBetweenDatesISO8601(
                            listPointsbyday[this.findState].dateInit!!,
                            getDateISO8601(
                                driver?.timeZone ?: "America/Mexico_City"
                            )
                        )
                    } else {
                        getMinutesDifferenceBetweenDatesISO8601(
                            listPointsbyday[this.findState].dateInit!!,
                            listPointsbyday[this.findState].dateEnd!!
                        )
                    }
                val saveState =
                    getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateInit!!) + (duration / 4)

                val posSaveIni = saveState
                val posSaveEnd =
                    if (listPointsbyday[this.findState].dateEnd == "") {
                        getCountMinutesDayFromDateISO8601(
                            getDateISO8601(
                                driver?.timeZone ?: "America/Mexico_City"
                            )
                        ) - 1
                    } else
                        getCountMinutesDayFromDateISO8601(listPointsbyday[this.findState].dateEnd!!) - (duration / 4)
                event =
                    EventFbDto(
                        stateKeycode = it.keycode,
                        dateInit = getDateFromMinutesOfDate(
                            posSaveIni,
                            listPointsbyday[0].dateInit!!,
                            true
                        ),
                        dateEnd = getDateFromMinutesOfDate(
                            posSaveEnd,
                            listPointsbyday[0].dateInit!!,
                            true
                        ),
                        comments = arrayListOf()
                    )
            }
            // addHOSPoint inserts the event and returns the index that becomes the selection;
            // equal neighbours are then merged and a travel log entry with code 4 is written.
            this.findState = addHOSPoint(event, listPointsbyday)
            makeMergeSamePoints(listPointsbyday)
            val state =
                getStateByKeyCode(event.stateKeycode!!, drivingRule!!.states!!)!!
            addLogOnTravel(
                travel!!,
                4,
                driver?.timeZone ?: "America/Mexico_City",
                "${state.title} [${state.keycode}] : ${getDateTimeFromString(event.dateInit!!)}",
                0
            )
            if (!event.dateEnd.isNullOrEmpty()) {
                "CAMBIÉ".createLog("QUEONDA")
                updateTextViews(
                    (event.dateInit!!),
                    (event.dateEnd!!)
                )
                seekBarEnd.visibility = View.VISIBLE

                skb_endDate.isEnabled = true
            }

            updateAllComments()
            updateGraph(event)
            // A -1 index only hides the editors; otherwise the new event is selected, its limits
            // and seekbars are computed and the buttons are rebound to it.
            if (this.findState == -1) {
                hideAll()
            } else {
                modeEdit = true
                adapter!!.itemSelected(event.stateKeycode!!)
                if (event.stateKeycode != null) {
                    syncButtonsOnNewState(event.stateKeycode!!, true)
                }
                updateGraph(event)
                getLimitsEditPoint()
                updateSeekbars()
                updateTextViews()
                setUpButtons(event)
                if (event.dateEnd != null) {
                    updateTextViews(
                        (event.dateInit!!),
                        (event.dateEnd!!)
                    )
                }
            }
        }
        // The buttons are restyled even when no minute was picked. listComments is reset because a
        // newly added event has no comments.
        enableButton(addState)
        enableButton(deleteState)
        if (it.keycode == "SC") {
            disableButtonInGray(comentState)
        } else {
            enableButton(comentState)
        }
        if (it.keycode != null) {
            syncButtonsOnNewState(it.keycode!!, true)
            listComments = arrayListOf<CommentFbFto>()
        }
    }

    /**
     * Function [syncButtonsOnNewState] compare state to show, hide and cancel buttons
     * @param s
     * @param isFromNew
     * @return Unit
     */
    internal fun syncButtonsOnNewState(s: String, isFromNew: Boolean) {
        // For ED, FDS and SSC all three buttons are enabled and the comment label follows
        // isFromNew. For SC comments are greyed out. Any other keycode leaves the buttons as they
        // are.
        when (s) {
            "ED" -> {
                enableButton(addState)
                enableButton(deleteState)
                enableButton(comentState)
                if (isFromNew) {
                    changeToaddOrEditComment(comentState, isFromNew)
                } else {
                    changeToaddOrEditComment(comentState, isFromNew)
                }
                enableControls()
            }
            "SC" -> {
                enableButton(addState)
                enableButton(deleteState)
                disableButtonInGray(comentState)
                enableControls()
            }
            "FDS" -> {
                enableButton(addState)
                enableButton(deleteState)
                enableButton(comentState)
                if (isFromNew) {
                    changeToaddOrEditComment(comentState, isFromNew)
                } else {
                    changeToaddOrEditComment(comentState, isFromNew)
                }
                enableControls()
            }
            "SSC" -> {
                enableButton(addState)
                enableButton(deleteState)
                enableButton(comentState)
                if (isFromNew) {
                    changeToaddOrEditComment(comentState, isFromNew)
                } else {
                    changeToaddOrEditComment(comentState, isFromNew)
                }
                enableControls()
            }
        }

        // An open event cannot be deleted. With findState -1 the index throws and index 0 is
        // checked instead; with an empty day that also throws and delete is greyed.
        try {
            if (listPointsbyday[findState].dateEnd.isNullOrEmpty()) {
                disableButtonInGray(deleteState)
            }
        } catch (e: Exception) {
            try {
                if (listPointsbyday[0].dateEnd.isNullOrEmpty()) {
                    disableButtonInGray(deleteState)
                }
            } catch (e: Exception) {
                disableButtonInGray(deleteState)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun enableButton(button: Button) {
        button.isEnabled = true
        button.setTextColor(
            ContextCompat.getColorStateList(
                button.context,
                R.color.white
            )
        )
        // The look is chosen by the button's current label; delete gets a red tint, and only the
        // listed labels make the button visible again after disableButtonInvisible. Because
        // syncButtonsOnNewState calls this before changing the comment label, the label it sees is
        // the previous one.
        when (button.text.toString()) {
            "Editar comentario" -> {
                button.background =
                    AppCompatResources.getDrawable(
                        this, R.drawable.solid_color_2_primary_bg_bordered_button
                    )
                button.backgroundTintList =
                    ContextCompat.getColorStateList(
                        this, R.color.hosMainColor
                    )
                button.visibility = View.VISIBLE
            }
            "Agregar comentario" -> {
                button.background =
                    AppCompatResources.getDrawable(
                        this, R.drawable.solid_color_2_primary_bg_bordered_button
                    )
                button.backgroundTintList =
                    ContextCompat.getColorStateList(
                        this, R.color.hosMainColor
                    )
                button.visibility = View.VISIBLE
            }
            "Eliminar estado de servicio" -> {
                button.background =
                    AppCompatResources.getDrawable(
                        this, R.drawable.solid_color_2_primary_bg_bordered_button
                    )
                button.backgroundTintList =
                    ContextCompat.getColorStateList(
                        this, R.color.detalle_rojo
                    )
                button.visibility = View.VISIBLE
            }
            "Agregar estado de servicio" -> {
                button.background =
                    AppCompatResources.getDrawable(
                        this, R.drawable.solid_color_2_primary_bg_bordered_button
                    )
                button.backgroundTintList =
                    ContextCompat.getColorStateList(
                        this, R.color.hosMainColor
                    )
                button.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun disableButtonInGray(button: Button) {
        // Keeps the button visible but disabled, with grey text and a grey background.
        button.isEnabled = false
        button.setTextColor(
            ContextCompat.getColorStateList(
                this,
                R.color.gray_text
            )
        )
        button.background =
            AppCompatResources.getDrawable(
                this,
                R.drawable.bg_button_gray_for_hos
            )
        button.backgroundTintList =
            ContextCompat.getColorStateList(
                this,
                R.color.gray_text
            )
    }

    /**
     * Function [disableButtonInvisible] disable button when doesnt exist point to modified
     * @param button
     * @return Unit
     */

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun disableButtonInvisible(button: Button) {
        // Same grey style as disableButtonInGray, plus removal from the layout; only enableButton
        // with a matching label brings the button back.
        button.isEnabled = false
        button.setTextColor(
            ContextCompat.getColorStateList(
                this,
                R.color.gray_text
            )
        )
        button.background =
            AppCompatResources.getDrawable(
                this,
                R.drawable.bg_button_gray_for_hos
            )
        button.backgroundTintList =
            ContextCompat.getColorStateList(
                this,
                R.color.gray_text
            )
        button.visibility = View.GONE
    }

    private fun enableControls() {
        // Shows the time seekbars and the state list together.
        showOne(lyt_times)
        showOne(recycler_view)
    }

    /**
     * Function [changeToaddOrEditComment] compare if commentary is new or editor and change text Button
     * @param button [Button]
     * @param isNewComment [Boolean]
     * @return void
     */
    private fun changeToaddOrEditComment(button: Button?, isNewComment: Boolean) {
        // Sets one of the two labels that enableButton matches.
        if (isNewComment) {
            button?.text = "Agregar comentario"
        } else {
            button?.text = "Editar comentario"
        }
    }
}
