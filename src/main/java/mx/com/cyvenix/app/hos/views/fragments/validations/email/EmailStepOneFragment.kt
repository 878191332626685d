/*
 * Runs the first step of changing the driver's email. On view creation it shows a spinner,
 * pre-fills the field from the navigation argument and asks the view model for the profile of the
 * active driver. The view model answers on one shared LiveData. The profile reply fills
 * profileData. The send button writes the new email into profileData and submits it. A requestCode
 * 1 reply with status 1 asks for an email code. A requestCode 5 reply with status 1 opens step two
 * with the email.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.UpdateUser
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.viewmodel.ResponseProfile
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.MessageDialog
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

class EmailStepOneFragment : Fragment() {

    /**
     * Every request below is answered through this view model's mediatorLiveData, so the single
     * observer in onCreateView handles all replies.
     */
    private val emailvm by viewModel<ValidationsViewModel>()
    private lateinit var viewFrag : View
    /**
     * Assigned only in the ResponseProfile branch; the click handler overwrites just its email and
     * sends the whole object back, so the other fields go out as fetched.
     */
    private lateinit var profileData: UpdateUser

    /**
     * Built lazily from viewFrag's context, so it must not be touched before onCreateView assigns
     * viewFrag.
     */
    private val loading by lazy { LoadingEFLDialog(viewFrag.context) }
    private val argsFragment by navArgs<EmailStepOneFragmentArgs>()
    /**
     * Each call below falls back to user id -1 when this is null.
     */
    private val driver by lazy { LoginDriverController.active }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewFrag = inflater.inflate(R.layout.fragment_email_step_one, container, false)
        AnalyticsTracker.trackScreenView(viewFrag.context, "Email Validation")
        setUpViews()
        setUpButtons()

        // Bound to viewLifecycleOwner, so replies stop being delivered once the view is destroyed.
        emailvm.mediatorLiveData.observe(viewLifecycleOwner, Observer {
            when (it){
                is ResponseProfile -> {
                    val email = it.response.user?.email
                    val phone = it.response.user?.phone
                    val startPageId = it.response.user?.configuration?.startPageId
                    val logout = it.response.user?.configuration?.logout
                    val timezone = it.response.user?.regionalConfiguration?.timezoneId

                    // Argument order is logout, startPageId, phone, timezone, email; any of them
                    // is null when the user or its nested configuration is missing.
                    profileData = UpdateUser(logout,startPageId,phone,timezone,email)
                    loading.dismiss()
                }
                is RespVmGral -> {
                    if (it.requestCode == 1){ //verificar el estatus de la actualizacion del correo

                        // Status 1 chains straight into requesting the code; any other status
                        // shows it.data as the dialog text.
                        if (it.status == 1){
                            emailvm.sendEmailCode(driver?.userId ?: -1)
                        }else{
                            MessageDialog(viewFrag.context, "Aviso",
                                it.data.toString(),
                                "Aceptar",
                                true,false, object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {

                                    }
                                }, -1).showDialog()
                        }

                        // Dismissed after both outcomes, so the spinner never stays up for this
                        // reply.
                        loading.dismiss()
                    }else  if (it.requestCode == 5){

                        // The email passed on is the one the send button stored in profileData.
                        if (it.status == 1){
                            findNavController().navigate(
                                R.id.action_emailStepOneFragment_to_emailStepTwoFragment, bundleOf("email" to profileData.email))
                        }else{
                            MessageDialog(viewFrag.context, "Aviso",
                                "Estamos experimentando un problema, por favor intentelo de nuevo más tarde.",
                                "Aceptar",
                                true,false, object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {

                                    }
                                }, -1).showDialog()
                        }

                        loading.dismiss()
                    }
                }
            }

        })

        // Closed again by the ResponseProfile branch once the profile arrives.
        loading.show()
        emailvm.getProfileData(driver?.userId ?: -1)
        return viewFrag
    }

    fun setUpViews(){
        viewFrag.findViewById<EditText>(R.id.editText_email).setText(argsFragment.email)
    }

    fun setUpButtons(){
        val butNextOnStepOne = viewFrag.findViewById<Button>(R.id.send_code)

        butNextOnStepOne.onClick {
            val textFieldNewEmail = viewFrag.findViewById<EditText>(R.id.editText_email).text.toString()
            // isBlank also rejects whitespace-only input; a non-blank value is stored untrimmed.
            if (!textFieldNewEmail.isBlank()){
                loading.show()
                profileData.email = textFieldNewEmail
                emailvm.updateProfileData(driver?.userId ?: -1 , profileData)

            }else{

                Toast.makeText(requireActivity(),"El campo no puede quedar vacio.", Toast.LENGTH_LONG).show()
            }

        }


    }


    override fun onDestroyView() {

        super.onDestroyView()

        // Keeps the lazily created dialog from staying on screen after the view is gone.
        loading.dismiss()
    }


}
