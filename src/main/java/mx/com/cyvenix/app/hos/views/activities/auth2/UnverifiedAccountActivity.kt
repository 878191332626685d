package mx.com.cyvenix.app.hos.views.activities.auth2

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.cyvenix.app.hos.R

// Hosts the channel choice and the code check; the fragments read the "username", "password" and
// "userId" extras and finish with RESULT_OK and the credentials
class UnverifiedAccountActivity : AppCompatActivity() {

    /**
     * The activity reads none of the extras itself; its fragments take them from this intent and
     * set the result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unverified_account)
    }
}
