/*
 * Sends the user into one of two validation navigation flows, chosen by the "startFlow" intent
 * extra. A value of 0 opens the SMS first step. A value of 1 opens the email first step and passes
 * the "email" extra in a bundle. Any other value, including a missing extra that defaults to -1,
 * makes the activity finish at once.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController

import kotlinx.android.synthetic.main.activity_validation.*

import mx.com.cyvenix.app.hos.R

import org.jetbrains.anko.sdk27.coroutines.onClick

// Leaving this screen always returns result code 2
class ValidationActivity : AppCompatActivity() {
    private lateinit var navController: NavController
    private val startFlow get() = intent.getIntExtra("startFlow", -1)
    /**
     * A missing email extra becomes an empty string, so the email flow always gets a non-null
     * argument.
     */
    private val email get() = intent.getStringExtra("email") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validation)
        navController = findNavController(R.id.nav_validations)
        if (startFlow == 0)
            navController.navigate(R.id.smsStepOneFragment)
        else if (startFlow == 1) {
            navController.navigate(R.id.emailStepOneFragment, bundleOf("email" to email))
        } else {
            // This sets result 2 and finishes before any fragment is shown. The rest of onCreate
            // still runs afterwards.
            onBackPressed()
        }
        img_back.onClick {
            setResult(2)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(2)
        finish()
    }
}
