package mx.com.cyvenix.app.hos

import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Starts the REST stand-in and seeds the database stand-in from stubs/data/seed.json for each test.
 * Robolectric does not create the manifest's content providers, so the two that start Firebase and
 * WorkManager on a device are created here.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer

    @Before
    fun startServers() {
        val seed = File("stubs/data/seed.json")
        server = StubServer.start(0, seed)
        val firebase = JsonParser.parseString(seed.readText()).asJsonObject.get("firebase")
        FirebaseDatabase.getInstance().apply { reset(); loadJson(firebase.toString()) }
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "mx.com.cyvenix.app.hos.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "mx.com.cyvenix.app.hos.androidx-startup")
    }

    @After
    fun stopServers() {
        stopKoin()
        server.stop()
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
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
