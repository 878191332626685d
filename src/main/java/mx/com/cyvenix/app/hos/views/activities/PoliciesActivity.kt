/*
 * Shows the bundled terms PDF and records the user's acceptance. The acceptance checkbox appears
 * after a short delay. Toggling it tints the box and enables or disables the save button. Saving
 * sends the acceptance for the userId extra through PoliciesViewModel, and the observer set in
 * onCreate closes the screen with RESULT_OK when the response status is 1. Cancel and back both
 * finish with RESULT_CANCELED.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.pdfview.PDFView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.UseConditionsRequest
import mx.com.cyvenix.app.hos.viewmodel.PoliciesViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle

class PoliciesActivity : AppCompatActivity() {

    //    #region init Dependencies
    private val policiesVm by lazy { getViewModel<PoliciesViewModel>() }
    private val loading by lazy { LoadingEFLDialog(this) }
    /**
     * Reads the userId extra on each access and yields -1 when it is absent; the save handler
     * checks for that value.
     */
    private val userId @JvmName("userIdExtra") get() = intent.getIntExtra("userId", -1)
//    #endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies)

        setUpViews()

        // Dismisses the loading dialog on every response; any status other than 1 leaves the
        // screen open so the user can try again.
        policiesVm.responseUseConditions.observe(this) {
            if (it.status == 1) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            loading.dismiss()
        }
    }

    private fun setUpViews() {
        loading.show()
        findViewById<PDFView>(R.id.pdfViewer).fromAsset("docs/terms_app.pdf")
        findViewById<PDFView>(R.id.pdfViewer).show()
        // From launch, the loading dialog hides at 1500 ms and the checkbox row appears at 2500
        // ms; lifecycleScope cancels this if the activity is destroyed first.
        lifecycleScope.launch {
            delay(1500)
            loading.dismiss()
            delay(1000)
            findViewById<LinearLayout>(R.id.lyt_chk).visibility = View.VISIBLE
        }
        findViewById<CheckBox>(R.id.checkAccept).onCheckedChange { compoundButton, b ->
            if (b) {
                findViewById<CheckBox>(R.id.checkAccept).buttonTintList = ContextCompat.getColorStateList(this@PoliciesActivity, R.color.blue)
            } else {
                findViewById<CheckBox>(R.id.checkAccept).buttonTintList = ContextCompat.getColorStateList(this@PoliciesActivity, R.color.gray)
            }
            // Save is enabled only while the box is checked.
            findViewById<Button>(R.id.save).isEnabled = b
        }
        findViewById<Button>(R.id.cancel).onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<Button>(R.id.save).onClick {
            // Without a user id nothing is sent, and only a toast is shown.
            if (userId != -1) {
                loading.show()
                policiesVm.sendUseConditionsAccepted(userId, UseConditionsRequest(true))
            } else {
                Toast.makeText(this@PoliciesActivity, "No ay user weeee", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Back mirrors the cancel button instead of calling super, so the caller receives
     * RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
