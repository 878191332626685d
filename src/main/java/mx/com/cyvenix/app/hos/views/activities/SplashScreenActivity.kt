/*
 * Shows a full-screen splash video bundled as a raw resource, then opens LoginLicenseActivity when
 * playback ends. onCreate applies the theme, hides the status bar, calls the Firebase database
 * getter, starts the video and saves the WebView user-agent string to local preferences. onPause
 * stores the playback position in stopPosition, and onResume seeks back to it, restarts playback
 * and registers the completion listener again, so the login screen still opens after an
 * interruption.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.FirebasePersistance
import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class SplashScreenActivity : AppCompatActivity() {

    // Video pause support
    private var stopPosition: Int = 0

    private val localPreferencesDataSource by lazy { LocalPreferencesDataSource() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the layout is inflated
        // with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Remove Phone top bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        // ActionBar Configuration
        UtilsGUI.changeColorActionBar(
            this,
            ContextCompat.getColor(this, R.color.white)
        )
        // Firebase database initialization
        FirebasePersistance.getDatabase()
        startVideo()
        // The user agent is read from the default settings of a WebView that is created only for
        // this purpose and never shown.
        localPreferencesDataSource.userAgent = WebView(this).settings.userAgentString
    }

    private fun startVideo() {
        // This android.resource URI points to the raw video through the app's package name and the
        // resource id.
        val path = "android.resource://$packageName/${R.raw.normal_speed}"
        findViewById<VideoView>(R.id.videoView).setVideoURI(Uri.parse(path))
        // Setting the Activity for the ending of this video
        findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
            UtilsGUI.startActivity(this@SplashScreenActivity, LoginLicenseActivity::class.java, null, true)
        }
        findViewById<VideoView>(R.id.videoView).start()
    }

    override fun onPause() {
        super.onPause()
        // The position has to be read before pause so that onResume can continue from the same
        // point.
        stopPosition = findViewById<VideoView>(R.id.videoView).currentPosition
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.videoView).seekTo(stopPosition)
        findViewById<VideoView>(R.id.videoView).start()
        findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
            UtilsGUI.startActivity(this@SplashScreenActivity, LoginLicenseActivity::class.java, null, true)
        }
    }
}
