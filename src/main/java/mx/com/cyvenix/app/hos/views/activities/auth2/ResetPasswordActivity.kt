/*
 * Lets the user ask for a password reset email. The button checks the typed text with
 * validateEmail. An empty or malformed address only shows a snackbar, while a valid one shows a
 * loading dialog and calls sendRestorePassword on the view model. The mediatorData observer
 * dismisses the dialog and, for RespVmGral values, logs success (status 200) or an error, then
 * shows feedback and locks the screen. After that, the button is relabelled and a second tap
 * simply finishes the activity.
 */
package mx.com.cyvenix.app.hos.views.activities.auth2

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_reset_password.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.viewmodel.RestorePasswordViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog

class ResetPasswordActivity : AppCompatActivity() {

    /**
     * This is the outcome of validateEmail. The click handler gives EMPTY and INVALID their own
     * snackbar messages, and only VALID sends a request.
     */
    enum class EmailValidationResult {
        VALID,
        EMPTY,
        INVALID
    }

    private val restorePasswordViewModel: RestorePasswordViewModel by viewModel()
    private lateinit var progressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        progressDialog = LoadingEFLDialog(this)
        setupViews()
        setupRestorePasswordObserver()
    }

    private fun setupViews() {
        validate_button.setOnClickListener {
            val email = emailEdit.text.toString()
            when(validateEmail(email)) {
                EmailValidationResult.VALID -> {
                    progressDialog.show()
                    restorePasswordViewModel.sendRestorePassword(email)
                }
                EmailValidationResult.EMPTY -> {
                    UtilsGUI.showSnackBar(this, resetPasswordMainLayout as View, getString(R.string.restore_password_empty_email), 2)
                }
                EmailValidationResult.INVALID -> {
                    UtilsGUI.showSnackBar(this, resetPasswordMainLayout as View, getString(R.string.restore_password_invalid_email), 2)
                }
            }
        }
    }

    private fun setupRestorePasswordObserver() {
        // Every emission dismisses the loading dialog, even one that is not a RespVmGral. Only
        // RespVmGral values go on to the feedback step.
        restorePasswordViewModel.mediatorData.observe(this, {
            progressDialog.dismiss()
            if (it is RespVmGral) {
                if (it.status == 200) {
                    handleRestorePasswordRequest(true)
                } else {
                    handleRestorePasswordRequest(false)
                }
            }
        })
    }

    /**
     * Both branches show the same feedback, so the user sees one message whether or not the status
     * was 200. Only the log entry differs.
     */
    private fun handleRestorePasswordRequest(isEmailSent: Boolean) {
        if (isEmailSent) {
            "RestorePasswordSuccessSent".createLog("RestorePasswordSuccess")
            showRestorePasswordFeedback()
        } else {
            "RestorePasswordErrorSent".createLog("RestorePasswordSuccess")
            showRestorePasswordFeedback()
        }
    }

    private fun showRestorePasswordFeedback() {
        UtilsGUI.showSnackBar(this, resetPasswordMainLayout as View, getString(R.string.restore_password_sent_feedback), 1)
        updateUIWithFinalFlowFeedback()
    }

    private fun updateUIWithFinalFlowFeedback() {
        emailEdit.isEnabled = false
        validate_button.text = getString(R.string.restore_password_go_back)
        // Once the listener is replaced, further taps close the screen instead of sending another
        // request.
        validate_button.setOnClickListener {
            finish()
        }
    }

    private fun validateEmail(email: String): EmailValidationResult {
        if (email.isEmpty()) return EmailValidationResult.EMPTY
        if (!"^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$".toRegex().matches(email)) return EmailValidationResult.INVALID
        return EmailValidationResult.VALID
    }
}
