/*
 * Runs the second step of SMS phone verification. It shows the target number and takes a PIN,
 * either typed by the user or filled in from an SMS read through the SMS User Consent API. It then
 * asks ValidationsViewModel to validate that PIN or to resend the SMS. Reading the SMS works as a
 * chain: startListenSMS arms the listener, the broadcast receiver launches the consent screen, and
 * onActivityResult copies the code into the PIN field. Replies from the view model all come
 * through one mediatorLiveData observer, which uses the request code to tell resends from
 * validations.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.sms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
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
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.MessageDialog
import mx.com.cyvenix.app.hos.views.dialogs.ValidationSuccessDialog
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsStepTwoFragment : Fragment() {

    lateinit var viewFrag: View
    private val smsvm: ValidationsViewModel by viewModel()
    /**
     * Lazy, so the dialog is built only on first use, after onCreateView has assigned viewFrag;
     * building it earlier would throw because viewFrag is lateinit.
     */
    private val loading by lazy { LoadingEFLDialog(viewFrag.context) }
    private val fragmentArgs: SmsStepTwoFragmentArgs by navArgs()
    /**
     * Read once on first access; with no active driver, both validate and resend pass -1 as the
     * user id.
     */
    private val driver: LoginDriver? by lazy { LoginDriverController.getActive() }

    /**
     * Links the consent activity launched by the receiver to its result in onActivityResult; it is
     * checked only there.
     */
    private val SMS_CONSENT_REQUEST = 2

    /**
     * Only a SUCCESS status leads to the consent prompt; any other status code falls through the
     * when and does nothing.
     */
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            // Start activity to show consent dialog to user
                            startActivityForResult(consentIntent, SMS_CONSENT_REQUEST)
                        } catch (e: ActivityNotFoundException) {
                            // No activity can show the consent dialog; ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * true shows the wrong-code title and false the code-sent title; every new validation or
     * resend first passes false, so an earlier error title is cleared.
     */
    private val swithTitleText: (Boolean) -> Unit = { show ->
        viewFrag.findViewById<TextView>(R.id.smstwo_title)
            .text = if (show) "¡CÓDIGO INCORRECTO!" else "CÓDIGO ENVIADO"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewFrag = inflater.inflate(R.layout.fragment_sms_two, container, false)
        setUpButtons()
        // Arms the user consent listener with a null sender, so an SMS from any sender can trigger
        // the consent prompt.
        startListenSMS()

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The receiver is registered only on SDK versions above O; on O and below no broadcast is
        // handled and the code must be typed by hand. SEND_PERMISSION limits delivery to
        // broadcasters that hold that permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            viewFrag.context.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)

        // Tied to viewLifecycleOwner, so replies stop being handled once the view is destroyed.
        smsvm.mediatorLiveData.observe(viewLifecycleOwner) {
            if (it is RespVmGral) {
                when (it.requestCode) {
                    // A request code of 2 marks a resend reply, and any other code is treated as a
                    // validation reply; in both branches, status 1 means success.
                    2 -> {
                        if (it.status == 1) {
                            //Successful resend
                            loading.dismiss()
                            Toast.makeText(requireActivity(), "Se ha enviado nuevamente un SMS al número de teléfono.", Toast.LENGTH_LONG).show()
                            // Listens again so that the SMS just resent can also fill the field.
                            startListenSMS()
                        } else {
                            loading.dismiss()
                            MessageDialog(
                                viewFrag.context,
                                "Aviso",
                                "Estamos experimentando un problema, por favor intentelo de nuevo más tarde.",
                                "Aceptar",
                                true,
                                false,
                                object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {}
                                },
                                -1
                            ).showDialog()
                        }
                    }
                    else -> {

                        if (it.status == 1) {
                            //Successful validation
                            loading.dismiss()
                            ValidationSuccessDialog(viewFrag.context,
                                "¡NÚMERO VERIFICADO!",
                                "Se ha verificado su número telefónico de manera exitosa.") {
                                // Here it is the value passed by the success dialog and hides the
                                // observer's RespVmGral. A value of 1 opens HosMainActivity as a
                                // new task and clears the old one; any other value finishes the
                                // host activity with RESULT_FIRST_USER.
                                if(it == 1){
                                    startActivity(Intent(viewFrag.context, HosMainActivity::class.java)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                                } else {
                                    requireActivity().setResult(Activity.RESULT_FIRST_USER)
                                    requireActivity().finish()
                                }
                            }.showDialog()

                        } else {
                                loading.dismiss()
                                // Marks the PIN field as wrong and switches the title. Both are
                                // reset by the next send or resend click.
                                viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(true)
                                swithTitleText(true)
                            MessageDialog(
                                viewFrag.context,
                                "Aviso",
                                "No se ha podido validar tu código intentalo nuevamente más tarde.",
                                "Aceptar",
                                true,
                                false,
                                object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {}
                                },
                                -1
                            ).showDialog()
                        }
                    }
                }
            }
        }

        swithTitleText(false)



        return viewFrag
    }

    /**
     * Uses the same SDK check as registration in onCreateView. The two must stay in step, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    override fun onDestroyView() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            viewFrag.context.unregisterReceiver(smsVerificationReceiver)
        super.onDestroyView()
    }

    private fun setUpButtons() {
        // phoneNumber comes from the navigation arguments and is shown only; validation and resend
        // use the driver's userId instead.
        viewFrag.findViewById<TextView>(R.id.lbl_phonenumber).text = "Ingresa el código enviado al número:${fragmentArgs.phoneNumber}"
        viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setOnPinEnteredListener {
            //Executes when all characters are filled
        }
        viewFrag.findViewById<Button>(R.id.send_code).onClick {
            // Only empty or whitespace input is rejected; non-blank text of any length is sent for
            // validation.
            if (viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString().isBlank()) {
                Toast.makeText(requireActivity(), "Ingrese un código", Toast.LENGTH_LONG).show()
                return@onClick
            }
            loading.show()
            viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(false)
            swithTitleText(false)
            // The PIN is read from the field at click time, so a code filled in by
            // onActivityResult is sent the same way as a typed one.
            smsvm.validateSMS(driver?.userId ?: -1, viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString())
        }

        viewFrag.findViewById<TextView>(R.id.resendMessage).onClick {
            //Send sms again
            loading.show()
            // The reply comes back through the observer with request code 2, which dismisses the
            // loading dialog. Meanwhile the field, its error mark and the title are reset.
            smsvm.sendSMSData(driver?.userId ?: -1)
            viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setError(false)
            viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText("")
            swithTitleText(false)
        }
    }

    private fun startListenSMS() {
        SmsRetriever.getClient(viewFrag.context).startSmsUserConsent(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results tagged with the consent request code are handled here; other request codes
        // just go to the superclass.
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Keeps the text after the first "es: ". For example, "Tu código es: 4821" yields
                // "4821". If the delimiter is missing, substringAfter returns the whole message,
                // and that text goes into the field.
                val codeStr = message?.substringAfter("es: ")

                viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(codeStr)
            } else {
                // Reached when the user declines the consent screen or no data comes back.
                Toast.makeText(requireActivity(), "Permiso denegado", Toast.LENGTH_LONG).show()
            }
        }
    }

}
