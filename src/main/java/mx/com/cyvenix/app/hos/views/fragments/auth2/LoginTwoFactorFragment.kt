/*
 * Runs the second login step: it reads the verification code from a PIN field, sends it to the
 * shared LoginViewModel, and reacts to that view model's result and error streams. A rejected
 * request marks the PIN field as wrong and shows a snackbar. A successful response is handed back
 * to the host activity as an OK result, and the activity is closed. The loading dialog is
 * dismissed whenever any result or error arrives.
 */
package mx.com.cyvenix.app.hos.views.fragments.auth2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.alimuzaffar.lib.pin.PinEntryEditText
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.repositories.LoginDataResponse
import mx.com.cyvenix.app.hos.utils.autoCleared
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.viewmodel.LoginViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginTwoFactorFragment : Fragment() {

    /**
     * Holds the inflated layout, tied to the view lifecycle, so it must be assigned before any
     * findViewById call below.
     */
    private var viewFrag: View by autoCleared()

    private val loginViewModel by viewModel<LoginViewModel>()

    /**
     * Built lazily because requireContext only works once the fragment is attached.
     */
    private val progressDialog: LoadingEFLDialog by lazy {
        LoadingEFLDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewFrag = inflater.inflate(
            R.layout.fragment_login_two_factor,
            container,
            false
        )
        // Must follow the inflate call, since both setup methods look up views through viewFrag.
        setUpViews()
        setUpObservers()
        return viewFrag
    }

    private fun setUpViews(){
        viewFrag.findViewById<Button>(R.id.btnValidateTwoFactor).onClick {
            // A blank code, including whitespace only, flags the field and stops without calling
            // the view model.
            if (viewFrag
                    .findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString().isBlank()) {
                UtilsGUI.Factory.showSnackBar(viewFrag.context, viewFrag.findViewById<RelativeLayout>(R.id.mainLinear),"Por favor ingrese el código de verificación.", 2)
                viewFrag
                    .findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(true)
                return@onClick
            } else {
                loginViewModel.validateTwoFactor(
                    viewFrag
                        .findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString())
            }
        }
    }

    private fun setUpObservers() {
        // Observers use viewLifecycleOwner, so their callbacks stop when the view is destroyed.
        loginViewModel.mediatorData.observe(viewLifecycleOwner, ::handleMediatorLiveData)
        loginViewModel.loginTwoFactorApiData.observe(viewLifecycleOwner, ::handleLoginTwoFactorApiData)
        loginViewModel.loginTwoFactorApiError.observe(viewLifecycleOwner, ::handleLoginTwoFactorApiError)
    }

    private fun handleMediatorLiveData(anyData: Any){

    }

    private fun handleLoginTwoFactorApiError(error: Throwable) {
        progressDialog.dismiss()
        viewFrag
            .findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(true)
        UtilsGUI.Factory.showSnackBar(
            viewFrag.context,
            viewFrag.findViewById<RelativeLayout>(R.id.mainLinear),
            viewFrag.context.getString(UtilsGUI().getAuthenticatorApiErrorMessage(error)),
            2
        )
    }

    private fun handleLoginTwoFactorApiData(loginData: LoginDataResponse) {
        progressDialog.dismiss()
        when(loginData){
            is LoginDataResponse.LoginTwoFactorData ->{
                // This result type is treated as an invalid user, and the fragment stays open.
                UtilsGUI.Factory.showSnackBar(viewFrag.context, viewFrag.findViewById<RelativeLayout>(R.id.mainLinear),
                    "Error en la sesión: Usuario inválido.", 2)
            }
            is LoginDataResponse.LoginSuccessResponse -> {
                val resultIntent = Intent()
                // The caller reads the response from the "loginData" extra, so the response must
                // be Parcelable.
                resultIntent.putExtra("loginData", loginData as Parcelable)
                requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                requireActivity().finish()
            }
        }


    }

}
