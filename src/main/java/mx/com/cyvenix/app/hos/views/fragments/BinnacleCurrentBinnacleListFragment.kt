/*
 * Shows the driver's travel in progress as a card, the list of earlier travels, and a pie chart of
 * this week's hours against the weekly limit of the driving rule. It also opens BinnacleActivity
 * to create or edit a travel. All data comes from the LiveData of the injected TravelViewModel:
 * the observers in validateDriver store the rule, the current travel, the travel list and the year
 * summaries in fields, and the steps that use them wait until a rule has arrived. When the current
 * travel was started on a different vehicle than the logged-in one, a dialog asks whether to close
 * it and start a new one or to continue. Answers from both dialogs come back through
 * onSelectOptionDialog, and closing a travel runs in a coroutine that hands it to the view model's
 * binnacle list.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import com.google.firebase.database.DataSnapshot

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.databinding.FragmentBinnacleCurrentListBinding
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.repositories.CheckinCheckoutVehiculeRepository
import mx.com.cyvenix.app.hos.utils.RankingSubmission
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.activities.BinnacleActivity
import mx.com.cyvenix.app.hos.views.adapter.ListViewServicesAdapter
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.NewOptionsDialog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback
import mx.com.cyvenix.app.hos.views.interface_.MyNewSelectDialogOption

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

/**
 * [Fragment] que muestra el viaje actual y la bitacora del operador.
 * En este fragmento se define la estructura general del viaje y se tiene acceso a crear un nuevo viaje,
 * así como ver los detalles de estos.
 */
