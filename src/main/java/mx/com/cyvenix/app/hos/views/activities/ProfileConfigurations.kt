package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.cyvenix.app.hos.R

// Hosts the settings graph: general settings, notification groups and the alerts of one group
class ProfileConfigurations : AppCompatActivity() {

    /**
     * All screens of the graph come from the layout; this activity reads no extras and sets no
     * result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_configurations)
    }
}
