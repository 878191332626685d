/*
 * Shows one day of a travel's hours-of-service log and lets the driver add a service state, close,
 * sign or edit the log. onCreateView takes the first driving rule from the shared TravelViewModel.
 * It then observes either the current travel or the binnacle list, depending on
 * travelTreatment.isCurrent. The first non-null emission runs startViewsFirsTime once, and every
 * emission runs processTravel, which regroups travel.events into days and redraws the header,
 * chart and list. The fields travel, days, listHosPointsDay, actualDay, enable and hos are shared
 * by every step, so getDayPointsData must refresh days and listHosPointsDay before anything reads
 * them. Changes are written back through vmTravel.setCurrent or setBinnacle, and that write
 * triggers the observer again and redraws the fragment.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DataSnapshot
import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.ResponseIgnition
import mx.com.cyvenix.app.hos.api.service.IgnitionApiService
import mx.com.cyvenix.app.hos.api.service.VidenteGeoService
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.FBIncidentReportControl
import mx.com.cyvenix.app.hos.firebase.dtos.CatalogComment
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.InterestPoint
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosControl
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.notifications.NotificationHos
import mx.com.cyvenix.app.hos.utils.RankingSubmission
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createerrorLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.activities.BinnacleHosGraphActivity
import mx.com.cyvenix.app.hos.views.activities.BinnacleSignActivity
import mx.com.cyvenix.app.hos.views.activities.CrudStateActivity
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.adapter.ListViewEventDetailAdapter
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.NewOptionsDialog
import mx.com.cyvenix.app.hos.views.dialogs.NewServiceDialog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback
import mx.com.cyvenix.app.hos.views.interface_.MyNewSelectDialogOption
import mx.com.cyvenix.app.hos.views.model.EventDetailModel
import mx.com.cyvenix.app.hos.views.model.LocationReference
import mx.com.cyvenix.app.hos.views.model.TypeHosEvent
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A simple [Fragment] subclass to display the details of a travel.
 * Use the [BinnacleHosFragmendos.newInstance] factory method to
 * create an instance of this fragment.
 */
class BinnacleHosFragmendos : Fragment(), MyNewSelectDialogOption {

    /**
     * Read from the arguments in onCreateView. isCurrent decides which LiveData is observed and
     * whether writes go through setCurrent or setBinnacle, and travelKey picks the entry out of
     * the binnacle list.
     */
    var travelTreatment: TravelTreatment? = null

    private var adapter: ListViewEventDetailAdapter? = null

    var progressDialog: LoadingEFLDialog? = null

    /**
     * Sorted events of the day at index actualDay in days. The chart, the list, the odometer and
     * the new-state logic all read it, and addState appends to it directly as well as to
     * travel.events.
     */
    var listHosPointsDay = arrayListOf<EventFbDto>()

    /**
     * A position in the ordered keys of days, not a date. It must be smaller than days.size
     * whenever days is not empty, or the key lookups throw IndexOutOfBoundsException.
     */
    private var actualDay = 0

    lateinit var listener: MyFragmentCallback

    lateinit var mainView: View

    private var fbIncident: FBIncidentReportControl? = null
    val vmTravel: TravelViewModel by sharedViewModel()

    /**
     * True only for a current travel whose shown day is today and whose travelStatus is null or 0.
     * It is passed to the chart and the toolbar.
     */
    private var enable = false

    /**
     * A sorted map, so its keys iterate in ascending order and actualDay keeps pointing at the
     * same day from one emission to the next.
     */
    private var days = sortedMapOf<String, ArrayList<EventFbDto>>()

    /**
     * A placeholder with zero density and no states. setupHosChart replaces it, and
     * startViewsFirsTime runs that before processTravel first reaches updateListStates.
     */
    private var hos = HosControl(0F, arrayListOf())

    /**
     * Captured once when the fragment is constructed; its timeZone drives every date computation
     * below.
     */
    val driver = LoginDriverController.active

    /**
     * Captured once. getIgnitionFlagClient changes its hasIgnition flag and saves it back.
     */
    val client = LoginLicenseController.active

    /**
     * Lazy, so it is built on the first overlay tap, after drivingRule has been set. The list of
     * states it offers is fixed at that moment, and the chosen index is later used to read
     * drivingRule.states in addNewState.
     */
    private val newStateOfServiceDialog by lazy {
        NewServiceDialog(
            mainView.context ?: requireContext(),
            drivingRule?.states ?: arrayListOf()
        )
    }

    var travel: TravelFbDto? = null
    /**
     * Makes startViewsFirsTime run once per fragment instance, on the first non-null travel.
     */
    private var isFistTime = true

    /**
     * Taken from the first element of vmTravel.rules in onCreateView.
     */
    var drivingRule: DrivingRuleClientFbDto? = null

    var comments = arrayListOf<CatalogComment>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MyFragmentCallback, or this cast throws
        // ClassCastException.
        listener = activity as MyFragmentCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        mainView = inflater.inflate(R.layout.fragment_binacle_hosdos, container, false)
        // Both keys are written by newInstance.
        this.travelTreatment = arguments?.getSerializable("driver_travel_treatment") as TravelTreatment
        actualDay = arguments?.getSerializable("actual_day") as Int

        progressDialog = LoadingEFLDialog(mainView.context)
        // Shown at once. processTravel, setupListStates and onDestroy dismiss it.
        progressDialog?.show()

        // -1 is passed as the client id when no license is logged in.
        fbIncident = FBIncidentReportControl(mainView.context, client?.clientId ?: -1)

