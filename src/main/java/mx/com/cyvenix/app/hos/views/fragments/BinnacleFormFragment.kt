/*
 * Shows and saves a trip form: date, driver, license, vehicle, odometer, origin, destination and
 * an optional assistant. onCreateView reads the TravelTreatment argument and opens a loading
 * dialog. It then starts two Firebase reads, the driver list (request 6) and the folio (request
 * 12), and observes the view model for driving rules and for either the current trip or one
 * binnacle entry. When the driver list arrives, onSuccessFB builds the assistant choices, fills
 * the fields and fetches the odometer and license data over REST. Sign-and-send validates the
 * form, then builds a new TravelFbDto or updates the loaded one, hands it to the view model and
 * reports to the host activity.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.database.DataSnapshot
import java.util.Calendar
import java.util.Date
import java.util.StringTokenizer
import java.util.UUID
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.DriverWS
import mx.com.cyvenix.app.hos.api.pojos.Driver
import mx.com.cyvenix.app.hos.api.service.MaintenanceService
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle
import mx.com.cyvenix.app.hos.di.HosServiceObserver
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.FBDriverControl
import mx.com.cyvenix.app.hos.firebase.FolioControl
import mx.com.cyvenix.app.hos.firebase.dtos.AssetFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.FolioFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.InformationFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.hos.HosControllerWeek
import mx.com.cyvenix.app.hos.utils.RankingSubmission
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpinnerDialog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback
import mx.com.cyvenix.app.hos.views.model.MechanicalInfoResponse
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements MyFireBaseResult so FBDriverControl and FolioControl can answer through onSuccessFB,
 * onEmptyFB and onErrorFB. The requestCode passed at request time tells those answers apart.
 */
class BinnacleFormFragment : Fragment(), MyFireBaseResult {
    private val vmTravel: TravelViewModel by inject()
    /**
     * Resolved by Koin under the "data-driver" qualifier. Only getDriverData uses it, to load the
     * license number and expiry.
     */
    private val userWS: DriverWS by inject(named("data-driver"))
    private val hosServiceObserver: HosServiceObserver by inject()
    /**
     * Set in onAttach by casting the host activity, so any activity hosting this fragment must
     * implement MyFragmentCallback. saveData reports through it with code 6 or 5.
     */
    private lateinit var listener : MyFragmentCallback
    /**
     * Stays null until a view model observer emits, or until saveData creates a new one. showData
     * and saveData dereference it with !! for existing trips, so for those trips it must be set
     * before the driver list reply arrives.
     */
    private var travel: TravelFbDto? = null

