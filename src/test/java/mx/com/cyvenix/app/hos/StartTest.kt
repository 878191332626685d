/*
 * Sets up SplashScreenActivity and fires its VideoView completion listener by hand, since
 * Robolectric plays no video. The splash must then start LoginLicenseActivity and finish itself.
 */
package mx.com.cyvenix.app.hos

import android.widget.VideoView
import mx.com.cyvenix.app.hos.views.activities.LoginLicenseActivity
import mx.com.cyvenix.app.hos.views.activities.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun splashOpensLoginWhenTheVideoEnds() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val video = splash.findViewById<VideoView>(R.id.videoView)
        shadowOf(video).onCompletionListener.onCompletion(null)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginLicenseActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }
}
