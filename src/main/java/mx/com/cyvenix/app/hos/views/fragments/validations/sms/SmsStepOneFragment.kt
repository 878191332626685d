/*
 * Asks the driver for a phone number and starts SMS verification. On view creation it shows a
 * loading dialog and requests the active driver's profile; a status 1 profile response fills the
 * editable UpdateUser copy and the number field. Pressing send checks the number with the country
 * code picker, writes it into that copy and submits a profile update. One observer then sees the
 * update result (request code 1) and asks for the SMS for userId; any other request code is taken
 * as the SMS result and moves to step two with the number.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hbb20.CountryCodePicker
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.UpdateUser
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.ResponseProfile
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.MessageDialog
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsStepOneFragment : Fragment() {
    private val smsvm: ValidationsViewModel by viewModel()
    private lateinit var viewFrag: View
    /**
     * Lazy, so the dialog reads the context of viewFrag only after onCreateView has inflated it.
     */
    private val loading by lazy { LoadingEFLDialog(viewFrag.context) }
    private val driver: LoginDriver? by lazy { LoginDriverController.getActive() }
    /**
     * Stays -1 until a status 1 profile response arrives, and also when that response carries no
     * user id.
     */
    private var userId = -1
    private lateinit var profileData: UpdateUser

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        viewFrag = inflater.inflate(R.layout.fragment_sms_one, container, false)
        setUpButtons()
        AnalyticsTracker.trackScreenView(
            viewFrag.context,
            "SMS Validation"
        )


        // A single observer serves the profile, update and SMS responses, told apart by the
        // runtime type of the value.
        smsvm.mediatorLiveData.observe(viewLifecycleOwner) { mediator ->
            createLog(mediator ?: "NoayNada", "DataVM")
            when (mediator) {
                is ResponseProfile -> {
                    if (mediator.status == 1) {
                        userId = mediator.response.user?.id ?: -1
                        // profileData is set only on a status 1 profile response; pressing send
                        // before that requests the profile again.
                        profileData = UpdateUser(
                            logout = mediator.response.user?.configuration?.logout,
                            startPage = mediator.response.user?.configuration?.startPageId,
                            phoneNumber = mediator.response.user?.phone,
                            timezone = mediator.response.user?.regionalConfiguration?.timezoneId,
                            email = mediator.response.user?.email
                        )
                        // Only the national part goes into the field: "+525512345678" becomes
                        // "5512345678", a number without "+52" is shown whole, and a null phone
                        // gives an empty field.
                        viewFrag.findViewById<EditText>(R.id.editText_carrierNumber).setText(
                            profileData.phoneNumber?.substringAfter(
                                "+52"
                            ) ?: ""
                        )
                    }
                    // Dismissed on every profile response, failed or not, so a failed load leaves
                    // the screen usable and send can retry it.
                    loading.dismiss()
                }

                is RespVmGral -> {
                    createLog(mediator, "SendingSMS...")
                    // Request code 1 is the profile update result; on success the loading dialog
                    // stays up while the SMS request runs.
                    if (mediator.requestCode == 1) {
                        if (mediator.status == 1) {
                            smsvm.sendSMSData(userId)
                        } else {
                            loading.dismiss()
                            MessageDialog(
                                viewFrag.context,
                                "Aviso",
                                "Estamos experimentando un problema, por favor intentelo de nuevo más tarde.",
                                "Aceptar",
                                true,
                                false,
                                object : MySelectDialogOption{
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {

                                    }
                                },
                                -1
                            ).showDialog()
                        }
                    } else {
                        // Here the SMS request has answered; the number passed on is the one
                        // written into profileData when send was pressed.
                        if (mediator.status == 1) {
                            loading.dismiss()
                            findNavController().navigate(
                                R.id.action_smsStepOneFragment_to_smsStepTwoFragment,
                                bundleOf("phoneNumber" to profileData.phoneNumber)
                            )
                        } else {
                            loading.dismiss()
                            MessageDialog(
                                viewFrag.context,
                                "Aviso",
                                "Estamos experimentando un problema, por favor intentelo de nuevo más tarde.",
                                "Aceptar",
                                true,
                                false,
                                object : MySelectDialogOption{
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {

                                    }
                                },
                                -1
                            ).showDialog()
                        }
                    }
                }
            }
        }
        // The observer is registered above, so the reply to this first request is not missed; a
        // missing active driver sends user id -1.
        loading.show()
        smsvm.getProfileData(driver?.userId ?: -1)
        return viewFrag
    }

    private fun setUpButtons() {
        val ccp = viewFrag.findViewById<CountryCodePicker>(R.id.country_code)
        // Registering the field lets the picker join the chosen country code with the typed
        // digits, which isValidFullNumber and fullNumberWithPlus read.
        ccp.registerCarrierNumberEditText(viewFrag.findViewById<EditText>(R.id.editText_carrierNumber))
        viewFrag.findViewById<Button>(R.id.send_code).onClick {
            if (!::profileData.isInitialized) {
                loading.show()
                smsvm.getProfileData(driver?.userId ?: -1)
            } else if (viewFrag.findViewById<CountryCodePicker>(R.id.country_code).isValidFullNumber) {
                loading.show()
                createLog(viewFrag.findViewById<CountryCodePicker>(R.id.country_code).fullNumber, "PhoneNumber")
                // Saved with the plus and country code, which the next profile load strips again
                // before filling the field.
                profileData.phoneNumber = viewFrag.findViewById<CountryCodePicker>(R.id.country_code).fullNumberWithPlus
                smsvm.updateProfileData(userId, profileData)
            } else {
                Toast.makeText(requireActivity(), "El número ingresado no es valido, por favor verifique e intentelo nuevamente", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a loading dialog that is still shown when the view goes away, for instance while
        // a request is pending.
        loading.dismiss()
    }
}
