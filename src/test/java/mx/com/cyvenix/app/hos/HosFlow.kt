package mx.com.cyvenix.app.hos

import android.app.Dialog
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import mx.com.cyvenix.app.hos.views.activities.BinnacleActivity
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.fragments.BinnacleHosFragmendos
import java.time.Instant
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Steps shared by the duty-status and logbook tests: a logged-in, checked-in driver with a travel open. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class HosFlow : AppTest() {

    val db: FirebaseDatabase get() = FirebaseDatabase.getInstance()
    val currentPath = "/driverCurrentTravel/client10/driver501/travels/0"
    val logbookPath = "/driverLogbookTravel/client10/driver501/travels"

    fun node(path: String) = JsonParser.parseString(db.toJson(path))
    fun current(): JsonObject = node(currentPath).asJsonObject
    fun events(travel: JsonObject = current()): JsonArray = travel["events"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    fun logIds(travel: JsonObject) = travel["log"].asJsonArray.map { it.asJsonObject["action"].asJsonObject["id"].asInt }

    lateinit var main: HosMainActivity

    private val zone = TimeZone.getDefault()

    /** The phone is set to the seeded driver's zone. */
    @Before fun mexicoTime() = TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"))

    @After fun restoreTime() = TimeZone.setDefault(zone)

    /** Logs in, checks in to the seeded vehicle, saves a new travel and returns its screen on the HOS tab. */
    fun startTravel(): BinnacleActivity {
        main = loginAsDriver()
        checkIn(main)
        idle()
        main.supportFragmentManager.findFragmentByTag("binnacles")!!.requireView().findViewById<View>(R.id.lyt_fab).performClick()
        waitUntil("the travel screen") { shadowOf(main).peekNextStartedActivity() != null }
        val binnacle = Robolectric.buildActivity(BinnacleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        binnacle.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_info
        idle()
        val form = binnacle.supportFragmentManager.findFragmentByTag("info")!!.requireView()
        waitUntil("the driver's data") { listOf(R.id.hos_form_driver_license, R.id.form_driver_odometer).all { form.findViewById<TextView>(it).text.isNotEmpty() } }
        form.findViewById<EditText>(R.id.hos_form_origin).setText("Tlalnepantla")
        form.findViewById<EditText>(R.id.hos_form_destination).setText("Querétaro")
        form.findViewById<Button>(R.id.buttonSignAndSend).performClick()
        waitUntil("the HOS tab") { hos(binnacle) != null }
        return binnacle
    }

    /** Leaves the vehicle's route with only this position, reported a minute ago. */
    fun parkAt(lat: Double, lng: Double, speed: Double = 0.0) = server.data()["clients"].asJsonObject["10"].asJsonObject["assets"].asJsonObject["601"].asJsonObject.run {
        remove("route")
        add("fixes", JsonParser.parseString("""[{"at":${System.currentTimeMillis() - 60000},"lat":$lat,"lng":$lng,"speed":$speed,"ignition":true}]"""))
    }

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    fun hos(activity: FragmentActivity) = fragments(activity.supportFragmentManager)
        .filterIsInstance<BinnacleHosFragmendos>().firstOrNull { it.isResumed && it.travel != null }

    /** Taps the add-state overlay and picks the state with this title in the dialog it opens. */
    fun chooseState(hos: BinnacleHosFragmendos, title: String) {
        hos.requireView().findViewById<View>(R.id.new_over_lay).performClick()
        idle()
        clickRow(ShadowDialog.getLatestDialog(), R.id.recycleStates, title)
        idle()
    }

    /** Opens a driving event, then a rest event that closes it. */
    fun driveThenRest(binnacle: BinnacleActivity) {
        chooseState(hos(binnacle)!!, "Conduciendo")
        waitUntil("the driving event") { events().size() == 1 }
        // Events are told apart by their start time, to the second.
        waitUntil("the next second") { Instant.now() > Instant.parse(events()[0].asJsonObject["dateInit"].asString).plusSeconds(1) }
        chooseState(hos(binnacle)!!, "Descanso")
        waitUntil("the rest event") { events().size() == 2 }
    }

    /** Lays out the dialog's list and clicks the row that shows this text. */
    fun clickRow(dialog: Dialog, listId: Int, text: String) {
        val list = dialog.findViewById<RecyclerView>(listId)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewsWithText(text) }.performClick()
    }

    private fun View.findViewsWithText(text: String): Boolean =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { (it as TextView).text == text }
}
