/*
 * Lets the active driver check a vehicle in or out. onCreateView reads the active license and
 * driver, and only when both exist does it create the vehicle-list loader and the check in/out
 * repository, wire the button and request the vehicle list. onSuccessFB fills two index-aligned
 * lists, assets and economic numbers, that feed the autocomplete field. onResume reads the locally
 * stored vehicle to pick check-in or check-out mode. The button calls setCheckOnService, and its
 * answer arrives in onResponseCheckinCheckoutCallback, which updates the view, notifies the host
 * activity and hides the loading dialog.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.firebase.database.DataSnapshot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle
import mx.com.cyvenix.app.hos.firebase.FBVehicleControl
import mx.com.cyvenix.app.hos.firebase.dtos.AssetFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.repositories.CheckinCheckoutVehiculeRepository
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.OptionsDialog
import mx.com.cyvenix.app.hos.views.interface_.CheckinCheckoutCallback
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption
import mx.com.cyvenix.app.hos.views.interface_.MySelectSpinnerOption

/**
 * Acts as the target of three callback kinds: list-picker selections (onSelect), check in/out
 * repository responses, and Firebase results for the vehicle list.
 */
class BinnacleVehicleFragment : Fragment(), MySelectSpinnerOption,
    CheckinCheckoutCallback, MyFireBaseResult {
    /**
     * Set in onAttach by casting the host activity, so the cast throws if the host does not
     * implement MyFragmentCallback. It is sent code 2 after a check-in or a declined travel close,
     * and code 3 after a checkout.
     */
    private lateinit var listener: MyFragmentCallback
    /**
     * Index-aligned with listVehicles: entry i names asset i, and onSelect and the item-click
     * handler rely on this to map a label back to its asset.
     */
    private var listEconomicNumbers: ArrayList<String> = arrayListOf()
    private lateinit var viewMain: View
    private var listVehicles: ArrayList<AssetFbDto> = arrayListOf()
    private var fbVehicles: FBVehicleControl? = null
    private var fbAssignVehicle: CheckinCheckoutVehiculeRepository? = null
    /**
     * The asset that the next check in or out acts on: picked from the list for check in, or
     * rebuilt from the stored vehicle's assetId for checkout.
     */
    private var vehicleAsset: AssetFbDto? = null
    /**
     * Non-null means a vehicle is checked in. It is re-read from LoginVehicleController before
     * each decision instead of being trusted.
     */
    private var vehicle: LoginVehicle? = null
    private var progressDialog: Dialog? = null
    /**
     * Mirrors the view model's current travel; when it is non-null, checkout first asks whether to
     * close the travel.
     */
    private var currentTravel: TravelFbDto? = null
    private var driver: LoginDriver? = null
    private var client: LoginLicense? = null
    /**
     * The first rule from the view model; closeTravel needs it non-null.
     */
    private var drivingRule: DrivingRuleClientFbDto? = null
    private val vmTravel: TravelViewModel by inject()

    companion object {
        fun newInstance() = BinnacleVehicleFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as MyFragmentCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewMain =
            inflater.inflate(R.layout.fragment_login_vehicule, container, false)
        // Hides the activity's shared toolbar while this screen is shown.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        UtilsGUI.changeColorActionBar(requireActivity(), ContextCompat.getColor(viewMain.context, R.color.black))
        AnalyticsTracker.trackScreenView(viewMain.context, "Vehicle assignation")
        client = LoginLicenseController.getActive()
        driver = LoginDriverController.getActive()
        // Without an active license and driver, nothing is wired: the button does nothing and
        // fbVehicles, fbAssignVehicle and progressDialog stay null.
        if (client != null && driver != null) {
            fbVehicles = FBVehicleControl(viewMain.context, client!!.clientId, this)
            fbAssignVehicle = CheckinCheckoutVehiculeRepository(viewMain.context, this)
            setupButtons(viewMain)
            // Must run before setupFirebase, which calls show() on progressDialog through a
            // non-null assertion.
            setupProgressDialog()
            setupFirebase()
            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            vmTravel.rules.observe(viewLifecycleOwner, { processRules(it as ArrayList<DrivingRuleClientFbDto>) })
            vmTravel.current.observe(viewLifecycleOwner, { currentTravel = it })
        }
        return viewMain
    }

    /**
     * Only the first rule is used. An empty list shows a toast and finishes the host activity.
     */
    private fun processRules(rules: ArrayList<DrivingRuleClientFbDto>) {
        if (rules.size > 0) {
            drivingRule = rules[0]
        } else {
            UtilsGUI.showToast(viewMain.context, "Sin reglas de viaje. Se cerrará la aplicación")
            requireActivity().finish()
        }
    }

    /**
     * Runs on every resume, so the field and button label follow the stored check-in state even
     * after it changed elsewhere.
     */
    override fun onResume() {
        validateVehicle(viewMain)
        super.onResume()
    }

    private fun setupProgressDialog() {
        this.progressDialog = LoadingEFLDialog(viewMain.context)
    }

    /**
     * Muestra el vehículo activo, si lo hay, y ajusta la vista de check in/out
     */
    private fun validateVehicle(view: View) {
        this.vehicle = LoginVehicleController.getActive()
        this.vehicle?.let {
            view.findViewById<AutoCompleteTextView>(
                R.id.hos_vehicle
            ).setText(it.number)
            view.findViewById<AutoCompleteTextView>(R.id.hos_vehicle).invalidate()
            setCheckView(view, true)
        } ?: run {
            setCheckView(view, false)
        }
    }

    /**
     * true means a vehicle is checked in: the field is locked, the search icon is hidden and the
     * button offers checkout.
     */
    private fun setCheckView(view: View, isCheckin: Boolean) {
        if (isCheckin) {
            view.findViewById<AutoCompleteTextView>(R.id.hos_vehicle).isEnabled = false
            view.findViewById<ImageView>(R.id.image_search).visibility = View.GONE
            view.findViewById<Button>(R.id.button).text = "Check out"
        } else {
            view.findViewById<AutoCompleteTextView>(R.id.hos_vehicle).isEnabled = true
            view.findViewById<Button>(R.id.button).text = "Check in"
        }
    }

    /**
     * Establece escuchadores para los botones de la vista
     */
    private fun setupButtons(view: View) {
        view.findViewById<ImageView>(R.id.image_search).setOnClickListener {
        }
        // Empty text stops with a snackbar. Without a stored vehicle, the press checks in, but
        // only if vehicleAsset was set by a pick. With a stored vehicle, it checks out, after a
        // confirmation dialog when a travel is open.
        view.findViewById<Button>(R.id.button).setOnClickListener {
            if (view.findViewById<AutoCompleteTextView>(R.id.hos_vehicle).text.toString() == "") {
                UtilsGUI.showSnackBar(
                    viewMain.context,
                    viewMain.findViewById(R.id.mainLinear),
                    "Debes seleccionar un número económico.",
                    1
                )
            } else {
                this.vehicle = LoginVehicleController.getActive()
                if (this.vehicle == null) {
                    // vehicleAsset is null when the text was typed rather than picked, or was
                    // edited after a pick.
                    if (vehicleAsset == null) {
                        UtilsGUI.showSnackBar(
                            viewMain.context,
                            viewMain.findViewById(R.id.mainLinear),
                            "Debes seleccionar un vehículo.",
                            2
                        )
                        progressDialog?.dismiss()
                    } else {
                        setCheckOnService(true)
                    }
                } else {
                    if (currentTravel != null) {
                        // Shown while the dialog is open and dismissed at the end of the handler
                        // for any result; setCheckOnService shows it again when checkout goes
                        // ahead.
                        progressDialog?.show()
                        OptionsDialog(viewMain.context,
                            "Cerrar viaje actual",
                            "Actualmente tiene un viaje en curso, al realizar checkout se cerrará el viaje.\n\n¿Desea cerrar el viaje actual?",
                            "Aceptar",
                            "Cancelar",
                            object : MySelectDialogOption {
                                override fun onSelectOptionDialog(requestCode: Int, result: Int) {
                                    when (result) {
                                        // Result 1 closes the travel and then checks out the
                                        // stored vehicle. Result 2 only sends code 2 to the host
                                        // and leaves the vehicle checked in.
                                        1 -> {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                closeTravel()
                                                vehicleAsset = AssetFbDto(vehicle?.assetId)
                                                setCheckOnService(false)
                                            }
                                        }
                                        2 -> {
                                            listener.onCallBackFromFragment(2, null)
                                        }
                                    }
                                    progressDialog?.dismiss()
                                }
                            }, 0).showDialog()
                    } else {
                        // Checkout sends no asset, but vehicleAsset is rebuilt from the stored
                        // vehicle's assetId to keep the field state consistent.
                        vehicleAsset = AssetFbDto(vehicle!!.assetId)
                        setCheckOnService(false)
                    }
                }
            }
        }
    }

    /**
     * Closes the travel with the driver's time zone and the current rule, appends a log entry
     * naming the driver, clears the view model's current travel and saves a copy to the binnacle
     * list. It requires currentTravel, driver, its timeZone and drivingRule to be non-null, or a
     * non-null assertion throws. Every save callback is empty, so a failed save is not reported.
     */
    internal fun closeTravel(){
        val travel = currentTravel!!
        HosController.closeTravel(travel, driver!!.timeZone!!, drivingRule!!)
        HosController.addLogOnTravel(travel, 7, driver!!.timeZone!!, "${driver!!.name} ${driver!!.lastName}", driver!!.driverId)
        // The copy is taken after the log entry is added and before removeCurrent, so the saved
        // object includes the log.
        val clone = travel.copy()
        vmTravel.removeCurrent()
        vmTravel.saveTravelOnBinnacleList(clone, object : MyFireBaseResult {
            override fun onCompleteFB(requestCode: Int) {}
            override fun onErrorFB(requestCode: Int, error: String) {}
            override fun onEmptyFB(requestCode: Int) { }
            override fun onSuccessFB(requestCode: Int, obj: Any, snapshot: DataSnapshot) {}
        })
    }

    /**
     * Inicializa el autocomplete para los números económicos
     */
    private fun setupAutoComplete() {
        // The adapter wraps the current listEconomicNumbers; onSuccessFB replaces that list and
        // calls this again, so each load gets a fresh adapter.
        val adapter = ArrayAdapter(
            viewMain.context,
            android.R.layout.simple_list_item_1, listEconomicNumbers
        )
        viewMain.findViewById<AutoCompleteTextView>(R.id.hos_vehicle).setAdapter(adapter)
        // Maps the chosen label back through indexOf. With duplicate labels, for example two
        // vehicles without a number, both shown as "Sin #Económico", indexOf returns the first, so
        // the first of them is always chosen.
        viewMain.findViewById<AutoCompleteTextView>(R.id.hos_vehicle)
            .setOnItemClickListener { _, _, _, _ ->
                vehicleAsset =
                    listVehicles[listEconomicNumbers.indexOf(
                        requireView().findViewById<AutoCompleteTextView>(
                            R.id.hos_vehicle
                        ).text.toString()
                    )]
            }
        viewMain.findViewById<AutoCompleteTextView>(R.id.hos_vehicle).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text that is not the selected vehicle's number drops the selection, so check in
                // never takes a vehicle other than the one shown. A pick sets its text before its
                // item click, so the pick itself is kept.
                if (s.toString() != vehicleAsset?.vehicleNumber){
                    vehicleAsset = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Establece en el web el status de check in/out y en caso de ser checkin, establece
     * el número económico
     */
    internal fun setCheckOnService(isCheckin: Boolean) {
        // The loading dialog stays up until onResponseCheckinCheckoutCallback or onStop dismisses
        // it. Check in needs vehicleAsset non-null.
        progressDialog!!.show()

            if (isCheckin) {
                fbAssignVehicle!!.makeCheckin(vehicleAsset!!)
            } else {
                fbAssignVehicle!!.makeCheckout()
            }
    }

    private fun setupFirebase() {
        // Request code 4 tags the vehicle list; onSuccessFB handles only that code.
        this.progressDialog!!.show()
        fbVehicles!!.getVehiclesList(4)
    }


    /**
     * result 1 applies the pick at index option. vehicleAsset is set last, because the setText
     * above fires the text watcher, which would clear an asset that had been set earlier.
     */
    override fun onSelect(requestCode: Int, result: Int, option: Int) {
        if (result == 1) {
            viewMain.findViewById<AutoCompleteTextView>(
                R.id.hos_vehicle
            ).setText(listEconomicNumbers[option])
            viewMain.findViewById<AutoCompleteTextView>(
                R.id.hos_vehicle
            ).dismissDropDown()
            viewMain.findViewById<AutoCompleteTextView>(
                R.id.hos_vehicle
            ).selectAll()
            vehicleAsset = listVehicles[option]
        }
    }

    override fun onCompleteFB(requestCode: Int) {}

    /**
     * Any load or save error hides the loading dialog and shows the error text.
     */
    override fun onErrorFB(requestCode: Int, error: String) {
        progressDialog!!.dismiss()
        UtilsGUI.showSnackBar(
            viewMain.context,
            requireView().findViewById(R.id.mainLinear),
            error,
            2
        )
    }

    /**
     * The loading dialog is hidden for any request code. Vehicles with a null number get a
     * placeholder label so the indices stay aligned: assets [A "101", B null] give ["101", "Sin
     * #Económico"].
     */
    override fun onSuccessFB(requestCode: Int, obj: Any, snapshot: DataSnapshot) {
        progressDialog?.dismiss()
        if (requestCode == 4) {
            listVehicles = obj as ArrayList<AssetFbDto>
            listEconomicNumbers = ArrayList()
            listVehicles.forEach {
                val number = it.vehicleNumber
                if (number != null) {
                    listEconomicNumbers.add(number)
                } else {
                    listEconomicNumbers.add("Sin #Económico")
                }
            }
            setupAutoComplete()
        }
    }

    /**
     * An empty result hides the loading dialog and leaves the lists as they were.
     */
    override fun onEmptyFB(requestCode: Int) {
        progressDialog!!.dismiss()
        UtilsGUI.showSnackBar(
            viewMain.context,
            requireView().findViewById(R.id.mainLinear),
            "Sin datos.",
            2
        )
    }

    /**
     * Code 1: check-in succeeded, so the screen switches to checkout mode and the host gets 2.
     * Code 2: checkout succeeded, so the vehicle state and field are cleared and the host gets 3.
     * Code 3: show the message and return to check-in mode. Code 4: show the message only. Codes 3
     * and 4 require a non-null message.
     */
    override fun onResponseCheckinCheckoutCallback(code: Int, message: String?, value: Any?) {
        when (code) {
            1 -> {
                setCheckView(viewMain, true)
                listener.onCallBackFromFragment(2, null)
            }
            2 -> {
                this.vehicle = null
                this.vehicleAsset = null
                viewMain.findViewById<AutoCompleteTextView>(
                    R.id.hos_vehicle
                ).setText("")
                setCheckView(viewMain, false)
                listener.onCallBackFromFragment(3, null)
            }
            3 -> {
                UtilsGUI.showSnackBar(
                    viewMain.context,
                    viewMain.findViewById(R.id.mainLinear),
                    message!!,
                    2
                )
                setCheckView(viewMain, false)
            }
            4 -> {
                UtilsGUI.showSnackBar(
                    requireContext(),
                    viewMain.findViewById(R.id.mainLinear),
                    message!!,
                    2
                )
            }
        }
        // Runs for every code, including unlisted ones, so the loading dialog set up in
        // setCheckOnService is always hidden.
        progressDialog!!.dismiss()
    }

    override fun onDestroy() {
        // The null-checked calls cover the case where onCreateView never created these helpers.
        fbVehicles?.unsubscribe()
        fbAssignVehicle?.clear()
        super.onDestroy()
    }

    override fun onStop() {
        // Hides the loading dialog when the fragment stops.
        this.progressDialog?.dismiss()
        super.onStop()
    }
}
