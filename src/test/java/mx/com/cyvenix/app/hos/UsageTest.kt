/*
 * Checks what the app records about its use. Opening the profile tab must make the stub server
 * store a ranking with activity 1092 for user 1001. The analytics library must log the login, the
 * vehicle tab's screen view and the logout. These checks read the library's verbose log under the
 * FA tag, so the log level is raised and the measurement service is bound before anything happens.
 */
package mx.com.cyvenix.app.hos

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import android.widget.TextView
import com.google.android.gms.measurement.AppMeasurementService
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.cyvenix.app.hos.views.activities.ProfileActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class UsageTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun openingTheProfileTabRecordsTheActivityRanking() {
        val main = loginAsDriver()
        // menu_logout is the bottom-bar item that opens the profile; the second test selects it
        // and then expects ProfileActivity to start.
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_logout
        waitUntil("the ranking record") {
            // A missing rankings array gives null, which counts as not yet recorded, so polling
            // continues instead of throwing.
            server.data().getAsJsonArray("rankings")?.any {
                it.asJsonObject["activityID"].asInt == 1092 && it.asJsonObject["userId"].asInt == 1001
            } == true
        }
    }

    /** The analytics library's own log of an event it accepted from the app, with this parameter (the user id by default). */
    private fun logged(event: String, param: String = "userId=1001") = ShadowLog.getLogsForTag("FA").any {
        // The trailing comma keeps one event from matching another. For example, "name=login,"
        // does not match a line with "name=login_attempt,".
        it.msg.startsWith("Logging event") && "name=$event," in it.msg && param in it.msg
    }

    @Test
    fun analyticsRecordsTheLoginTheVehicleTabAndTheLogout() {
        // If FA is not loggable at VERBOSE, the library's "Logging event" lines are not recorded
        // and logged() never turns true.
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        // Android binds the declared measurement service when the analytics library asks for it.
        val service = Robolectric.buildService(AppMeasurementService::class.java).create().get()
        // Without this binding the library would find no measurement service to hand its events
        // to.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AppMeasurementService::class.java),
            service.onBind(Intent("com.google.android.gms.measurement.START")))
        val main = loginAsDriver()
        waitUntil("the login event") { logged("login") }
        // The library logs its reserved names with their short forms: screen_view(_vs), screen_name as ga_screen(_sn).
        waitUntil("the vehicle tab's screen view") { logged("screen_view(_vs)", "ga_screen(_sn)=Vehicle assignation") }
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_logout
        val profile = started(ProfileActivity::class.java)
        // Closing the session opens a confirmation dialog; its left button confirms the logout.
        profile.findViewById<TextView>(R.id.txt_closeSession).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_button_left).performClick()
        waitUntil("the logout event") { logged("logout") }
    }
}
