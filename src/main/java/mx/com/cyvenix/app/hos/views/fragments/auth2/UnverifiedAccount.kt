/*
 * Runs one account-verification step. On creation it reads the chosen channel and the user id from
 * the fragment arguments and asks ValidationsViewModel to send a code by email or SMS. The user
 * can then resend the code or submit a four-digit code. Every result arrives through the observed
 * mediatorLiveData, where the request code decides between locking the resend button behind a
 * three-minute countdown and checking a validation result. A successful validation returns the
 * username and password arguments to the host activity as RESULT_OK and finishes it. The progress
 * dialog is shown before each request and dismissed by the resend-response and error paths.
 */
package mx.com.cyvenix.app.hos.views.fragments.auth2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alimuzaffar.lib.pin.PinEntryEditText

import org.koin.android.ext.android.inject

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.viewmodel.ValidationsViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog

class UnverifiedAccount: Fragment(){
    private lateinit var viewFrag:View
    private val validationsViewModel: ValidationsViewModel by inject()
    private lateinit var progressDialog: Dialog
    /**
     * Null whenever no countdown runs. setupTimer only starts a timer while this is null, and
     * onFinish clears it, so repeated resend responses never stack timers.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set from the selectedOption argument before any request is sent, and read by both the send
     * and the validate paths.
     */
    private lateinit var selectedVerificationOption: UnverifiedAccountSelectionType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewFrag = inflater.inflate(R.layout.fragment_unverified_account, container, false)
        // The progress dialog must exist before getSelectedVerificationOption runs, because that
        // call already sends the first code and shows the dialog.
        progressDialog = LoadingEFLDialog(viewFrag.context)
        getSelectedVerificationOption()
        setupViewModelListeners()
        setupButtons()
        return viewFrag
    }

    /**
     * Maps the selectedOption argument to a channel and then immediately requests the first code;
     * for example "sms" gives SMS, and a missing or unknown value gives NOT_DEFINED.
     */
    private fun getSelectedVerificationOption() {
        val selectedOption = arguments?.getString("selectedOption")
        this@UnverifiedAccount.selectedVerificationOption =
            when(selectedOption) {
                "sms" -> UnverifiedAccountSelectionType.SMS
                "email" -> UnverifiedAccountSelectionType.EMAIL
                else -> UnverifiedAccountSelectionType.NOT_DEFINED
            }
        sendVerificationCode()
    }

    private fun setupViewModelListeners() {
        // The observer is bound to the view lifecycle, so it stops with the view. Request codes 2
        // and 5 both lead to the resend lockout, and 6 and 7 to the validation check; other codes
        // and values that are not RespVmGral are ignored.
        validationsViewModel.mediatorLiveData.observe(viewLifecycleOwner, { data ->
            if (data is RespVmGral) {
                when (data.requestCode) {
                    2, 5 -> handleResendButtonStyle()
                    6, 7 -> validateSentCodeResponse(data)
                }
            }
        })
    }

    /**
     * A status of 1 counts as a valid code; any other status shows the invalid-code message and
     * keeps the user on this screen.
     */
    private fun validateSentCodeResponse(response: RespVmGral) {
        if (response.status == 1) {
            val username = arguments?.getString("username")
            val password = arguments?.getString("password")
            Intent()
                .apply {
                    putExtra("username", username)
                    putExtra("password", password)
                }
                .let {
                    // The result is set before finish so that the launching activity receives the
                    // credentials with RESULT_OK.
                    requireActivity().setResult(Activity.RESULT_OK, it)
                    requireActivity().finish()
                }
        } else showUnExpectedErrorFeedback(R.string.verification_invalid_code_feedback_entered)
    }

    private fun setupButtons() {
        viewFrag.findViewById<Button>(R.id.resend_email_code).setOnClickListener { sendVerificationCode() }
        viewFrag.findViewById<Button>(R.id.validate_button).setOnClickListener { validateCode() }
    }

    /**
     * Sends nothing and shows the unknown-error message when the channel is NOT_DEFINED or userId
     * is missing. A non-numeric userId makes toInt throw.
     */
    private fun sendVerificationCode() {
        val userId = arguments?.getString("userId")
        if (selectedVerificationOption != UnverifiedAccountSelectionType.NOT_DEFINED && userId != null) {
            progressDialog.show()
            when (selectedVerificationOption) {
                UnverifiedAccountSelectionType.EMAIL -> validationsViewModel.sendEmailCode(
                    userId.toInt()
                )
                UnverifiedAccountSelectionType.SMS -> validationsViewModel.sendSMSData(userId.toInt())
                else -> showUnExpectedErrorFeedback(R.string.unverified_account_unknown_error)
            }
        } else showUnExpectedErrorFeedback(R.string.unverified_account_unknown_error)
    }

    private fun validateCode() {
        val userId = arguments?.getString("userId")
        // requireNotNull throws if the pin field returns null text. A code is submitted only when
        // it has exactly four characters and a userId is present; for example "123" shows the
        // invalid-code message.
        val enteredCode = requireNotNull(viewFrag.findViewById<PinEntryEditText>(R.id.txt_pin_entry).text)
        if (enteredCode.isNotEmpty() && enteredCode.length == 4 && userId != null) {
            progressDialog.show()
            when (selectedVerificationOption) {
                UnverifiedAccountSelectionType.EMAIL -> validationsViewModel.validateEmailCode(
                    userId.toInt(),
                    enteredCode.toString()
                )
                UnverifiedAccountSelectionType.SMS -> validationsViewModel.validateSMS(
                    userId.toInt(),
                    enteredCode.toString()
                )
                else -> {}
            }
        } else showUnExpectedErrorFeedback(R.string.verification_invalid_code_feedback)
    }

    /**
     * Dismisses the progress dialog so that every failure path also ends the loading state, then
     * shows the given string resource in a snackbar on the main layout.
     */
    private fun showUnExpectedErrorFeedback(customMessage: Int) {
        progressDialog.dismiss()
        UtilsGUI.Factory.showSnackBar(
            viewFrag.context,
            viewFrag.findViewById<LinearLayout>(R.id.unverfied_account_main_linear),
            viewFrag.context.getString(customMessage),
            2
        )
    }

    /**
     * Counts down 180000 ms in 1000 ms ticks and writes mm:ss into the timer text. For example,
     * 125000 ms left gives 125 s, so m = 2, s = 5 and the text reads "02:05".
     */
    private fun setupTimer() {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(180000L, 1000L) {
                // Re-enables the resend button and clears countDownTimer so that the next resend
                // response can start a fresh countdown.
                override fun onFinish() {
                    viewFrag.findViewById<Button>(R.id.resend_email_code).alpha = 1.0f
                    viewFrag.findViewById<Button>(R.id.resend_email_code).isEnabled = true
                    countDownTimer = null
                }
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = millisUntilFinished / 1000
                    val m = seconds / 60
                    val s = seconds % 60
                    val formattedTime = String.format("%02d:%02d", m, s)
                    viewFrag.findViewById<TextView>(R.id.timer_text_view).text = formattedTime
                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * Dims and disables the resend button until the countdown ends. A repeated call while a timer
     * runs keeps the existing countdown.
     */
    private fun handleResendButtonStyle() {
        progressDialog.dismiss()
        viewFrag.findViewById<Button>(R.id.resend_email_code).alpha = 0.45f
        viewFrag.findViewById<Button>(R.id.resend_email_code).isEnabled = false
        setupTimer()
    }
}
