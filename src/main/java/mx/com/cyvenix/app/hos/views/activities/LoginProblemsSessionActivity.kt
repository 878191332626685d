/*
 * Shows a login-problem screen after turning on Firebase Realtime Database disk persistence and
 * setting the action bar to white. Pressing the button passes the typed email text to an email
 * validity check.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.FirebaseDatabase
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.constants.Constants
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class LoginProblemsSessionActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val database = FirebaseDatabase.getInstance()
        // Firebase accepts setPersistenceEnabled only before the database instance is first used.
        // A later call throws.
        database.setPersistenceEnabled(true)
        setContentView(R.layout.activity_login_error_session)
        UtilsGUI.Factory.changeColorActionBar(this, Constants.COLOR_WHITE)

        findViewById<Button>(R.id.button).setOnClickListener {
            val email = findViewById<EditText>(R.id.email)
            // The text is read when the button is pressed, so the check gets the field's current
            // contents.
            UtilsGUI.Factory.isValidEmail(email.text.toString())
        }

    }}