        // Observers are registered only when the rule list is non-empty. With a null or empty list
        // nothing is observed and the progress dialog stays up.
        vmTravel.rules.value?.let {
            if (it.isNotEmpty()) {
                drivingRule = it.get(0)
                if (travelTreatment!!.isCurrent) {
                    // Fires on every change to the current travel, including the setCurrent calls
                    // made by addState and validateVersion.
                    vmTravel.current.observe(viewLifecycleOwner, Observer {
                        // travel is replaced by every emission, including a null one.
                        travel = it
                        if (travel != null) {
                            if (isFistTime) {
                                isFistTime = false
                                startViewsFirsTime()
                            }
                            processTravel()
                        }
                    })
                } else {
                    // The whole binnacle list is observed, so any change to it looks the travel up
                    // again by its key.
                    vmTravel.listBinnacleTravel.observe(viewLifecycleOwner, Observer {
                        travel = vmTravel.getBinnacle(travelTreatment!!.travelKey)

                        if (travel != null) {
                            if (isFistTime) {
                                isFistTime = false
                                startViewsFirsTime()
                            }
                            processTravel()
                        }
                    })
                }
                vmTravel.catalogComment.observe(viewLifecycleOwner, Observer {
                    comments = it
                })
            }
        }

        return mainView
    }

    /**
     * Order matters. getDayPointsData fills days before validateIncidents reads it, and
     * setupHosChart builds the hos graph that processTravel later redraws. validateVersion may
     * write the travel back, which triggers the observer again.
     */
    private fun startViewsFirsTime() {
        setUpViews()
        getDayPointsData()
        validateVersion()
        validateIncidents()
        updateHeader(mainView)
        setupHosChart(mainView)
        getIgnitionFlagClient()
    }

    /**
     * Asks the ignition service for the client's autoHos flag. A 200 response with no body is
     * treated as a default ResponseIgnition. Any other response code, or a failed call, is only
     * logged.
     */
    private fun getIgnitionFlagClient() {
        if (client != null) {
            IgnitionApiService().getIgnition(client.clientId).enqueue(object :
                Callback<ResponseIgnition> {
                override fun onFailure(call: Call<ResponseIgnition>, t: Throwable) {
                    t?.let {
                        it.message?.let { it1 -> createerrorLog(it1) }
                    }
                }

                override fun onResponse(
                    call: Call<ResponseIgnition>,
                    response: Response<ResponseIgnition>
                ) {
                    when (response.code()) {
                        200 -> {
                            val ignition = response.body() ?: ResponseIgnition()
                            // The reply can arrive after the view is gone, so the overlay is
                            // touched only while it can still be found.
                            if (view?.findViewById<View>(R.id.new_over_lay) != null) {
                                // autoHos true hides the tap overlay that opens the new-state
                                // dialog; false shows it.
                                client?.hasIgnition = ignition.autoHos
                                if (ignition.autoHos) {
                                    view?.findViewById<View>(R.id.new_over_lay)?.visibility =
                                        View.GONE
                                } else {
                                    view?.findViewById<View>(R.id.new_over_lay)?.visibility =
                                        View.VISIBLE
                                }
                                // Saves the changed client back, so the hasIgnition check in
                                // setUpViews sees it later.
                                LoginLicenseController.saveLogin(client!!)
                            }
                        }
                        else -> {
                            createerrorLog(response.toString())
                        }
                    }
                }
            })
        }
    }


    /**
     * On success it refreshes the toolbar, odometer, chart and list, then dismisses the progress
     * dialog. If any event of the day has no state keycode, it shows a toast and finishes the host
     * activity.
     */
    private fun processTravel() {
        val process = getDayPointsData()

        if (process) {
            updateToolbar(enable)
            showOdometer()
            updateListStates(mainView.findViewById<RelativeLayout>(R.id.mainLinear)!!)

            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } else {
            UtilsGUI.showToast(mainView.context, "Los datos del viaje, no se pueden mostrar.")
            requireActivity().finish()
            return
        }
    }

    /**
     * A travel whose information.version is null or below 2 is upgraded in place and written back;
     * version 2 or higher is left untouched. For example, version 1 is upgraded and version 3 is
     * skipped.
     */
    private fun validateVersion() {
        var continuar = false
        if (travel!!.information!!.version != null) {
            if (travel!!.information!!.version!! >= 2) {
                continuar = true
            }
        }
        if (!continuar) {
            UtilsGUI.showToast(
                mainView.context,
                "Actualizando información de viaje, espere..."
            )
            // A uuid is generated only when the travel has none.
            travel!!.information!!.version = 2
            if (travel!!.information!!.uuid == null)
                travel!!.information!!.uuid = "${UUID.randomUUID()}"
            // The incidents are emptied so that validateIncidents, which only works on a null or
            // empty list, recomputes them before the summaries are rebuilt.
            travel!!.summaries = arrayListOf()
            travel!!.incidents = arrayListOf()
            validateIncidents()


            // The summaries are rebuilt after the incidents, using the driver's time zone.
            HosController.makeSummariesTravel(
                travel!!,
                drivingRule!!,
                driver?.timeZone!!
            )
            if (travelTreatment!!.isCurrent) {
                vmTravel.setCurrent(travel!!)
            } else {
                vmTravel.setBinnacle(travel!!)
            }

            UtilsGUI.showToast(
                mainView.context,
                "Listo."
            )
            // Tells the host that the travel was upgraded, with code 13 and the treatment.
            listener.onCallBackFromFragment(13, travelTreatment!!)
        }
    }


    /**
     * Runs only when the travel has no incidents. It validates each day group in days against the
     * driving rule and stores the incidents found for that day. When there is no driver,
     * validateRules is never called and nothing is stored.
     */
    private fun validateIncidents() {
        if ((travel!!.incidents == null) || travel!!.incidents?.isEmpty() == true) {
            for ((_, value) in days) {
                val incidents = driver?.let {
                    HosController.validateRules(
                        value,
                        it.timeZone,
                        drivingRule!!,
                        0.0,
                        0.0
                    )
                }
                if (incidents != null) {
                    HosController.updateIncidents(travel!!, value, incidents)
                }
            }
        }
    }

    /**
     * Groups all of the travel's events into days and selects the day at actualDay, sorted.
     * Returns false when any event of that day lacks a state keycode.
     */
    private fun getDayPointsData(): Boolean {
        if (travel!!.events != null) {
            // days is replaced on each call, so events added elsewhere show up on the next pass.
            days = HosController.getDaysAndPoints(travel!!.events!!)
            // When there are no day groups, listHosPointsDay keeps whatever it held before, which
            // is empty on the first pass.
            if (days.size > 0) {
                val keys = ArrayList(days.keys)
                listHosPointsDay = days[keys[actualDay]]!!
                Collections.sort(listHosPointsDay)
            }
        } else {
            // Null events become an empty list so that addState can append to it later.
            travel!!.events = arrayListOf()
        }
        enable = validateIsToday(actualDay)

        // Any non-zero status turns enable off, even for today. For example, status 1 on today's
        // date gives false.
        if (travel!!.travelStatus != null) {
            if (travel!!.travelStatus != 0) {
                enable = false
            }
        }

        // Every event of the day needs a state keycode
        val errorAdd = listHosPointsDay.any { it.stateKeycode.isNullOrEmpty() }
        if (errorAdd) {
            return false
        }
        return true
    }

    /**
     * Sets the tap overlay, the host toolbar controls and the bottom buttons from travelStatus.
     * Status 0 shows the overlay unless the client has ignition; 1 and 2 hide it; null leaves it
     * as inflated.
     */
    private fun setUpViews() {
        val client = LoginLicenseController.active
        when (travel?.travelStatus) {
            0 -> {
                view?.findViewById<View>(R.id.new_over_lay)?.visibility = View.VISIBLE
                if (client != null) {
                    if (client.hasIgnition) {
                        view?.findViewById<View>(R.id.new_over_lay)?.visibility = View.GONE
                    }
                }
            }
            1 -> {
                view?.findViewById<View>(R.id.new_over_lay)?.visibility = View.GONE
            }
            2 -> {
                view?.findViewById<View>(R.id.new_over_lay)?.visibility = View.GONE
            }
        }
        (activity?.findViewById<View>(R.id.arrow_back_button) as ImageView?)?.visibility =
            View.GONE

        (activity?.findViewById<View>(R.id.fit_close_button) as ImageView?)?.apply {
            visibility = View.VISIBLE
        }

        (activity?.findViewById<View>(R.id.weeSelector) as TextView?)?.text =
            "Horas de servicio"

        // The close icon in the host toolbar acts as a back press.
        activity?.findViewById<ImageView>(R.id.fit_close_button)?.onClick {
            activity?.onBackPressed()
        }

        // Opens a confirmation with request code 0; the answer arrives in onSelectOptionDialog.
        mainView.findViewById<Button>(R.id.close_binnacle).onClick {
            RankingSubmission.SubmitRanking(1045)
            NewOptionsDialog(
                mainView.context,
                "Cerrar bitácora",
                "¿Deseas cerrar la bitácora de servicio?",
                "Aceptar",
                "Cancelar",
                false,
                false,
                this@BinnacleHosFragmendos,
                0
            ).showDialog()
        }

        // The chosen index goes to addNewState on the lifecycle scope, so the work stops if the
        // fragment is destroyed.
        mainView.findViewById<View>(R.id.new_over_lay).onClick {
            newStateOfServiceDialog.showDialog { selectedState ->
                lifecycleScope.launch {
                    addNewState(selectedState, arrayListOf())
                }
            }
        }


        // Status 1 or 2 swaps the normal bottom bar for the closed-or-signed bar.
        if (travel?.travelStatus == 1 ||
            travel?.travelStatus == 2
        ) {
            mainView.findViewById<RelativeLayout>(R.id.bottom_buttons_hos).visibility = View.GONE
            mainView.findViewById<RelativeLayout>(R.id.bottom_buttons_hos_closed_or_signed).visibility =
                View.VISIBLE

            when (travel?.travelStatus) {
                // Status 1 shows the sign and edit buttons side by side, with a divider between
                // them.
                1 -> {
                    mainView.findViewById<LinearLayout>(R.id.buttons_close_or_sirgned).apply {
                        orientation = LinearLayout.HORIZONTAL
                    }

                    mainView.findViewById<View>(R.id.view_middle_edit_and_sign).visibility =
                        View.VISIBLE

                    mainView.findViewById<Button>(R.id.sign_binnacle_button).apply {
                        visibility = View.VISIBLE
                    }

                    mainView.findViewById<Button>(R.id.edit_binnacle_button).apply {
                        visibility = View.VISIBLE
                        setOnClickListener { editBinnacleClick() }
                    }

                    mainView.findViewById<Button>(R.id.sign_binnacle_button).apply {
                        setOnClickListener {
                            signBinnacleClicked()
                        }
                    }
                    mainView.findViewById<Button>(R.id.edit_sign_binnacle_button).visibility =
                        View.GONE
                }

                // Status 2 shows only edit_sign_binnacle_button, which also leads to
                // signBinnacleClicked.
                2 -> {
                    mainView.findViewById<Button>(R.id.edit_sign_binnacle_button).apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            signBinnacleClicked()
                        }
                    }
                    mainView.findViewById<Button>(R.id.edit_binnacle_button).visibility = View.GONE
                }
            }
        }

        val edit = mainView.findViewById<Button>(R.id.edit_binnacle)
        // The edit button is hidden only for status 2; a null status counts as 0 and shows it.
        edit.visibility = if ((travel?.travelStatus
                ?: 0) == 2
        ) View.GONE else View.VISIBLE

        edit.isEnabled = true
        edit.setOnClickListener {
            editBinnacleClick()
        }
        // Runs last, so its delayed check can override the overlay visibility set above.
        isFloatButtonEnabled()
    }

    /**
     * After 100 ms, reads "updatingDate" from Hawk in yyyy/MM/dd format and hides the overlay if
     * that date is strictly after today. For example, a stored date one day after today hides the
     * overlay, and today's date leaves it as it was. A stored string in any other format makes
     * parse throw.
     */
    private fun isFloatButtonEnabled() {
        lifecycleScope.launch {
            delay(100)
            // With no stored date there is nothing to compare, so the coroutine ends.
            val result = Hawk.get<String?>("updatingDate", null) ?: return@launch

            val formatStr = "yyyy/MM/dd"
            val formatter = SimpleDateFormat(formatStr)

            val today = formatter.format(Date())

            if (today.isNotBlank()) {
                val dateFormat = formatter.parse(result)!!
                val todayFormat = formatter.parse(today)!!
                if (dateFormat.after(todayFormat)) {
                    mainView.findViewById<View>(R.id.new_over_lay).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the Hawk "update" flag, then branches on status. Any status other than 1 opens the sign
     * activity directly with request code 4. Status 1 asks for confirmation first with request
     * code 1, and onSelectOptionDialog opens the same activity when the driver accepts.
     */
    private fun signBinnacleClicked() {
        Hawk.put("update", true)
        RankingSubmission.SubmitRanking(1047)
        if (travel!!.travelStatus != 1) {
            val map =
                hashMapOf<String, Any>("driver_travel_treatment" to travelTreatment!!)
            UtilsGUI.startActivityForResultFromFragment(
                this, BinnacleSignActivity::class.java, 4, map
            )
        } else {
            NewOptionsDialog(
                mainView.context,
                "Firmar bitácora",
                "¿Deseas firmar la bitácora de servicio?",
                "Aceptar",
                "Cancelar",
                false,
                false,
                this@BinnacleHosFragmendos,
                1
            ).showDialog()
        }
    }

    /**
     * Opens CrudStateActivity with request code 7, the day index and the treatment, or an empty
     * TravelTreatment when none is set. A result of 1 is handled in onActivityResult.
     */
    private fun editBinnacleClick() {
        val map = hashMapOf<String, Any>()
        map.put("actual_day", actualDay)
        map.put("travel_info", travelTreatment ?: TravelTreatment())
        UtilsGUI.startActivityForResultFromFragment(this, CrudStateActivity::class.java, 7, map)
    }

    /**
     * Fills the origin, destination, driver name and vehicle text. The odometer and kilometre
     * fields are blanked so that showOdometer can fill them.
     */
    private fun updateHeader(view: View) {
        view.findViewById<TextView>(R.id.source).text = travel!!.information!!.origin
        view.findViewById<TextView>(R.id.destination).text = travel!!.information!!.destination
        view.findViewById<TextView>(R.id.driver).text = "${driver?.name} ${driver?.lastName}"


        if (travel!!.asset != null) {
            // The vehicle line is the vehicle number, brand, model and the plate in brackets.
            view.findViewById<TextView>(R.id.vehicle).text = "${travel!!.asset!!.vehicleNumber} ${travel!!.asset!!.brandName} ${travel!!.asset!!.modelName} [${travel!!.asset!!.plateNumber}]"
        } else {
            view.findViewById<TextView>(R.id.vehicle).text = "No disponible"
        }
        view.findViewById<TextView>(R.id.odometer).text = ""
        view.findViewById<TextView>(R.id.kilometersbyday).text = ""
    }

    /**
     * Both rows start hidden and appear only when the travel has an odometer value.
     */
    private fun showOdometer() {
        mainView.findViewById<LinearLayout>(R.id.linear_odometer).visibility = View.GONE
        mainView.findViewById<LinearLayout>(R.id.linear_kilometers).visibility = View.GONE

        if (travel!!.information!!.odometer != null) {
            // With events, the values come from the summary for the date of the first event. Each
            // row is shown only when its value is positive, so an odometer of 0.0 keeps that row
            // hidden.
            if (listHosPointsDay.isNotEmpty()) {
                val summaryToday = HosController.getListSummariesByDate(
                    travel!!, listHosPointsDay[0].dateInit!!
                )
                if (summaryToday != null) {

                    if (summaryToday.odometer != null && summaryToday.odometer!! > 0.0) {
                        mainView.findViewById<TextView>(R.id.odometer).text = "${UtilsGUI.getFormatDecimal(
                            summaryToday.odometer!!
                        )} km"
                        mainView.findViewById<LinearLayout>(R.id.linear_odometer).visibility = View.VISIBLE
                    }
                    if (summaryToday.kilometers != null && summaryToday.kilometers!! > 0.0) {
                        mainView.findViewById<TextView>(R.id.kilometersbyday).text =
                            "${UtilsGUI.getFormatDecimal(
                                summaryToday.kilometers!!
                            )} km"
                        mainView.findViewById<LinearLayout>(R.id.linear_kilometers).visibility = View.VISIBLE
                    }
                }

            } else {
                // With no events for the day, the travel's starting odometer is shown instead.
                mainView.findViewById<TextView>(R.id.odometer).text = "${travel?.information?.odometer} km"
                mainView.findViewById<LinearLayout>(R.id.linear_odometer).visibility = View.VISIBLE
            }
        }
    }

    /**
     * When enable is set and the day has an open event, the toolbar title becomes that state's
     * title and the method returns. Otherwise the host's weeSelector text is reset.
     */
    private fun updateToolbar(enable: Boolean) {
        var selectedDay: StateFbDto? = null

        if (enable && listHosPointsDay.isNotEmpty()) {
            val opened = HosController.getCurrentPointOpened(listHosPointsDay)

            if (opened != null) {
                val keyCode = opened.stateKeycode!!
                selectedDay = HosController.getStateByKeyCode(
                    keyCode, drivingRule!!.states!!
                )
                val tbv = activity?.findViewById<Toolbar>(R.id.toolbar)
                tbv?.title = selectedDay!!.title!!
                return
            }
        }

        (activity?.findViewById(R.id.weeSelector) as TextView?)?.text =
            "Horas de servicio"
    }

    /**
     * Always false for a binnacle travel. For a current travel with day groups, it compares the
     * key at index day with today's formatted date in the driver's time zone. With no groups and
     * no events, it compares the travel's start date instead.
     */
    private fun validateIsToday(day: Int): Boolean {
        val validate = when {
            travelTreatment!!.isCurrent -> {
                when {
                    days.size > 0 -> {
                        val key = ArrayList(days.keys)[day]
                        key == UtilsGUI.getDateFormatted(
                            UtilsGUI.getDateISO8601(driver?.timeZone!!)
                        )
                    }
                    listHosPointsDay.isEmpty() -> UtilsGUI.getDateFormatted(
                        travel?.information?.dateInit ?: ""
                    ) == UtilsGUI.getDateFormatted(
                        UtilsGUI.getDateISO8601(driver?.timeZone ?: "America/Mexico_City")
                    )
                    else -> false
                }
            }
            else -> false
        }

        return validate
    }

    /**
     * Redraws the chart in a fixed order: reset the graph, plot the state times, paint the
     * incidents, draw the line at the current minute of the day, rebuild the list, then paint the
     * incidents again.
     */
    private fun updateListStates(view: View) {
        hos.updateGraph()
        hos.setHosTimesOnGraph(
            listHosPointsDay,
            driver?.timeZone!!,
            enable
        )

        showIncidencesOnGraph()

        //Plot line time init
        hos.painEventTimeOnTouch(
            hos.getPosXOnGraphFromMinute(
                UtilsGUI.getCountMinutesDayFromDateISO8601(
                    UtilsGUI.getDateISO8601(
                        driver?.timeZone!!
                    )
                )
            ),
            listHosPointsDay,
            driver?.timeZone!!
        ) {
        }


        setupListStates(view)

        //Plot red stop
        showIncidencesOnGraph()
    }

    /**
     * A null selection (a cancelled dialog) or the state that is already open does nothing.
     * Otherwise the vehicle location is fetched first and the state is added when that lookup
     * answers.
     */
    internal fun addNewState(selectedState: Int?, comment: ArrayList<CommentFbFto>) {
        // A null selection returns before any indexing. A non-null index must be inside
        // drivingRule.states.
        val state = drivingRule!!.states!![selectedState ?: return]

        val opened = HosController.getCurrentPointOpened(listHosPointsDay)
        // Choosing the state that is already open does nothing, so the same state is never
        // recorded twice in a row.
        if (opened != null && opened.stateKeycode == state.keycode) {
            return
        }

        val dates = UtilsGUI.getDatesFromVehicleOnUTC(
            driver?.timeZone ?: "America/Mexico_City"
        )
        // Launched on the lifecycle scope, so the dialog is touched on the main thread whichever
        // thread the callback runs on.
        val handleProgress = { show: Boolean ->
            lifecycleScope.launch {
                if (show) progressDialog?.show() else progressDialog?.dismiss()
            }
        }
        // Shown before the location lookup. The callback receives handleProgress so that it can
        // hide the dialog.
        handleProgress(true)
        HosController.getVehicleLocation(
            client?.clientId ?: -1,
            client?.userId ?: -1,
            travel?.asset?.assetId ?: -1,
            dates[1],
            dates[0],
            AddNewStateCallback(handleProgress, this, state, comment)
        )
    }

    /**
     * Clears the Hawk "update" flag and sends the incident report on the IO dispatcher. The scope
     * is not tied to the fragment's lifecycle. When fbIncident is null, nothing is sent.
     */
    internal fun reportIncident(state: StateFbDto, locationObject: LocationReference, comment: String?) {
        Hawk.put("update", false)
        CoroutineScope(Dispatchers.IO).launch {
            fbIncident?.reportIncident(travel, state, locationObject, comment)
        }
    }

    /**
     * Resolves the street address and interest point of lat/lng through the geocoding service.
     */
    internal fun getvehicleStreetReference(
        lat: Double, lng: Double, callback: (String?, InterestPoint?) -> Unit
    ) {
        // The client id is -1 when no license is active. The callback also receives the
        // coordinates.
        VidenteGeoService().getIPoints(
            lat, lng, client?.clientId ?: -1
        ).enqueue(VehicleStreetReferenceCallback(callback, this, lat, lng))
    }

    /**
     * Builds a notification for the day's open event, with an intent extra that targets
     * HosMainActivity. Nothing happens on an empty day; otherwise the day must have an open event,
     * or tShort!! throws.
     */
    private fun sendNotification() {
        if (listHosPointsDay.isNotEmpty()) {

            val tShort = HosController.getItemNotificationCurrentPointOpenned(
                listHosPointsDay,
                drivingRule!!.states!!, driver?.timeZone!!
            )

            val map = hashMapOf<String, Int>(
                "intent_open_current_travel" to 0
            )

            NotificationHos.sendNotification(
                mainView.context, tShort!!, map, true, HosMainActivity::class.java
            )
        }
    }

    /**
     * Closes the open event and starts a new one in the given state. It recomputes the day
     * summary, logs the change, writes the travel through setCurrent and sends a notification.
     * Always returns true.
     */
    internal fun addState(
        state: StateFbDto,
        comment: ArrayList<CommentFbFto>,
        location: LocationReference
    ): Boolean {

        if (listHosPointsDay.size > 0) {
            val opened = HosController.getCurrentPointOpened(
                listHosPointsDay
            )
            if (opened != null) {
                // When an event is open, the day's incidents are closed with the new keycode
                // before the open event is closed.
                HosController.closeIncidencesOnDay(
                    travel!!, UtilsGUI.getDateISO8601(driver?.timeZone ?: "America/Mexico_City"),
                    state.keycode!!
                )
            }

            HosController.closeCurrentPointOnHOSLists(
                listHosPointsDay,
                travel!!.events!!,
                driver?.timeZone ?: "America/Mexico_City"
            )
        }

        // A new open point is appended to both the stored events and the day list, so the chart
        // and list match the travel until the next emission regroups the days.
        travel!!.events!!.add(
            HosController.createOpenPoint(state.keycode!!, driver?.timeZone ?: "America/Mexico_City",
                location.lat?.toDouble() ?: 0.0, location.lng?.toDouble() ?: 0.0,
                location.street ?: "", false, comment
            )
        )


        listHosPointsDay.add(
            HosController.createOpenPoint(state.keycode, driver?.timeZone ?: "America/Mexico_City",
                location.lat?.toDouble() ?: 0.0, location.lng?.toDouble() ?: 0.0, location.street ?: "", false, comment
            )
        )


        // Re-sorts the day list after the append.
        Collections.sort(listHosPointsDay)
        // The summary is keyed by the day key at actualDay. With no day groups yet, the travel's
        // formatted start date is used.
        if (days.size > 0) {
            HosController.addSummayOnTravel(
                travel!!,
                drivingRule!!,
                listHosPointsDay, driver?.timeZone ?: "America/Mexico_City",
                ArrayList(days.keys)[actualDay]
            )
        } else {
            HosController.addSummayOnTravel(
                travel!!,
                drivingRule!!,
                listHosPointsDay, driver?.timeZone ?: "America/Mexico_City",
                UtilsGUI.getDateFormatted(travel!!.information!!.dateInit!!)
            )

        }

        // Log type 3, with text made of the state title, its keycode in brackets and the current
        // time in the driver's zone.
        HosController.addLogOnTravel(
            travel!!,
            3,
            driver?.timeZone ?: "America/Mexico_City",
            "${state.title} [${state.keycode}] : ${
                UtilsGUI.getDateTimeFromString(
                    UtilsGUI.getDateISO8601(
                        driver?.timeZone
                            ?: "America/Mexico_City"
                    )
                )
            }", 0
        )

        //Add new point to Current
        vmTravel.setCurrent(travel!!)

        sendNotification()
        return true
    }

    /**
     * Builds the graph with the screen density and the rule's states, plots the day, paints the
     * incidents and shows the bitmap. It also wires up the touch probe and the expand button.
     */
    private fun setupHosChart(view: View) {
        val density = resources.displayMetrics.density

        hos = HosControl(density, drivingRule!!.states!!)
        hos.createHosGraph()
        hos.setHosTimesOnGraph(
            listHosPointsDay,
            driver?.timeZone ?: "America/Mexico_City",
            enable
        )
        //Plot red stop
        showIncidencesOnGraph()
        view.findViewById<ImageView>(R.id.imageBinnacle).setImageBitmap(hos.getBitmap())
        view.findViewById<ImageView>(R.id.imageBinnacle).setOnTouchListener { _v, evento ->
            val inverso = Matrix()
            view.findViewById<ImageView>(R.id.imageBinnacle).imageMatrix.invert(inverso)
            val puntos = floatArrayOf(evento.x, evento.y)
            inverso.mapPoints(puntos)
            //Repintar Línea
            hos.updateGraph()

            //Plot red stop
            showIncidencesOnGraph()

            hos.painEventTimeOnTouch(
                puntos[0],
                listHosPointsDay,
                driver?.timeZone ?: "America/Mexico_City"
            ) {
            }
            view.findViewById<ImageView>(R.id.imageBinnacle).invalidate()

            // Every touch is consumed, so the ImageView sees the whole gesture.
            true // Indicate that the event has been consumed
        }
        view.findViewById<ImageView>(R.id.img_expand).setOnClickListener {
            // The graph activity receives the treatment and the day key, or an empty string when
            // there are no day groups.
            val map = hashMapOf<String, Any>("driver_travel_treatment" to travelTreatment!!)

            if (days.size > 0) {
                val key = ArrayList(days.keys)[actualDay]
                map.put("hos_date", key)
            } else {
                map.put("hos_date", "")
            }
            UtilsGUI.startActivity(
                activity as Activity,
                BinnacleHosGraphActivity::class.java,
                map,
                false
            )
        }
    }


    /**
     * Builds one list row per event and one per incident in the day's summary, sorts them, and
     * then toggles the empty message.
     */
    private fun setupListStates(view: View) {
        val adapterList = arrayListOf<EventDetailModel>()
        // Numbers the rows in the order they are added, before sorting.
        var cnt = 0
        listHosPointsDay.forEach {
            val state = HosController.getStateByKeyCode(it.stateKeycode!!, drivingRule!!.states!!)
            // An event with no end date, or an empty one, is still open; its duration runs up to
            // the current time in the driver's zone.
            val today = it.dateEnd?.isEmpty() ?: true
            val total = if (!today) {
                "${
                    HosController.getTotalTimeFormat(
                        UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(
                            it.dateInit!!, it.dateEnd!!
                        )
                    )
                }"
            } else {
                "${
                    HosController.getTotalTimeFormat(
                        UtilsGUI.getMinutesDifferenceBetweenDatesISO8601(
                            it.dateInit!!, UtilsGUI.getDateISO8601(
                                driver?.timeZone ?: "America/Mexico_City"
                            )
                        )
                    )
                }"
            }

            val interestPoint = it.interestPoint ?: InterestPoint()
            adapterList.add(
                EventDetailModel(
                    cnt, it.dateInit!!, UtilsGUI.getTimeFromString(it.dateInit!!), total,
                    if (it.address != null) it.address!! else "", state!!, today,
                    it.comments ?: arrayListOf(),
                    interestPoint,
                    TypeHosEvent.EVENT.localId
                )
            )
            cnt++
        }
        if (listHosPointsDay.isNotEmpty()) {
            val summary = HosController.getListSummariesByDate(travel!!, listHosPointsDay[0].dateInit!!)
            if (!(summary == null || summary.incidents == null || summary.incidents!!.isEmpty())) {
                summary.incidents!!.forEach {
                    // An incident's duration is the difference between its minutes of the day; for
                    // example, origin minute 600 and update minute 630 give 30.
                    val ti = UtilsGUI.getCountMinutesDayFromDateISO8601(it.originDate!!)
                    val tf = UtilsGUI.getCountMinutesDayFromDateISO8601(it.updateDate!!)
                    adapterList.add(
                        EventDetailModel(
                            cnt, it.originDate!!, UtilsGUI.getTimeFromString(it.originDate!!),
                            HosController.getTotalTimeFormat((tf - ti)),
                            HosController.getDescriptionIncidentByIdType(it.alertTypeId!!),
                            StateFbDto(), false, arrayListOf(), it.interesPoint ?: InterestPoint(),
                            TypeHosEvent.INCIDENCE.localId
                        )
                    )
                    cnt++
                }
            }
        }

        // Sorted by EventDetailModel's own ordering, so events and incidents are interleaved.
        adapterList.sort()

        // For status 2 the empty message gets a different text; it is shown only when the list is
        // empty.
        if (travel?.travelStatus == 2) {
            view.findViewById<TextView>(R.id.message_no_states).text =
                    "Esta bitácora no cuenta con estados de servicio"
        }

        if (adapterList.isEmpty()) {
            view.findViewById<LinearLayout>(R.id.list_states_layout).visibility = View.GONE
            view.findViewById<TextView>(R.id.message_no_states).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.list_states_layout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.message_no_states).visibility = View.GONE
        }

        adapter = ListViewEventDetailAdapter(  mainView.context, adapterList, SetupListStatesLambda(adapterList, this))

        view.findViewById<ListView>(R.id.list_states).adapter = adapter
        // Scrolls to the last row. With an empty adapter the position is -1.
        view.findViewById<ListView>(R.id.list_states).smoothScrollToPosition((adapter?.count ?: 0) - 1)
        adapter?.notifyDataSetChanged()
        progressDialog?.dismiss()
    }

    /**
     * Replaces the comments of the event that starts at the same time as
     * listHosPointsDay[position], on a copy of the travel. After the view model finishes removing
     * the old comments, it writes the copy back and calls callback. When no event matches, the
     * index is -1 and nothing is replaced.
     */
    internal fun saveEditedComment(position: Int, comments: ArrayList<CommentFbFto>, callback: () -> Unit) {
        //index position
        val positionChange = travel?.events?.indexOfFirst {
            it.dateInit == listHosPointsDay[position].dateInit
        }

        // Clears each commentId on the incoming comments.
        comments.forEach { //Set null for remove children
            it.commentId = null
        }

        val ctmp = travel?.copy()

        // toList copies the list, not the events, so the loop below also gives the travel's own
        // events new comment lists.
        val events = travel?.events?.toList()
        val entries = events?.map { it.comments?.toList() }

        // Give every event its own copy of its comments
        events?.forEachIndexed { id, event ->
            event.comments = ArrayList(entries?.get(id) ?: emptyList())
        }

        if (positionChange != null && positionChange != -1) {
            events?.get(positionChange)?.comments = comments
        }

        // Runs only after removeComments reports back. It then writes the copy through setCurrent
        // or setBinnacle.
        val continueWithProcess: () -> Unit = {
            if (ctmp != null && events != null) {
                ctmp.events = ArrayList(events)
                if (travelTreatment?.isCurrent == true) {
                    vmTravel.setCurrent(ctmp)
                } else {
                    vmTravel.setBinnacle(ctmp)
                }
            }
            callback()
        }

        vmTravel.removeComments(
            travelTreatment?.isCurrent ?: false, ctmp?.keyId ?: "", positionChange ?: -1,
            SaveEditedCommentContinue(continueWithProcess)
        )
    }


    /**
     * For each incident in the day's summary, paints a red segment starting at the origin minute,
     * as wide as the minutes until the update. For example, origin 480 and update 540 paint 60
     * minutes from 480. A width of zero or less, such as when the update minute is earlier in the
     * day, is skipped.
     */
    private fun showIncidencesOnGraph() {
        if (listHosPointsDay.isNotEmpty()) {
            val summary = HosController.getListSummariesByDate(travel!!, listHosPointsDay[0].dateInit!!)
            if (!(summary == null || summary.incidents == null || summary.incidents!!.isEmpty())) {
                summary.incidents!!.forEach {
                    val ti = UtilsGUI.getCountMinutesDayFromDateISO8601(it.originDate!!)
                    val tf = UtilsGUI.getCountMinutesDayFromDateISO8601(it.updateDate!!)
                    val deltaX = (tf - ti)
                    if (deltaX > 0) {
                        hos.paintRedLine(
                            it.stateKC ?: "", ti, deltaX, listHosPointsDay,
                            driver?.timeZone ?: "America/Mexico_City"
                        )
                    }
                }
            }
        }
    }

    /**
     * Only stores the index; nothing is redrawn until the next processTravel.
     */
    fun validateCreateStateOnActualDay(day: Int) {
        actualDay = day
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called.
        setHasOptionsMenu(true)
    }

    /**
     * Hides menu items by status. 0 or null hides sign, 1 hides close, and 2 hides edit and close.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.hos_menu, menu)

        if (travel!!.travelStatus != null) {
            when (travel!!.travelStatus) {
                0 -> {
                    menu.findItem(R.id.action_sign).isVisible = false
                }
                1 -> {
                    menu.findItem(R.id.action_close).isVisible = false
                }
                2 -> {
                    menu.findItem(R.id.action_edit).isVisible = false
                    menu.findItem(R.id.action_close).isVisible = false
                }
            }
        } else {
            menu.findItem(R.id.action_sign).isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Does the same as signBinnacleClicked.
            R.id.action_sign -> {
                Hawk.put("update", true)
                RankingSubmission.SubmitRanking(1047)
                if (travel!!.travelStatus != 1) {
                    val map = hashMapOf<String, Any>(
                        "driver_travel_treatment" to travelTreatment!!
                    )
                    UtilsGUI.startActivityForResultFromFragment(
                        this, BinnacleSignActivity::class.java, 4, map
                    )
                } else {
                    NewOptionsDialog(
                        mainView.context,
                        "Firmar bitácora",
                        "¿Deseas firmar la bitácora de servicio?",
                        "Aceptar",
                        "Cancelar",
                        false,
                        false,
                        this@BinnacleHosFragmendos,
                        1
                    ).showDialog()
                }

                return true
            }
            // Does the same as the close button, with request code 0.
            R.id.action_close -> {
                RankingSubmission.SubmitRanking(1045)
                NewOptionsDialog(
                    mainView.context,
                    "Cerrar bitácora",
                    "¿Deseas cerrar la bitácora de servicio?",
                    "Aceptar",
                    "Cancelar",
                    false,
                    false,
                    this@BinnacleHosFragmendos,
                    0
                ).showDialog()
                return true
            }
        }
        // Any other item returns false, so the default handling applies.
        return false
    }

    /**
     * Runs on the doAsync thread started from onSelectOptionDialog. It closes the travel, adds log
     * type 7 with the driver's name and id, and then moves the travel into the binnacle list.
     */
    private fun closeTravel() {
        HosController.closeTravel(
            travel!!,
            driver?.timeZone ?: "America/Mexico_City", drivingRule!!
        )

        HosController.addLogOnTravel(
            travel!!,
            7,
            driver?.timeZone ?: "America/Mexico_City",
            "${driver?.name} ${driver?.lastName}",
            driver?.driverId
        )

        if (travelTreatment!!.isCurrent) {
            // The copy is taken before removeCurrent because the current-travel observer sets
            // travel to whatever is emitted next.
            val item = travel!!.copy()
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                vmTravel.removeCurrent()
                vmTravel.saveTravelOnBinnacleList(item, object : MyFireBaseResult {
                    override fun onCompleteFB(requestCode: Int) {
                        // Code 12 is sent only after the save completes; an error instead hides
                        // the progress dialog and shows a toast.
                        listener.onCallBackFromFragment(12, null)
                    }
                    override fun onErrorFB(requestCode: Int, error: String) {
                        createerrorLog(error, "CloseTravelError")
                        lifecycleScope.launch {
                            progressDialog?.dismiss()
                            UtilsGUI.showToast(mainView.context, "No se pudo cerrar la bitácora.")
                        }
                    }
                    override fun onSuccessFB(requestCode: Int, value: Any, snapshot: DataSnapshot) {}
                    override fun onEmptyFB(requestCode: Int) {}
                })
            }
        } else {
            // A binnacle travel is written back and the host is told at once, on the same thread.
            vmTravel.setBinnacle(travel!!)
            listener.onCallBackFromFragment(12, null)
        }
    }

    /**
     * Request code 0 comes from the close dialog and request code 1 from the sign dialog. Only a
     * result of 1 acts.
     */
    override fun onSelectOptionDialog(requestCode: Int, result: Int, msg: String) {
        when (requestCode) {
            0 -> {
                // Sets the "update" flag, keeps the progress dialog up and closes the travel off
                // the main thread.
                if (result == 1) {
                    Hawk.put("update", true)
                    progressDialog?.show()
                    doAsync {
                        closeTravel()
                    }
                    RankingSubmission.SubmitRanking(1046)
                }
            }
            1 -> {
                if (result == 1) {
                    val map =
                        hashMapOf<String, Any>("driver_travel_treatment" to travelTreatment!!)
                    UtilsGUI.startActivityForResultFromFragment(
                        this, BinnacleSignActivity::class.java, 4, map
                    )
                    RankingSubmission.SubmitRanking(1048)
                }
            }
        }
    }

    /**
     * Request 4 with result 1 finishes the host activity. Request 7 with result 1 tells the host
     * code 1. Request 6 with result 1 applies edited comments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4 -> {
                if (resultCode == 1) {
                    progressDialog?.show()
                    requireActivity().finish()
                }
            }
            7 -> {
                if (resultCode == 1) {
                    listener.onCallBackFromFragment(
                        1,
                        travelTreatment!!
                    )
                }
            }
            6 -> {
                if (resultCode == 1) {
                    // position indexes listHosPointsDay and is matched to the stored event by its
                    // start date.
                    val realChanges = data!!.getSerializableExtra("listHosComments") as ArrayList<CommentFbFto>
                    val positionChange = data.getSerializableExtra("position") as Int

                    val positionNow = travel?.events?.indexOfFirst {
                        it.dateInit == listHosPointsDay[positionChange].dateInit
                    }

                    realChanges.forEach { //Set null for remove children
                        it.commentId = null
                    }


                    if (positionNow != null && positionNow != -1) {
                        // Unlike saveEditedComment, the comments are put on the travel's own event
                        // before the copy is taken.
                        travel?.events?.get(positionNow)?.comments = realChanges
                    }

                    val ctmp = travel?.copy()

                    val continueWithProcess: () -> Unit = {
                        ctmp?.let {
                            if (travelTreatment?.isCurrent == true) {
                                vmTravel.setCurrent(it)
                            } else {
                                vmTravel.setBinnacle(it)
                            }
                        }
                    }

                    // The copy is written back only once removeComments reports back.
                    vmTravel.removeComments(
                        travelTreatment?.isCurrent ?: false,
                        ctmp?.keyId ?: "",
                        positionNow ?: -1,
                        OnActivityResultContinue(continueWithProcess)
                    )
                }
            }
        }

        // Cleared after every result, including request codes that are not handled here.
        Hawk.put("update", false)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissed here so that no dialog window stays attached once the fragment is destroyed.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    companion object {

        /**
         * Stores the treatment and the day position under the keys that onCreateView reads;
         * positionDay becomes actualDay.
         */
        fun newInstance(
            travelTreatment: TravelTreatment,
            positionDay: Int
        ): BinnacleHosFragmendos {
            val fragment =
                BinnacleHosFragmendos()
            val args = Bundle().apply {
                putSerializable("driver_travel_treatment", travelTreatment)
                putSerializable("actual_day", positionDay)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
