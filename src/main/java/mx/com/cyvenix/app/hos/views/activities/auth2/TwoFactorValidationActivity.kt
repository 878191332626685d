package mx.com.cyvenix.app.hos.views.activities.auth2

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.cyvenix.app.hos.R

// Hosts LoginTwoFactorFragment, which finishes with RESULT_OK and the "loginData" extra
class TwoFactorValidationActivity : AppCompatActivity() {

    /**
     * No result is set here; finishing with RESULT_OK and "loginData" is left to the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_two_factor_validation)
    }
}
