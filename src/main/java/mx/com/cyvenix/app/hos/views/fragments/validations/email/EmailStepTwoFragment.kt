/*
 * Runs the second step of email verification. It shows the address passed in the navigation args,
 * lets the user submit a PIN or ask for a new email, and reacts to results from the shared
 * ValidationsViewModel's mediatorLiveData. Both buttons show the loading dialog before calling the
 * view model, and the observer dismisses it once a RespVmGral arrives. Results with requestCode 5
 * are handled as the resend reply, and any other code is handled as the code-validation reply.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.email

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.alimuzaffar.lib.pin.PinEntryEditText

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.MessageDialog
import mx.com.cyvenix.app.hos.views.dialogs.ValidationSuccessDialog
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

class EmailStepTwoFragment : Fragment()
{
    private val emailVm: ValidationsViewModel by inject()
    /**
     * Resolved on the first button click; if no active driver exists, -1 is sent as the user id.
     */
    private val driver by lazy {
        LoginDriverController.getActive()
    }
    private val argsFragment: EmailStepTwoFragmentArgs by navArgs()

    lateinit var viewFrag: View

    /**
     * Lazy so the dialog takes its context from viewFrag only after onCreateView has inflated it.
     */
    private val loading by lazy {
        LoadingEFLDialog(viewFrag.context)
    }

    // Title shows the error text when withError is true
    private val swithTitleText: (withError: Boolean) -> Unit = {
        viewFrag.findViewById<TextView>(R.id.email_twotitle).text = if (it) "¡CÓDIGO INCORRECTO!" else "CÓDIGO ENVIADO"
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        // Must be assigned before setUpViews, setUpButtons and the title lambda, since all of them
        // read viewFrag.
        viewFrag = inflater.inflate(R.layout.fragment_email_step_two, container, false)
        setUpViews()
        setUpButtons()

        swithTitleText(false)

        // Bound to the view lifecycle so callbacks stop when the view is destroyed; values that
        // are not RespVmGral are ignored.
        emailVm.mediatorLiveData.observe(viewLifecycleOwner) {
            if (it is RespVmGral) {
                // A requestCode of 5 is handled here and returns early, so a resend reply never
                // reaches the validation branch below.
                if (it.requestCode == 5) {
                    if (it.status != 1) {
                        MessageDialog(viewFrag.context, "Aviso",
                                "Estamos experimentando un problema, por favor " +
                                        "intentelo de nuevo más tarde.",
                                "Aceptar", true, false,
                                object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {}
                                }, -1).showDialog()
                    } else {
                        Toast.makeText(requireActivity(), "Se ha enviado nuevamente un email" +
                                " al correo proporcionado",
                                Toast.LENGTH_LONG).show()
                    }
                    loading.dismiss()
                    return@observe
                }

                if (it.status == 1) {
                    // Status 1 means the code was accepted. A dialog result of 1 opens
                    // HosMainActivity in a cleared task; any other result sets activity result 1
                    // and finishes.
                    ValidationSuccessDialog(viewFrag.context) {
                        if (it == 1) {
                            startActivity(Intent(viewFrag.context, HosMainActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        } else {
                            requireActivity().setResult(1)
                            requireActivity().finish()
                        }
                    }.showDialog()
                } else {
                    // On rejection, marks the PIN field as an error and switches the title to the
                    // error text, which the next attempt resets.
                    loading.dismiss()
                    viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(true)
                    swithTitleText(true)
                    MessageDialog(viewFrag.context, "Aviso",
                            "No se ha podido validar tu código intentalo nuevamente más tarde.",
                            "Aceptar", true, false, object : MySelectDialogOption {
                        override fun onSelectOptionDialog(requestCode: Int, result: Int) {}
                    }, -1).showDialog()
                }
                loading.dismiss()
            }
        }
        return viewFrag
    }

    fun setUpViews()
    {
        viewFrag.findViewById<TextView>(R.id.lbl_phonenumber).text =
            "Ingresa el código enviado al correo: ${argsFragment.email}"
    }

    fun setUpButtons()
    {
        viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setOnPinEnteredListener {
        }

        viewFrag.findViewById<Button>(R.id.send_code).onClick {
            // isBlank also rejects whitespace-only input, so validation is never requested without
            // a code.
            if (viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString().isBlank()) {
                Toast.makeText(requireActivity(), "Ingrese un código", Toast.LENGTH_LONG).show()
                return@onClick
            }

            loading.show()
            // Clears the previous error state before the new attempt, while the loading dialog
            // covers the wait.
            viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(false)
            swithTitleText(false)

            emailVm.validateEmailCode(driver?.userId ?: -1,
                    viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString())
        }

        viewFrag.findViewById<TextView>(R.id.resendEmailCode).onClick {
            loading.show()
            emailVm.sendEmailCode(driver?.userId ?: -1)
            // A resend empties the PIN field and resets the error state, so the user types the
            // newly emailed code from scratch.
            viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(false)
            viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText("")
            swithTitleText(false)
        }
    }
}
