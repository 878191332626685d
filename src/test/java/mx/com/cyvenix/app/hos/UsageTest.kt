package mx.com.cyvenix.app.hos

import android.content.ComponentName
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import com.google.android.gms.measurement.AppMeasurementService
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.cyvenix.app.hos.views.activities.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UsageTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun openingTheProfileTabRecordsTheActivityRanking() {
        val main = loginAsDriver()
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_logout
        waitUntil("the ranking record") {
            server.data().getAsJsonArray("rankings")?.any {
                it.asJsonObject["activityID"].asInt == 1092 && it.asJsonObject["userId"].asInt == 1001
            } == true
        }
    }

    /** Names of the events the in-app measurement has stored, with the user id it holds. */
    private fun measured(): Pair<List<String>, String?> {
        if ("google_app_measurement.db" !in app.databaseList()) return Pair(emptyList(), null)
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("google_app_measurement.db").path, null, SQLiteDatabase.OPEN_READONLY)
        return db.use {
            val names = it.rawQuery("select name from raw_events order by timestamp", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            val user = it.rawQuery("select value from user_attributes where name = '_id'", null).use { c -> if (c.moveToNext()) c.getString(0) else null }
            Pair(names, user)
        }
    }

    @Test
    fun analyticsRecordsTheLoginAndTheLogout() {
        // Android binds the declared measurement service when the analytics library asks for it.
        val service = Robolectric.buildService(AppMeasurementService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AppMeasurementService::class.java),
            service.onBind(Intent("com.google.android.gms.measurement.START")))
        val main = loginAsDriver()
        waitUntil("the login event") { "login" in measured().first }
        assertEquals("1001", measured().second)
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_logout
        val profile = started(ProfileActivity::class.java)
        profile.findViewById<TextView>(R.id.txt_closeSession).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_button_left).performClick()
        waitUntil("the logout event") { "logout" in measured().first }
    }
}
