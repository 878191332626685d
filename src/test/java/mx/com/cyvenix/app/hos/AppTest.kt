package mx.com.cyvenix.app.hos

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import stubs.server.StubServer

/** Starts the REST stand-in and seeds the database stand-in from stubs/data/seed.json for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer

    @Before
    fun startServers() {
        val seed = File("stubs/data/seed.json")
        server = StubServer.start(0, seed)
        val firebase = JsonParser.parseString(seed.readText()).asJsonObject.get("firebase")
        FirebaseDatabase.getInstance().apply { reset(); loadJson(firebase.toString()) }
    }

    @After
    fun stopServers() {
        stopKoin()
        server.stop()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while background calls go on. */
    fun waitUntil(what: String, timeoutMs: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }

    /** Checks the driver in to the catalog vehicle with this economic number, as picked from the vehicle tab's list. */
    fun checkIn(main: HosMainActivity, number: String = "ECO-101") {
        val tab = main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView()
        val field = tab.findViewById<AutoCompleteTextView>(R.id.hos_vehicle)
        waitUntil("the vehicle list") { (field.adapter?.count ?: 0) > 0 }
        val pos = (0 until field.adapter.count).first { field.adapter.getItem(it) == number }
        field.setText(number)
        field.onItemClickListener.onItemClick(null, null, pos, pos.toLong())
        tab.findViewById<Button>(R.id.button).performClick()
        waitUntil("the logbooks tab") { main.supportFragmentManager.findFragmentByTag("binnacles")?.isResumed == true }
    }

    /** Waits until a snackbar (top or bottom) with this text is on screen. */
    fun waitForSnackbar(activity: Activity, text: String) {
        repeat(100) {
            if (text in snackbars(activity.window.decorView)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        fail("No snackbar \"$text\"; shown: ${snackbars(activity.window.decorView)}")
    }

    private fun snackbars(v: View): List<String> = when {
        v is TextView && v.id == R.id.snackbar_text -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { snackbars(v.getChildAt(it)) }
        else -> emptyList()
    }
}