class BinnacleCurrentBinnacleListFragment : Fragment(), MyNewSelectDialogOption {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, so it takes no parameters.
         */
        fun newInstance(): BinnacleCurrentBinnacleListFragment {
            val fragment = BinnacleCurrentBinnacleListFragment()
            val args = Bundle().apply {

            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onAttach from the host activity; showCurrent reports to the host through it.
     */
    private lateinit var listener: MyFragmentCallback

    private val vmTravel: TravelViewModel by inject()

    /**
     * Set once a vehicle mismatch has been handled, so later emissions of the rules or of the
     * current travel do not open the vehicle-change dialog again.
     */
    private var processCurrent: Boolean = false
    /**
     * Written by closeActualTravel from its argument; both callers pass false.
     */
    private var isNewBinnacle: Boolean = false

    /**
     * Set to true when the new-travel dialog opens and cleared in onSelectOptionDialog when any
     * answer comes back.
     */
    private var isShowingDisplay: Boolean =
        false  //indica si se está mostrando el diálogo de nuevo viaje

    private lateinit var binding: FragmentBinnacleCurrentListBinding
    /**
     * Reads binding, so it must not be used before onCreateView assigns it, or the lateinit access
     * throws.
     */
    private val fragContext by lazy { binding.root.context }

    /**
     * [LoadingEFLDialog] con el progress bar
     */
    private val progressDialog: LoadingEFLDialog by lazy {
        // Created on first use with fragContext, so it can only be built after the binding exists.
        LoadingEFLDialog(fragContext)
    }

    /**
     * [fbAssignVehicle] repositorio de asignación de vehículo.
     */
    private var fbAssignVehicle: CheckinCheckoutVehiculeRepository? = null


    /**
     * [currentTravel] dto con la referencia al viaje actual
     */
    private var currentTravel: TravelFbDto? = null

    /**
     * [drivingRule] dto con la regla de manejo asignada
     */
    private var drivingRule: DrivingRuleClientFbDto? = null

    /**
     * [weekCurrent] resumen de la semana actual
     */
    private var weekCurrent: WeekSummaryFbDto? = null

    /**
     * [driver] datos del operador actual.
     */
    private val driver by lazy { LoginDriverController.active }

    /**
     * [client] datos del Cliente actual.
     */
    private val client by lazy { LoginLicenseController.active }

    /**
     * [vehicle] dto con la referencia al vehículo actual
     */
    private val vehicle by lazy { LoginVehicleController.active }

    /**
     * [travelList] arreglo con la lista de viajes en firebase
     */
    private var travelList: ArrayList<TravelFbDto>? = null

    /**
     * Evento necesario para capturar la accion de attach del fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MyFragmentCallback, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = activity as MyFragmentCallback
    }

    /**
     * Evento necesario para capturar la accion de cambio de orientación.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sets the toolbar text again and registers the view model observers once more after a
        // configuration change that the fragment handles itself.
        setUpToolbar()
        validateDriver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Infla el layout para la pantalla
     * [R.layout.fragment_binnacle_current_list]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root view is returned unchanged as the fragment's
        // view.
        binding = FragmentBinnacleCurrentListBinding.inflate(this.layoutInflater)

        //Cambiar color del action bar
        UtilsGUI.Factory.changeColorActionBar(
            requireActivity(),
            ContextCompat.getColor(fragContext, R.color.gray_dark)
        )

        // Everything before validateDriver needs only the binding. The chart starts empty, and the
        // observers registered last fill the chart, the card and the list as data arrives.
        setUpButtons()
        setUpToolbar()
        showEmptyChart()
        setupCurrent()
        validateDriver()

        return binding.root
    }

    private fun setUpToolbar() {

        binding.lytToolbar.weeSelector.text = this.resources.getString(R.string.Bitacoras)

        //Tamaño del titulo
        binding.lytToolbar.weeSelector.textSize = 18f

        //ocultar botón de regresar.
        binding.lytToolbar.arrowBackButton.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Redraws the card from the last travel received. Before the first emission currentTravel
        // is null and nothing happens.
        if (currentTravel != null || currentTravel?.asset?.assetId != null) {
            showCurrent(true)
        }
    }

    private fun setUpButtons() {

        // With a travel in progress the driver is asked first (requestCode 0, answered in
        // onSelectOptionDialog). With none, the creation screen opens directly.
        binding.lytFab.fab.onClick {
            //Si hay un viaje en curso mostrar dialogo para crear nuevo viaje
            if (currentTravel != null) {
                isShowingDisplay = true
                val alertDialogLoading =
                    NewOptionsDialog(
                        fragContext,
                        "Nuevo viaje",
                        "¿Deseas crear un nuevo viaje?\n\nRealizar esta acción hará que tu viaje actual pase a bitácora.",
                        "Crear viaje",
                        "Cancelar",
                        confirm = false,
                        textarea = false,
                        this@BinnacleCurrentBinnacleListFragment,
                        requestCode = 0
                    )
                alertDialogLoading.showDialog()
            } else { //No hay viaje en curso, crear uno nuevo
                // Runs on a Default-dispatcher coroutine. If no driving rule has arrived yet,
                // showBinnacleDetails shows a toast instead of opening the screen.
                CoroutineScope(Dispatchers.Default).launch {
                    newBinnacle()
                }
            }
            // Runs on every press, whichever branch was taken.
            RankingSubmission.SubmitRanking(1038)
        }
    }

    /**
     * Funcion que procesa el viaje actuales para validar si es este mismo sobre el que se quiere mostrar la información
     * [currentTravel] referencia al viaje actual, incluyendo el id del vehículo para el cual se inció
     */
    private fun processCurrent() {
        currentTravel?.createLog("travelSteps 2")
        currentTravel?.asset?.assetId?.createLog("travelSteps 3")

        // Compares the asset stored on the travel with the active vehicle, which also counts as a
        // mismatch when no vehicle is active. Example: a travel started on asset A while vehicle B
        // is active opens the dialog with requestCode 3. Matching ids show the card, and a travel
        // with no asset id hides it.
        if ((currentTravel?.asset?.assetId != null) && (currentTravel?.asset?.assetId != vehicle?.assetId)
        ) {
            // Only the first mismatch seen by this fragment instance opens the dialog. On that
            // path the card is not drawn until the driver answers "Continuar".
            if (!processCurrent) {
                val alertDialogLoading =
                    NewOptionsDialog(
                        fragContext,
                        "Cambio de vehículo detectado",
                        "La bitácora actual está registrada con el vehículo ${currentTravel?.asset?.vehicleNumber ?: "Sin definir"} y te encuentras asignado al vehículo ${vehicle?.number ?: "Sin definir"}.\n\n¿Deseas cerrarla y abrir una nueva o continuar con la bitácora en curso?",
                        "Nueva bitacora",
                        "Continuar",
                        confirm = false,
                        textarea = false,
                        this@BinnacleCurrentBinnacleListFragment,
                        requestCode = 3
                    )
                alertDialogLoading.showDialog()
            }

            processCurrent = true
        } else if (currentTravel?.asset?.assetId != null) {
            showCurrent(true)
            validateOpenByNotificationClic()
        } else {
            showCurrent(false)
        }
    }

    private fun validateOpenByNotificationClic(): Boolean {
        return true
    }

    private fun processBinnacleList() {
        // A null or empty list is replaced by a new empty list, so setupListView always builds an
        // adapter and can show the empty state.
        if (travelList.isNullOrEmpty()) {
            travelList = ArrayList()
        }

        setupListView()
    }

    private fun processRules(rules: ArrayList<DrivingRuleClientFbDto>) {
        // With no rule the screen cannot work: a toast is shown and the host activity is finished,
        // returning before drivingRule is set.
        if (rules.size <= 0) {
            UtilsGUI.Factory.showToast(
                fragContext,
                "Sin reglas de viaje. Se cerrará la aplicación"
            )
            requireActivity().finish()
            return
        }

        // Only the first rule in the list is used.
        drivingRule = rules[0]

        // Year summaries may have arrived before the rule, when processWeek returned without doing
        // anything. This catches up, but only while no week has been computed yet.
        if (weekCurrent == null && vmTravel.yearsSummaries.value != null) {
            processWeek(vmTravel.yearsSummaries.value ?: ArrayList())
        }
    }

    private fun processWeek(years: ArrayList<YearSummaryFbDto>) {
        // Both the yearsSummaries observer and processRules call here, so whichever of rule and
        // summaries arrives second computes the week.
        if (drivingRule != null) {
            // Needs an active driver with a time zone; the !! throws NullPointerException
            // otherwise. The current date in that zone supplies the year.
            val currentDate =
                UtilsGUI.Factory.getDateISO8601AsCalendar(
                    UtilsGUI.Factory.getDateISO8601(
                        driver?.timeZone!!
                    )
                )
            // HosController computes the week number from the current date in the driver's zone
            // and the rule's first day of the week (0 when unset). It then looks that week up
            // among the summaries for the current year.
            weekCurrent = HosController.Factory.getWeekByYearList(
                years,
                currentDate.get(Calendar.YEAR),
                HosController.Factory.getWeekByAdjustDayNumberInCustomDate(
                    UtilsGUI.Factory.getDateISO8601(driver?.timeZone!!), drivingRule?.dayIniWeek ?: 0
                )
            )

            showWeekSummary(weekCurrent)
            // Also hides the loading dialog if onSelectOptionDialog had shown it.
            progressDialog?.dismiss()
        }
    }

    private fun setupCurrent() {
        // Tapping the card opens the current travel for editing, with position 0, its key and the
        // current flag set.
        binding.layoutCurrent.setOnClickListener {
            if (currentTravel != null) {
                showBinnacleDetails(0, currentTravel?.keyId ?: "",true, "binnacle_edition_page")
            }

        }
    }

    private fun validateDriver() {

        // Processes the rules and then the current travel if it was already stored. This covers
        // the case where the current travel arrived before the rules.
        vmTravel.rules.observe(viewLifecycleOwner) {
            processRules(it)

            if (currentTravel != null) {
                processCurrent()
            }
        }

        // Stores every emission, including null. When the rule is still missing, the rules
        // observer above runs processCurrent once the rule arrives.
        vmTravel.current.observe(viewLifecycleOwner) {
            currentTravel = it
            (drivingRule ?: "no ay nada perro").createLog("travelSteps")
            if (drivingRule != null) {
                processCurrent()
            }
        }

        // Each new list replaces the stored one and rebuilds the adapter.
        vmTravel.listBinnacleTravel.observe(viewLifecycleOwner) {
            travelList = it
            processBinnacleList()
        }

        // Each emission recomputes the week summary and redraws the chart, as long as a rule is
        // present.
        vmTravel.yearsSummaries.observe(viewLifecycleOwner) {
            processWeek(it)
        }
    }

    private fun setupListView() {

        binding.apply {

            // Sorts in place by TravelFbDto's natural ordering, so list positions no longer match
            // the order received.
            travelList?.sort()

            val adapterServices =
                ListViewServicesAdapter(fragContext, travelList ?: ArrayList<TravelFbDto>())
            lytList.list.adapter = adapterServices
            // Because the list was sorted, the travel's originalPosition is passed instead of the
            // clicked index, together with its key.
            lytList.list.setOnItemClickListener { parent, view, position, id ->
                showBinnacleDetails(
                    travelList?.get(position)?.originalPosition ?: 0,
                    travelList?.get(position)?.keyId ?: "",
                    false,
                    "binnacle_edition_page"
                )
            }

            adapterServices.notifyDataSetChanged()

            // Switches from the loading state to content; the chart is shown even when the list is
            // empty.
            loadingBinnacles.visibility = View.GONE
            layoutBinnacles.background = null
            linearChart.visibility = View.VISIBLE
            lytList.list.visibility = View.VISIBLE

            // An empty list swaps the list view for the no-data view.
            if (travelList.isNullOrEmpty()) {
                lytList.list.visibility = View.GONE
                noDataToShow.visibility = View.VISIBLE
            }
        }
    }

    private fun showCurrent(show: Boolean) {
        if (show) {
            binding.layoutCurrent.visibility = View.VISIBLE

            // A blank vehicle number or start date shows as empty text. A missing origin or
            // destination shows "No disponible", for example "origin - No disponible".
            binding.currentItem.itemTitle.text = if(currentTravel?.asset?.vehicleNumber.isNullOrBlank()) "" else currentTravel?.asset?.vehicleNumber
            binding.currentItem.itemSubtitle.text = "${currentTravel?.information?.origin ?: "No disponible"} - ${currentTravel?.information?.destination ?: "No disponible"}"
            binding.currentItem.itemContent.text =
                if(currentTravel?.information?.dateInit.isNullOrBlank()) "" else UtilsGUI.Factory.getDateTime(
                    currentTravel?.information?.dateInit ?: ""
                )

            // Colors the indicator by travelStatus: 0 is green with the open label, 1 or null is
            // orange with the ended label, and any other value is gray with the signed label. The
            // views are found through this.view with safe calls, so nothing changes when the view
            // is gone.
            when (currentTravel?.travelStatus) {
                0 -> {//abierto
                    this.view?.findViewById<FrameLayout>(R.id.traffic_light_one)?.backgroundTintList =
                        this.view?.resources?.getColorStateList(R.color.colorPrimaryGreen)

                    this.view?.findViewById<RelativeLayout>(R.id.traffic_light_two)?.backgroundTintList =
                        this.view?.resources?.getColorStateList(R.color.colorPrimaryGreen)

                    this.view?.findViewById<TextView>(R.id.image_status_open)?.visibility =
                        View.VISIBLE
                    this.view?.findViewById<TextView>(R.id.image_status_signed)?.visibility =
                        View.GONE
                    this.view?.findViewById<TextView>(R.id.image_status_ended)?.visibility =
                        View.GONE
                }
                1, null -> {
                    this.view?.findViewById<FrameLayout>(R.id.traffic_light_one)?.backgroundTintList =
                        this.view?.resources?.getColorStateList(R.color.t_orange)

                    this.view?.findViewById<RelativeLayout>(R.id.traffic_light_two)?.backgroundTintList =
                        this.view?.resources?.getColorStateList(R.color.t_orange)

                    this.view?.findViewById<TextView>(R.id.image_status_ended)?.visibility =
                        View.VISIBLE
                    this.view?.findViewById<TextView>(R.id.image_status_signed)?.visibility =
                        View.GONE
                    this.view?.findViewById<TextView>(R.id.image_status_open)?.visibility =
                        View.GONE
                }
                else -> { //firmado
                    this.view?.findViewById<FrameLayout>(R.id.traffic_light_one)?.backgroundTintList =
                        this.view?.resources?.getColorStateList(R.color.gray)

                    this.view?.findViewById<RelativeLayout>(R.id.traffic_light_two)?.backgroundTintList =
                        this.view?.resources?.getColorStateList(R.color.gray)

                    this.view?.findViewById<TextView>(R.id.image_status_signed)?.visibility =
                        View.VISIBLE
                    this.view?.findViewById<TextView>(R.id.image_status_ended)?.visibility =
                        View.GONE
                    this.view?.findViewById<TextView>(R.id.image_status_open)?.visibility =
                        View.GONE
                }
            }

            // Runs on every showCurrent(true), so the host is notified on each redraw, not only
            // the first.
            listener.onCallBackFromFragment(11, null)
        } else {
            binding.layoutCurrent.visibility = View.GONE
        }
    }

    private fun newBinnacle() {
        // Position -1 and an empty key stand for a travel that does not exist yet. The creation
        // state sets TravelTreatment's first flag to true.
        showBinnacleDetails(-1, "", true, "binnacle_creation_page")
    }

    private fun showBinnacleDetails(
        pos: Int,
        key: String,
        current: Boolean,
        state: String
    ) {
        // Without a driving rule nothing opens, and a toast asks the driver to restart the app.
        if (drivingRule != null) {
            // Only "binnacle_creation_page" sets the first flag. Any other state string, including
            // "binnacle_edition_page", builds the edition variant.
            var driverTravelTreatment: TravelTreatment = if (state == "binnacle_creation_page") {
                TravelTreatment(true, current, pos, key)
            } else {
                TravelTreatment(false, current, pos, key)
            }
            val map = HashMap<String, Any>()
            map["driver_travel_treatment"] = driverTravelTreatment
            // The treatment reaches BinnacleActivity under the key "driver_travel_treatment".
            UtilsGUI.Factory.startActivity(
                requireActivity(),
                BinnacleActivity::class.java, map, false
            )
        } else {
            UtilsGUI.Factory.showToast(
                fragContext,
                "No se tienen reglas de manejo configuradas. Reinicie la aplicación."
            )
        }
    }

    override fun onSelectOptionDialog(requestCode: Int, result: Int, msg: String) {
        // Any answer closes the dialog, so the flag is cleared before the request code is checked.
        isShowingDisplay = false

        // requestCode 0 comes from the floating button. Result 1 closes the current travel and
        // opens creation; result 2 keeps it and redraws the card.
        if (requestCode == 0) {
            if (result == 1) {
                // Closing and creating run in that order in one coroutine, so the old travel
                // reaches the view model before BinnacleActivity starts.
                CoroutineScope(Dispatchers.IO).launch {
                    closeActualTravel(false)
                    newBinnacle()
                }
            } else if (result == 2) {
                if (currentTravel != null || currentTravel?.asset?.assetId != null) {
                    showCurrent(true)
                }
            }

            return
        }

        // requestCode 3 comes from the vehicle-change dialog in processCurrent; other request
        // codes are ignored.
        if (requestCode == 3) {

            progressDialog?.show()

            when (result) {
                1 -> { //nuevo viaje
                    CoroutineScope(Dispatchers.IO).launch {
                        closeActualTravel(false)
                        newBinnacle()
                    }

                    // The snackbar appears immediately, without waiting for the coroutine to
                    // finish closing the travel.
                    UtilsGUI.Factory.showSnackBar(
                        requireContext(), binding.mainLinear,
                        "Has cambiado de vehículo. El viaje actual se mostrará en bitácora.",
                        1
                    )
                }
                2 -> { //continuar
                    UtilsGUI.Factory.showSnackBar(
                        requireContext(), binding.mainLinear,
                        "Continuando con el viaje en curso.", 1
                    )
                    if (currentTravel != null || currentTravel?.asset?.assetId != null) {
                        showCurrent(true)
                    }
                }
            }

            // Dismissed right after launching, because launch returns without waiting for
            // closeActualTravel.
            progressDialog?.dismiss()
        }
    }

    /**
     * Closes the current travel through HosController and appends a log entry to it. It then asks
     * the view model to remove it as current and to save a copy to the binnacle list.
     */
    private suspend fun closeActualTravel(openNewBinnacle: Boolean) {
        isNewBinnacle = openNewBinnacle

        // The events and summaries lists are made non-null before the travel is passed to
        // HosController.
        if (currentTravel?.events == null) {
            currentTravel?.events = ArrayList()
        }

        if (currentTravel?.summaries == null) {
            currentTravel?.summaries = ArrayList()
        }

        //cerrar anterior
        HosController.Factory.closeTravel(
            currentTravel ?: TravelFbDto(), driver?.timeZone ?: "Sin definir",
            drivingRule ?: DrivingRuleClientFbDto()
        )
        // Uses the driver's time zone, full name and id. With no active driver, the zone falls
        // back to "Sin definir" and string concatenation turns the name into "null null". When
        // currentTravel is null, both calls work on new TravelFbDto instances that are then
        // discarded.
        HosController.Factory.addLogOnTravel(
            currentTravel
                ?: TravelFbDto(),
            7, driver?.timeZone ?: "Sin definir",
            driver?.name + " " + driver?.lastName, driver?.driverId
        )

        // The copy is made before removeCurrent is called, so what gets saved is the travel as it
        // stands after the close and the log above.
        val tempTrave = currentTravel?.copy() ?: TravelFbDto()

        vmTravel.removeCurrent()

        // Every callback body is empty, so the fragment does not react to how the save ends.
        vmTravel.saveTravelOnBinnacleList(tempTrave,
            object : MyFireBaseResult {
                override fun onCompleteFB(requestCode: Int) {

                }

                override fun onErrorFB(requestCode: Int, error: String) {

                }

                override fun onSuccessFB(
                    requestCode: Int,
                    any: Any,
                    ds: DataSnapshot
                ) {

                }

                override fun onEmptyFB(requestCode: Int) {

                }

            })

    }

    override fun onPause() {
        super.onPause()
        // Hides the loading dialog while the fragment is no longer in the foreground.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    private fun showWeekSummary(weekSummary: WeekSummaryFbDto?) {
        // Builds one entry per state in the rule's weekly list, keyed by keycode, with a null
        // keycode becoming "". A later state with the same keycode replaces an earlier one.
        // Minutes are reset to 0 on the rule's own objects, so the totals start from zero each
        // time.
        val statesList = HashMap<String, StateFbDto>()
        (drivingRule?.maxHoursOfServiceByWeekStates ?: ArrayList()).onEach {
            it.minutes = 0
            statesList.put((it.keycode ?: ""), it)
        }

        var totalTime = 0f
        // Adds up minutes per keycode over all days. States whose keycode is not in the rule are
        // skipped and left out of the total. Example: days with driving 300 and 240 minutes and
        // on-duty 60 give driving 540, on-duty 60 and totalTime 600.
        weekSummary?.days?.onEach { dayFbDto ->
            (dayFbDto.states ?: ArrayList()).onEach { stateFbDto ->
                if (statesList.containsKey(stateFbDto.keycode)) {
                    if (statesList.get(stateFbDto.keycode)?.minutes == null) {
                        statesList.get(stateFbDto.keycode)?.minutes = 0
                    }
                    statesList.get(stateFbDto.keycode)?.minutes =
                        (statesList.get(stateFbDto.keycode)?.minutes ?: 0)
                            .plus(stateFbDto.minutes ?: 0)

                    //Acumulado diario de todos los status
                    totalTime = totalTime.plus(stateFbDto.minutes?.toFloat() ?: 0f)
                }
            }
        }

        // The 600 minutes become 10 hours. The chart turns red only when this is strictly above
        // the weekly maximum, for example 61 against a limit of 60, but not 60.
        totalTime = totalTime.div(60f)

        // The limit is truncated to an Int for the centre text and for the remaining-time slice.
        setupPieChart(
            totalTime, statesList, drivingRule?.maxHoursOfServiceByWeek?.toInt() ?: 0,
            totalTime > (drivingRule?.maxHoursOfServiceByWeek?.toFloat() ?: 0f), getOffSet()
        )
    }

    private fun showEmptyChart() {
        val statesList = HashMap<String, StateFbDto>()

        // Drawn before any data arrives: no states, the text "0 h de 0 h", and only the two tiny
        // placeholder slices.
        setupPieChart(0f, statesList, 0, false, getOffSet())
    }

    /**
     * Padding taken from the screen width: 10% in landscape and 3% in portrait. Example: a 1080
     * px-wide portrait screen gives 32.4.
     */
    fun getOffSet(): Float {
        var displaymetrics: DisplayMetrics = DisplayMetrics()
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics)
        val width =
            if (displaymetrics.widthPixels > displaymetrics.heightPixels) displaymetrics.widthPixels.toFloat() * 0.1f
            else displaymetrics.widthPixels.toFloat() * 0.03f

        return width

    }

    private fun setupPieChart(
        acummTime: Float,
        states: HashMap<String, StateFbDto>,
        maxHoursWeek: Int,
        isRed: Boolean,
        offset: Float
    ) {
        // Hours are truncated, so 10.9 accumulated hours show as "10 h de 60 h".
        binding.pieChart.setCenterText("${acummTime.toInt()} h de $maxHoursWeek h")
        binding.pieChart.setCenterTextSize(14f)
        binding.pieChart.setCenterTextColor(requireContext().getColor(R.color.black))
        binding.pieChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        binding.pieChart.setDrawMarkers(false)
        binding.pieChart.setDrawEntryLabels(false)
        binding.pieChart.description.isEnabled = false

        val colors = ArrayList<Int>()
        val values = ArrayList<PieEntry>()
        val labels = ArrayList<String>()
        val legendEntries = ArrayList<LegendEntry>()

        var index = 0f
        // Adds one slice per state, in HashMap iteration order. Over the limit, every state slice
        // shrinks to 0.001 and turns red, while its legend entry keeps the state's color. Each
        // color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws.
        states.onEach { colorsFb ->
            if (isRed) {
                colors.add(Color.rgb(255, 0, 0))
                values.add(PieEntry(0.001f, index))
            } else {
                colors.add(Color.parseColor(colorsFb.value.color))
                values.add(
                    PieEntry(
                        (colorsFb.value.minutes ?: 0).div(60f),
                        index
                    )
                )
            }
            legendEntries.add(
                LegendEntry(
                    colorsFb.value.title,
                    Legend.LegendForm.SQUARE,
                    14f,
                    2f,
                    null,
                    Color.parseColor(colorsFb.value.color)
                )
            )
            index++
            labels.add(colorsFb.value.title ?: "")
        }

        //Si no se exceden las horas limite de la semana este tiempo se muestra de gris
        labels.add("Tiempo restante")
        colors.add(Color.rgb(200, 200, 200))
        // The remaining-time slice is the limit minus the accumulated hours, for example 60 - 10 =
        // 50. It is 0.001 when over the limit or when there are no states.
        if (isRed) {
            values.add(PieEntry(0.001f, index))
        } else {
            if (states.size > 0)
                values.add(
                    PieEntry(
                        maxHoursWeek.minus(acummTime),
                        index
                    )
                )
            else
                values.add(PieEntry(0.001f, index))
        }
        legendEntries.add(
            LegendEntry(
                "Tiempo restante",
                Legend.LegendForm.SQUARE,
                14f,
                2f,
                null,
                Color.rgb(200, 200, 200)
            )
        )
        index++
        labels.add("Sin horas disponibles")
        colors.add(Color.rgb(255, 0, 0))

        // The over-limit slice takes the accumulated hours only when the chart is red and states
        // exist; otherwise it is near zero. So only one of the last two slices carries weight.
        // Example: 65 h against 60 h makes this slice 65 and the others 0.001 each.
        if (!isRed) {
            values.add(PieEntry(0.0001f, index))
        } else {
            if (states.size > 0)
                values.add(PieEntry(acummTime, index))
            else
                values.add(PieEntry(0.001f, index))
        }
        legendEntries.add(
            LegendEntry(
                "Sin horas disponibles",
                Legend.LegendForm.SQUARE,
                14f,
                2f,
                null,
                Color.rgb(255, 0, 0)
            )
        )

        // The left offset of -100 minus offset pulls the chart left and leaves room for the
        // right-aligned legend; the portrait example gives -132.4.
        binding.pieChart.setExtraOffsets(-100f - offset, 0f, 0f, 5f)


        // Colors are matched to slices by position, so colors and values must be filled in the
        // same order, as above.
        val dataSet = PieDataSet(values, null)
        dataSet.setColors(colors)

        val pieData = PieData(dataSet)
        pieData.setDrawValues(false)

        binding.pieChart.data = pieData

        binding.pieChart.holeRadius = 80f

        val legend = binding.pieChart.legend
        legend.setCustom(legendEntries)
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.textSize = 14f
        legend.yEntrySpace = 5f
        legend.isWordWrapEnabled = true

        binding.pieChart.legend.isEnabled = true
        // The legend is shifted by a third of the same offset, about 10.8 in the portrait example.
        binding.pieChart.legend.xOffset = offset / 3f + 0f
        binding.pieChart.legend.yOffset = 5f

        binding.pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // The slice value is in hours and is converted to minutes for formatting. Example: 2.5
            // becomes 150 minutes, which getTotalTimeFormat formats for the toast.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // display msg when value selected
                UtilsGUI.Factory.showToast(
                    fragContext,
                    HosController.Factory.getTotalTimeFormat(e?.y?.times(60f)?.toInt() ?: 0)
                )
            }

            override fun onNothingSelected() {

            }

        })

        // This call replaces the 80 set above, so the chart is drawn with a hole radius of 75.
        binding.pieChart.setHoleRadius(75f)

        // notifyDataSetChanged and then invalidate make the chart recalculate and redraw with the
        // new data.
        binding.pieChart.notifyDataSetChanged()


        binding.pieChart.invalidate()
    }

    override fun onDestroy() {
        super.onDestroy()

        closeSessionFB()

        // Reading progressDialog here builds it if it was never used, which requires binding to
        // have been assigned.
        progressDialog?.dismiss()
    }

    private fun closeSessionFB() {

    }
}
