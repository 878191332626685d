package mx.com.cyvenix.app.hos

import android.os.Looper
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
}
