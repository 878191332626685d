package mx.com.cyvenix.app.hos

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test

class UsageTest : AppTest() {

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
}