    /**
     * Recreated on every showDateTimePicker call and changed in place by that picker's listener.
     */
    private var dateCalendar: Calendar? = null
    /**
     * ISO 8601 text stored as information.dateInit. showData sets it to now in the driver's zone,
     * or to the stored dateInit for an existing trip. Picking a trip date replaces it; picking a
     * license date does not.
     */
    private var travelDate: String? = null
    private var travelTreatment: TravelTreatment? = null
    /**
     * First element of vmTravel.rules. A new trip needs it for drivingRuleId, for the summary and
     * for dayIniWeek in updateWeek.
     */
    private var drivingRule: DrivingRuleClientFbDto? = null
    /**
     * Assistant picked through the autocomplete field or the spinner dialog, or loaded from an
     * existing trip. saveData stores it as information.copilot, and the assistant field's watcher
     * clears it when the text stops matching.
     */
    private var copilotSelected: DriverFbDto? = null
    private var mainView: View? = null
    private var progressDialog: Dialog? = null
    /**
     * Tells the shared date-set listener in showDateTimePicker where the date goes: true writes
     * the trip date field and travelDate, false writes only the license expiry field.
     */
    private var isHosDate: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as MyFragmentCallback
    }

    /**
     * Each provider runs once, on first access, and the result is kept for the fragment's life.
     * Most calls fall back to -1 ids or a default time zone when these are null, but saveData
     * dereferences driver and vehicle with !!.
     */
    private val driver: LoginDriver? by lazy { ActiveLoginDriverProvider() }
    private val client: LoginLicense? by lazy { ActiveLoginLicenseProvider() }
    private val vehicle: LoginVehicle? by lazy { ActiveLoginVehicleProvider() }

    /**
     * True for empty or whitespace-only text: "" and "   " give true, " a" gives false.
     */
    private fun String.isNullEmptyOrBlank(): Boolean {
        return this.isBlank() || this.isNullOrEmpty() || this.isEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in mainView because later callbacks (Firebase, Retrofit, pickers) look up widgets
        // through it.
        mainView = inflater.inflate(R.layout.fragment_binnacle_form, container, false)

        // These widgets belong to the host activity's toolbar, not to this layout, so lookups are
        // null-safe in case the activity lacks them.
        activity?.findViewById<TextView>(R.id.weeSelector)?.text = resources.getString(R.string.informacion_de_servicio)
        activity?.findViewById<ImageView>(R.id.fit_close_button)?.onClick { requireActivity().onBackPressed() }

        // The argument must be the TravelTreatment stored by newInstance; without it this cast
        // throws.
        travelTreatment = arguments?.getSerializable("driver_travel_treatment") as TravelTreatment
        // The dialog is shown before the Firebase reads start. It stays up until the driver list,
        // an empty reply, an error or a REST callback dismisses it.
        setupProgressDialog()
        setupButtons(mainView!!)
        setUpListeners(mainView!!)
        // The driver list reply is what later triggers showData, odometer loading and driver data
        // loading.
        setupFBDrivers()
        setUpFolio()

        // Inputs are locked only when both the rule and the trip are known, so whichever observer
        // fires last applies the lock. rules[0] expects at least one rule in the list.
        vmTravel.rules.observe(viewLifecycleOwner, { rules ->
            drivingRule = rules[0]
            if (travel != null) {
                enableInputs()
            }
        })

        vmTravel.rules

        // isCurrent picks the source: the live trip, or one entry of the binnacle list looked up
        // by travelKey.
        if (travelTreatment!!.isCurrent) {
            vmTravel.current.observe(viewLifecycleOwner, { travel ->
                this.travel = travel
                // A trip with status 2 loses its bottom buttons, and enableInputs disables every
                // field.
                if (travel?.travelStatus == 2) {
                    mainView?.findViewById<RelativeLayout>(R.id.bottomButtons)?.visibility = View.GONE
                }

                if (drivingRule != null && this.travel != null) {
                    enableInputs()
                }
            })

            vmTravel.current
        } else {
            vmTravel.listBinnacleTravel.observe(viewLifecycleOwner, { travels ->
                this.travel = vmTravel.getBinnacle(travelTreatment!!.travelKey)

                if (drivingRule != null && this.travel != null) {
                    enableInputs()
                }

                if (this.travel?.travelStatus == 2) {
                    mainView?.findViewById<RelativeLayout>(R.id.bottomButtons)?.visibility = View.GONE
                }
            })

            vmTravel.listBinnacleTravel
        }

        return mainView
    }

    /**
     * Status 2 disables every input. Status 1 leaves only the date icon, origin and destination
     * enabled. Any other status, including 0 and null, changes nothing, and nothing here
     * re-enables fields.
     */
    private fun enableInputs() {
        when (travel?.travelStatus) {
            2 -> disabledAll()
            1 -> disabledAllExcept()
        }
    }

    private fun setupProgressDialog() {
        // Dismissed by onErrorFB, onEmptyFB, the driver list branch of onSuccessFB and both REST
        // callbacks. onPause also dismisses it and sets it to null.
        progressDialog = LoadingEFLDialog(mainView?.context!!)
        progressDialog?.show()
    }

    private fun setupFBDrivers() {
        // Uses the inflated view's context when it exists and falls back to the fragment's
        // attached context.
        var context = mainView?.context
        if (context == null) {
            context = requireContext()
        }

        fbDrivers = FBDriverControl(context, client?.clientId ?: -1, this)
        // The reply arrives in the non-12 branch of onSuccessFB, or in the code-6 branch of
        // onEmptyFB when there is no data.
        fbDrivers!!.getListDriver(6)
    }

    private fun setUpFolio() {
        // Default folio until request 12 answers: driver 42 gives "42-1000", and a missing driver
        // gives "-1-1000". onSuccessFB keeps this default when the reply's folio is null.
        folio = "${driver?.driverId ?: -1}-1000"
        fbFolio = FolioControl(mainView?.context!!, client?.clientId ?: -1, driver?.driverId ?: -1, this)
        fbFolio!!.getFolio(12, driver?.timeZone ?: "America/Mexico_City")
    }

    private fun setupAutoComplete() {
        // Suggestions are the display names in listFilterDrivers.values. The map's keys are
        // indexes into listOriginalDrivers, which is how a picked name maps back to its driver.
        val adapter = ArrayAdapter(
            mainView?.context!!,
            android.R.layout.simple_list_item_1,
            listFilterDrivers.values.toList()
        )
        mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
            .setAdapter(adapter)
        // Ignores position and resolves the field's text instead. Example: originals [self, B
        // (type 1), C (type 2)] give the map {1: "B Name"}. Picking "B Name" finds index 0 among
        // the values, key 1 at that index, and listOriginalDrivers[1] = B. Two drivers with the
        // same full name resolve to the first match.
        mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
            .setOnItemClickListener { adapterView, view, position, id ->
                copilotSelected = listOriginalDrivers[listFilterDrivers.keys.toList()[listFilterDrivers.values.toList().indexOf(mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name).text.toString())]]
            }

        mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                    // Text that is not the selected assistant's name drops the selection, so
                    // saveData stores no copilot other than the one shown. A pick sets its text
                    // before its item click, so the pick itself is kept.
                    if (p0.toString() != "${copilotSelected?.name} ${copilotSelected?.lastName}") {
                        copilotSelected = null
                    }
                }

            })
    }

    private fun setUpListeners(view: View) {
        // Enables the send button only while every required field is filled
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The button's enabled state is recomputed after each edit in any of the watched
                // fields, using the same checks as isFormValid.
                view.findViewById<Button>(R.id.buttonSignAndSend).isEnabled = isFormValid(view)
            }
        }
        watcher.also {
            view.findViewById<EditText>(R.id.hos_form_vehicle_number).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.hos_form_date).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.hos_form_driver_name).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.hos_form_driver_license).addTextChangedListener(it)

            view.findViewById<EditText>(R.id.hos_form_vehicle_branch).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.hos_form_vehicle_model).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.form_driver_odometer).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.hos_form_origin).addTextChangedListener(it)
            view.findViewById<EditText>(R.id.hos_form_destination).addTextChangedListener(it)
        }
    }

    /**
     * Checks ten fields in order and returns false at the first empty or whitespace-only one, with
     * no message. It only drives the send button's enabled state; validateData gives the messages.
     */
    internal fun isFormValid(view: View): Boolean {
        if (view.findViewById<EditText>(R.id.hos_form_vehicle_number).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_date).text.toString().isNullEmptyOrBlank()) {
            return false
        }
        if (view.findViewById<EditText>(R.id.hos_form_driver_name).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_driver_license).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_vehicle_branch).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_vehicle_model).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_vehicle_plates).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.form_driver_odometer).text.toString()
                .isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_origin).text.toString().isNullEmptyOrBlank()
        ) return false
        if (view.findViewById<EditText>(R.id.hos_form_destination).text.toString()
                .isNullEmptyOrBlank()
        ) return false

        return true
    }

    /**
     * Checks the required fields in a fixed order and shows a snackbar naming only the first empty
     * one. If date and origin are both empty, only the date message appears. A field holding just
     * spaces passes here, because the test is equality with "".
     */
    private fun validateData(view: View): Boolean {
        if (requireView().findViewById<EditText>(R.id.hos_form_date).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar una fecha.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_driver_name).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar un nombre de operador.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_driver_license).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar un número de licencia.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_vehicle_branch).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar la marca del vehículo.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_vehicle_model).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar el modelo del vehículo.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_vehicle_number).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar el número del vehículo.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_vehicle_plates).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar las placas del vehículo.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.form_driver_odometer).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar el kilometraje del vehículo.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_origin).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar el lugar de origen.",
                2
            )
            return false
        }

        if (requireView().findViewById<EditText>(R.id.hos_form_destination).text.toString() == "") {
            UtilsGUI.Factory.showSnackBar(
                mainView?.context!!,
                view.findViewById<LinearLayout>(R.id.mainLinear),
                "Se debe ingresar el lugar de destino.",
                2
            )
            return false
        }

        return true
    }

    /**
     * Wires the host toolbar icons, cancel, sign-and-send, both date pickers, the odometer refresh
     * icon and the odometer formatter.
     */
    private fun setupButtons(view: View) {
        activity?.findViewById<ImageView>(R.id.arrow_back_button)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.fit_close_button)?.visibility = View.VISIBLE
        // The back arrow, hidden just above, finishes the whole activity, while the close icon and
        // cancel only go back.
        activity?.findViewById<ImageView>(R.id.arrow_back_button)?.onClick { requireActivity().finish() }
        view.findViewById<Button>(R.id.cancelButton).onClick { requireActivity().onBackPressed() }
        view.findViewById<Button>(R.id.buttonSignAndSend).onClick {
            UtilsGUI.Factory.hideKeyboard(
                requireContext(),
                mainView!!.findViewById<LinearLayout>(R.id.mainLinear)
            )
            RankingSubmission.SubmitRanking(1040)
            // saveData validates again and shows a message for the first empty field.
            saveData(view)
        }
        // Shared by the date field and its calendar icon. The trip date cannot be later than
        // today, while the license expiry picker below has no upper limit.
        val pickTravelDate = View.OnClickListener {
            isHosDate = true
            showDateTimePicker(true)
            RankingSubmission.SubmitRanking(1039)
        }
        view.findViewById<EditText>(R.id.hos_form_date).setOnClickListener(pickTravelDate)
        view.findViewById<ImageView>(R.id.hos_date_selector)?.setOnClickListener(pickTravelDate)
        view.findViewById<EditText>(R.id.hos_form_driver_license_vigency)
            .setOnClickListener {
                isHosDate = false
                showDateTimePicker(false)
            }
        // The field is cleared first because getOdometer only writes into an empty odometer field.
        view.findViewById<ImageView>(R.id.odometer_update).setOnClickListener {
            progressDialog?.show()
            view.findViewById<EditText>(R.id.form_driver_odometer).setText("")
            getOdometer()
        }
        view.findViewById<EditText>(R.id.form_driver_odometer)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val odometer = view.findViewById<EditText>(R.id.form_driver_odometer)
                    // Typing "12345" arrives as "12345", becomes "12,345", and the cursor moves to
                    // the end. Text with existing commas is stripped first, so "1,2345" also
                    // becomes "12,345".
                    val plain = trimCommaOfString(odometer.text.toString())
                    if (plain.isEmpty()) return
                    // Reformat with thousands separators without re-triggering this watcher
                    odometer.removeTextChangedListener(this)
                    odometer.setText(getDecimalFormattedString(plain))
                    odometer.setSelection(odometer.text.length)
                    odometer.addTextChangedListener(this)
                }
            })
    }

    /**
     * Groups integer digits in threes with commas. StringTokenizer splits on "."; with two or more
     * pieces the first is the integer part and the second the decimal part. Examples: "1234567"
     * gives "1,234,567" and "1234.5" gives "1,234.5". The input must be non-empty, which the
     * odometer watcher ensures before calling.
     */
    fun getDecimalFormattedString(value: String): String {
        var lst = value
        var finalval = ""
        var strSign = "."
        var toks = StringTokenizer(lst, ".")
        var strDecimal = ""
        if (toks.countTokens() > 1) {
            lst = toks.nextToken()
            strDecimal = toks.nextToken()
        }

        // With one token a trailing dot stays in lst. It becomes the starting suffix and is
        // skipped by the walk: "1234." gives "1,234.".
        var i = lst.length - 1
        if (lst.get(lst.length - 1) == '.') {
            i--
        } else {
            strSign = ""
        }
        var j: Int = 0
        while (i >= 0) {
            // j counts digits written since the last comma, so a comma goes in before every fourth
            // digit from the right.
            if (j == 3) {
                strSign = ",$strSign"
                j = 0
            }
            strSign = "${lst.get(i)}$strSign"
            j++
            i--
        }

        if (strDecimal.length > 0) {
            finalval = "$strSign.$strDecimal"
        } else {
            finalval = strSign
        }

        return finalval
    }

    /**
     * Removes every comma, so "1,234,567" gives "1234567". Text without commas is returned as is.
     */
    fun trimCommaOfString(string: String): String {
        return if (string.contains(",")) {
            string.replace(",", "")
        } else string
    }

    // region FireBase response
    override fun onErrorFB(requestCode: Int, error: String) {
        // Any request's error dismisses the loading dialog and shows the error text as given.
        progressDialog?.dismiss()
        UtilsGUI.Factory.showSnackBar(
            mainView!!.context,
            mainView!!.findViewById<LinearLayout>(R.id.mainLinear),
            error,
            2
        )

    }

    /**
     * Request 12 is the folio reply. Any other code is treated as the driver list, which is
     * request 6 here.
     */
    override fun onSuccessFB(requestCode: Int, obj: Any, snapshot: DataSnapshot) {
        when (requestCode) {
            12 -> {
                this.folio = (obj as FolioFbDto).folio ?: this.folio
            }
            else -> {
                progressDialog?.dismiss()
                listOriginalDrivers = obj as ArrayList<DriverFbDto>
                listFilterDrivers = hashMapOf()
                // The logged-in driver and any driver whose type is not 1 are left out of the
                // choices. Keys stay as indexes into the full list, so if index 0 is self and
                // index 2 has type 1, the map is {2: "Name LastName"}.
                listOriginalDrivers.forEachIndexed { index, originalDriver ->
                    if (originalDriver.driverId != driver?.driverId && originalDriver.type != null && originalDriver.type!! == 1) {
                        listFilterDrivers[index] = "${originalDriver.name} ${originalDriver.lastName}"
                    }
                }
                // The autocomplete watcher is installed before showData writes the assistant name.
                // showData sets copilotSelected first, so the watcher sees a matching name and
                // keeps the selection.
                setupAutoComplete()
                setupSpinnerDialog()
                showData(mainView!!)

                // The label is decided before getOdometer answers. A new trip, where origin,
                // destination and odometer start blank, reads "Iniciar bitácora"; a trip with all
                // three filled reads "Guardar".
                if (mainView?.findViewById<EditText>(R.id.form_driver_odometer)?.text.isNullOrBlank() || mainView?.findViewById<EditText>(R.id.hos_form_destination)?.text.isNullOrBlank() || mainView?.findViewById<EditText>(R.id.hos_form_origin)?.text.isNullOrBlank()) {
                    mainView?.findViewById<Button>(R.id.buttonSignAndSend)?.setText("Iniciar bitácora")
                } else {
                    mainView?.findViewById<Button>(R.id.buttonSignAndSend)?.setText("Guardar")
                }

                // Both REST calls dismiss the dialog when they answer or fail.
                getOdometer()
                getDriverData()
            }
        }

    }

    override fun onEmptyFB(requestCode: Int) {
        // The dialog is dismissed for any request code, but only request 6, the driver list, shows
        // the "Sin datos" message.
        progressDialog?.dismiss()
        when (requestCode) {
            6 -> {
                UtilsGUI.Factory.showSnackBar(
                    mainView!!.context,
                    mainView!!.findViewById<LinearLayout>(R.id.mainLinear),
                    "Sin datos",
                    2
                )
            }
        }
    }

    override fun onCompleteFB(requestCode: Int) {
        TODO("Not yet implemented")
    }
    // endregion

    private fun setupSpinnerDialog(){
        // The dialog lists the same filtered names as the autocomplete, in the map's iteration
        // order, and passes the chosen index back to onSelect.
        mainView!!.findViewById<ImageView>(R.id.hos_assistant_selector)
            .setOnClickListener {
                SpinnerDialog(
                    mainView?.context!!,
                    "Asistente",
                    "Selecciona:",
                    ArrayList(listFilterDrivers.values),
                    { result, option -> onSelect(result, option) }
                ).showDialog()
            }
    }

    /**
     * result 1 means a pick was made. option indexes the map's keys in the same iteration order as
     * the values shown, so option 0 gives the first key, which is then looked up in
     * listOriginalDrivers.
     */
    fun onSelect(result: Int, option: Int){
        if (result == 1) {
            copilotSelected =
                listOriginalDrivers[listFilterDrivers.keys.toIntArray()[option]]
            // copilotSelected is set before this text, so the autocomplete watcher sees a matching
            // name and keeps it. The dropdown is then closed, since setText on this field can open
            // suggestions.
            mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
                .setText("${copilotSelected!!.name} ${copilotSelected!!.lastName}")
            mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
                .dismissDropDown()
            mainView!!.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
                .selectAll()
        }
    }

    /**
     * Prefers the asset of the loaded trip, then the logged-in vehicle, then -1. The reply fills
     * the odometer only while the field is empty, so a stored or typed value is kept; the
     * formatting watcher then adds the commas.
     */
    private fun getOdometer() {
        val service = MaintenanceService()
        val assetId = if (travel?.asset != null) travel!!.asset!!.assetId!! else vehicle?.assetId
        service.getMaintenances(
            client?.clientId ?: -1,
            client?.userId ?: -1,
            assetId ?: -1
        ).enqueue(object : Callback<MechanicalInfoResponse> {
            override fun onResponse(
                call: Call<MechanicalInfoResponse>,
                response: Response<MechanicalInfoResponse>
            ) {
                response.body().also {
                    // The empty-field check happens at reply time, so anything typed while the
                    // request was pending is not overwritten.
                    if (mainView!!.findViewById<EditText>(R.id.form_driver_odometer).text.toString() == "" && it?.odometer != null) {
                        mainView!!.findViewById<EditText>(R.id.form_driver_odometer)
                            .setText("${it?.odometer}")
                    }
                }
                progressDialog?.dismiss()
            }

            override fun onFailure(call: Call<MechanicalInfoResponse>, t: Throwable) {
                progressDialog?.dismiss()
            }
        })
    }

    /**
     * Only the first Driver in the reply is used. Unlike the odometer, the license number and
     * expiry are written whether or not the fields already hold text. An empty, failed or
     * unsuccessful reply leaves both fields unchanged.
     */
    private fun getDriverData() {
        userWS.getDataOperator(
            client?.clientId ?: -1,
            driver?.driverId ?: -1,
        ).enqueue(object : Callback<ArrayList<Driver>> {
            override fun onResponse(
                call: Call<ArrayList<Driver>>,
                response: Response<ArrayList<Driver>>
            ) {
                response.createLog("GetDriverDataOK")
                if (response.isSuccessful) {
                    if (!response.body().isNullOrEmpty()) {
                        // The expiry arrives as "yyyy-MM-dd'T'HH:mm:ssZ" and is shown through
                        // getDateFormatted with "/" as the separator. A missing date is passed on
                        // as "".
                        mainView?.findViewById<EditText>(R.id.hos_form_driver_license_vigency)?.setText(
                            UtilsGUI.Factory.getDateFormatted(
                                response.body()?.get(0)?.licenseExpirationDate ?: "",
                                "/",
                                "yyyy-MM-dd'T'HH:mm:ssZ"
                            )
                        )
                        mainView?.findViewById<EditText>(R.id.hos_form_driver_license)?.setText(
                            response.body()?.get(0)?.licenseNumber
                        )
                    }
                }
                progressDialog?.dismiss()
            }

            override fun onFailure(call: Call<ArrayList<Driver>>, t: Throwable) {
                t.message?.createLog("GetDriverDataError")
                progressDialog?.dismiss()
            }

        })
    }

    /**
     * The driver name is always filled and travelDate defaults to now in the driver's time zone.
     * An existing trip (isNew false) copies date, places, vehicle, assistant and odometer from
     * travel, which must have information and asset set. A new trip copies only the vehicle fields
     * from the logged-in vehicle.
     */
    private fun showData(view: View) {
        view.findViewById<EditText>(R.id.hos_form_driver_name).setText(driver?.name)
        travelDate = UtilsGUI.Factory.getDateISO8601(driver?.timeZone ?: "America/Mexico_City")
        if (travelTreatment!!.isNew == false) {
            travelDate = travel!!.information!!.dateInit!!
            view.findViewById<EditText>(R.id.hos_form_date)
                .setText(
                    UtilsGUI.Factory.getDateTimeFromString(travelDate!!)
                )
            view.findViewById<EditText>(R.id.hos_form_origin)
                .setText(travel!!.information!!.origin)
            view.findViewById<EditText>(R.id.hos_form_destination)
                .setText(travel!!.information!!.destination)

            view.findViewById<EditText>(R.id.hos_form_vehicle_branch)
                .setText(if (travel!!.asset!!.brandName != null) travel!!.asset!!.brandName!! else "")
            view.findViewById<EditText>(R.id.hos_form_vehicle_model)
                .setText(if (travel!!.asset!!.modelName != null) travel!!.asset!!.modelName else "")
            view.findViewById<EditText>(R.id.hos_form_vehicle_number)
                .setText(travel!!.asset!!.vehicleNumber)
            view.findViewById<EditText>(R.id.hos_form_vehicle_plates)
                .setText(if (travel!!.asset!!.plateNumber != null) travel!!.asset!!.plateNumber else "")

            // The assistant is restored only when the stored copilot has a name. copilotSelected
            // is assigned before setText so the assistant watcher keeps it.
            if (travel!!.information!!.copilot != null && travel!!.information!!.copilot!!.name != null) {
                this.copilotSelected = travel!!.information!!.copilot!!
                view.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
                    .setText("${copilotSelected!!.name} ${copilotSelected!!.lastName}")
                view.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name).dismissDropDown()
            }

            view.findViewById<EditText>(R.id.form_driver_odometer).setText(
                if (travel!!.information!!.odometer != null) travel!!.information!!.odometer else ""
            )
        } else {
            view.findViewById<EditText>(R.id.hos_form_date)
                .setText(
                    UtilsGUI.Factory.getDateTimeFromString(travelDate!!)
                )
            view.findViewById<EditText>(R.id.hos_form_vehicle_branch)
                .setText(if (vehicle?.brand != null) vehicle?.brand else "")
            view.findViewById<EditText>(R.id.hos_form_vehicle_model)
                .setText(if (vehicle?.model != null) vehicle?.model else "")
            view.findViewById<EditText>(R.id.hos_form_vehicle_number)
                .setText(vehicle?.number)
            view.findViewById<EditText>(R.id.hos_form_vehicle_plates)
                .setText(if (vehicle?.plates != null) vehicle?.plates else "")
        }
    }

    /**
     * Opens at the year, month and day of a fresh calendar from getCalendar. The listener changes
     * only those three fields, so other calendar fields keep their current values.
     */
    private fun showDateTimePicker(setMaxDateToToday: Boolean) {
        dateCalendar = UtilsGUI.Factory.getCalendar()
        // This local listener shadows the MyFragmentCallback field inside this method.
        val listener =
            DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                dateCalendar!!.apply {
                    this.set(year, month, dayOfMonth)
                    if (isHosDate) {
                        // Only the trip date updates travelDate, which saveData stores as
                        // dateInit; a license date only changes its text field.
                        travelDate = UtilsGUI.Factory.getDateISO8601FromCalendar(this)

                        requireView().findViewById<EditText>(R.id.hos_form_date)
                            .setText(UtilsGUI.Factory.getDateTimeFromCalendar(this))
                    } else {
                        requireView().findViewById<EditText>(R.id.hos_form_driver_license_vigency)
                            .setText(UtilsGUI.Factory.getDateTimeFromCalendar(this))
                    }
                }
            }

        val picker = DatePickerDialog(
            mainView?.context!!, R.style.MyDatePickerDialogStyle, listener, dateCalendar!!.get(
                Calendar.YEAR
            ), dateCalendar!!.get(Calendar.MONTH), dateCalendar!!.get(Calendar.DAY_OF_MONTH)
        )
        if (setMaxDateToToday) {
            // The upper limit is the current moment, so dates after today cannot be chosen for the
            // trip.
            picker.datePicker.maxDate = Date().time
        }
        picker.show()
    }

    /**
     * The activity's frameLayout is shown before validation, so it appears even when a field is
     * missing. A new trip is built, stored as the folio and counted in the week summary; an
     * existing trip has its form fields copied in. Both paths log on the trip, show "Guardado",
     * hand the trip to the view model and call back with 6 for current or 5 for binnacle.
     */
    private fun saveData(view: View) {
        requireActivity().findViewById<View>(R.id.frameLayout).visibility = View.VISIBLE

        if (validateData(view)) {
            if (travelTreatment!!.isNew) {
                // isNew is cleared on the shared TravelTreatment, so pressing save again updates
                // this trip instead of creating another.
                travelTreatment!!.isNew = false
                travel = TravelFbDto()
                travel!!.apply {
                    travelStatus = 0
                    drivingRuleId = drivingRule!!.id
                    events = arrayListOf()
                    summaries = arrayListOf()
                    incidents = arrayListOf()

                    // From the form come destination, origin and odometer. The odometer keeps the
                    // commas added by the formatter, so "12,345" is stored rather than "12345".
                    information = InformationFbDto(
                        null,
                        travelDate,
                        copilotSelected,
                        requireView().findViewById<EditText>(R.id.hos_form_destination)
                            .text.toString(),
                        null,
                        requireView().findViewById<EditText>(R.id.hos_form_origin).text.toString(),
                        null,
                        requireView().findViewById<EditText>(R.id.form_driver_odometer)
                            .text.toString(),
                        folio = UtilsGUI.Factory.createFolio(folio)
                    ).also {
                        // Every new information block gets version 2 and a fresh random UUID.
                        it.version = 2
                        it.uuid = UUID.randomUUID().toString()
                    }

                    // Vehicle data for a new trip comes from the logged-in vehicle, not from the
                    // form's vehicle fields.
                    asset = AssetFbDto(
                        vehicle!!.assetId,
                        vehicle!!.number,
                        null,
                        vehicle!!.brand,
                        null,
                        null,
                        null,
                        null,
                        vehicle!!.model,
                        vehicle!!.plates,
                        null,
                        null,
                        null,
                        vehicle!!.defaultDriverId
                    )
                    log = arrayListOf()

                    // New trips add a log entry with 1; the update branch below uses 2. Both pass
                    // the driver's time zone, full name and id.
                    HosController.Factory.addLogOnTravel(
                        this,
                        1,
                        driver!!.timeZone!!,
                        "${driver!!.name} ${driver!!.lastName}",
                        driver!!.driverId
                    )

                    // Saves the same createFolio(folio) value stored in information.folio, stamped
                    // with the current time in the driver's zone, or UTC when it has none.
                    fbFolio?.saveFolio(
                        FolioFbDto(
                            UtilsGUI.Factory.createFolio(folio),
                            UtilsGUI.Factory.getDateISO8601(driver?.timeZone ?: "UTC")
                        ),
                        driver?.timeZone ?: "UTC"
                    )
                }
                // Called after travel is fully built, because it reads dateInit and appends to
                // summaries.
                updateWeek()
            } else {
                travel!!.apply {
                    information!!.dateInit = travelDate
                    information!!.destination =
                        requireView().findViewById<EditText>(R.id.hos_form_destination).text.toString()
                    information!!.origin =
                        requireView().findViewById<EditText>(R.id.hos_form_origin).text.toString()
                    information!!.copilot = copilotSelected
                    information!!.odometer =
                        requireView().findViewById<EditText>(R.id.form_driver_odometer).text.toString()

                    // Vehicle edits are copied only into the current trip; a binnacle entry keeps
                    // its stored asset.
                    if (travelTreatment!!.isCurrent) {
                        asset!!.vehicleNumber =
                            requireView().findViewById<EditText>(R.id.hos_form_vehicle_number).text.toString()
                        asset!!.modelName =
                            requireView().findViewById<EditText>(R.id.hos_form_vehicle_model).text.toString()
                        asset!!.plateNumber =
                            requireView().findViewById<EditText>(R.id.hos_form_vehicle_plates).text.toString()
                        asset!!.brandName =
                            requireView().findViewById<EditText>(R.id.hos_form_vehicle_branch).text.toString()
                    }

                    HosController.Factory.addLogOnTravel(
                        this,
                        2,
                        driver!!.timeZone!!,
                        "${driver!!.name} ${driver!!.lastName}",
                        driver!!.driverId
                    )
                }
            }

            UtilsGUI.Factory.showSnackBar(
                requireActivity(),
                mainView!!.findViewById<LinearLayout>(R.id.mainLinear),
                "Guardado",
                0
            )

            // The view model target and the callback code both follow isCurrent: current trips
            // report 6, binnacle entries report 5.
            if (travelTreatment!!.isCurrent) {
                vmTravel.setCurrent(travel!!)
                listener.onCallBackFromFragment(6, travelTreatment!!)
            } else {
                vmTravel.setBinnacle(travel!!)
                listener.onCallBackFromFragment(5, travelTreatment!!)
            }
        }
    }

    /**
     * Appends a summary for this trip, built from the driving rule and dateInit, to
     * travel.summaries. It then saves the week summary under request 11, computed from all
     * summaries and the rule's dayIniWeek. drivingRule must already be observed.
     */
    private fun updateWeek() {
        val weekControl = HosControllerWeek(
            mainView?.context!!,
            client?.clientId ?: -1,
            driver?.driverId ?: -1,
            driver?.timeZone ?: "America/Mexico_City", null
        )

        travel!!.summaries!!.add(
            HosController.Factory.createSummary(
                travel!!,
                drivingRule!!,
                travel!!.information!!.dateInit!!,
                UtilsGUI.Factory.getDateFormatted(travel!!.information!!.dateInit!!)
            )
        )

        weekControl.saveWeekSummary(
            11,
            HosController.Factory.getWeekSummary(
                travel!!.summaries,
                drivingRule!!.dayIniWeek!!
            )
        )
    }

    private fun disabledAllExcept() {
        // Everything is disabled first, then three views are turned back on. The date text field
        // stays disabled, but the date can still be changed through its calendar icon.
        disabledAll()
        val enabled: (View?) -> Unit = { it?.isEnabled = true }
        enabled(mainView?.findViewById<ImageView>(R.id.hos_date_selector))
        enabled(mainView?.findViewById<EditText>(R.id.hos_form_origin))
        enabled(mainView?.findViewById<EditText>(R.id.hos_form_destination))
    }

    private fun disabledAll() {
        val disabled: (View?) -> Unit = { it?.isEnabled = false }
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_date))
        disabled(mainView?.findViewById<ImageView>(R.id.hos_date_selector))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_vehicle_number))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_vehicle_branch))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_vehicle_model))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_vehicle_plates))
        disabled(mainView?.findViewById<EditText>(R.id.form_driver_odometer))
        disabled(mainView?.findViewById<ImageView>(R.id.odometer_update))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_driver_name))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_driver_license))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_driver_license_vigency))
        disabled(mainView?.findViewById<ImageView>(R.id.hos_date_license_selector))
        disabled(mainView?.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name))
        disabled(mainView?.findViewById<ImageView>(R.id.hos_assistant_selector))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_origin))
        disabled(mainView?.findViewById<EditText>(R.id.hos_form_destination))
    }

    //region OnCreateMenu
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items added by the host, so only save_menu shows. The menu reads
        // travelStatus at creation time, so travel must already be loaded for the save item to be
        // hidden on status 2.
        menu.clear()
        inflater.inflate(R.menu.save_menu, menu)
        menu.findItem(R.id.action_newDay).setVisible(false)

        if (travel?.travelStatus == 2) {
            menu.findItem(R.id.action_save).setVisible(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves every menu item unhandled here, so selections go to other
        // handlers.
        return false
    }
    //endregion

    //region lifecycle
    override fun onPause() {
        super.onPause()
        // Dropping the dialog makes later callbacks' dismiss calls and the odometer icon's show
        // call do nothing for the rest of this fragment's life.
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
    }

    override fun onDestroy() {
        // Stops both Firebase listeners so they no longer call back into this fragment after it is
        // destroyed.
        fbDrivers?.unsubscribe()
        fbFolio?.unsubscribe()
        super.onDestroy()
    }
    //endregion


    companion object {
        /**
         * Stores the TravelTreatment under the key that onCreateView reads back with
         * getSerializable.
         */
        fun newInstance(travelTreatment: TravelTreatment): BinnacleFormFragment {
            val args = Bundle()
            args.putSerializable("driver_travel_treatment", travelTreatment)
            val fragment = BinnacleFormFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Full driver list from the last driver reply; list indexes are the keys of listFilterDrivers.
     */
    private var listOriginalDrivers: ArrayList<DriverFbDto> = arrayListOf()
     /**
      * Maps an index in listOriginalDrivers to "name lastName" for each selectable assistant.
      */
     private var listFilterDrivers: HashMap<Int,String> = hashMapOf()

    /**
     * Set by setUpFolio, possibly replaced by the request-12 reply, and passed through createFolio
     * when a new trip is saved.
     */
    private var folio: String = ""
    /**
     * Both controls are created during onCreateView and unsubscribed in onDestroy.
     */
    private var fbDrivers: FBDriverControl? = null
    private var fbFolio: FolioControl? = null
}
