package mx.com.cyvenix.app.hos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import android.view.View
import android.widget.EditText
import android.widget.VideoView
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import java.io.File
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.activities.LoginLicenseActivity
import mx.com.cyvenix.app.hos.views.activities.SplashScreenActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import stubs.server.DocsServer
import stubs.server.StubServer

/**
 * Starts the REST and document stand-ins and seeds the database stand-in from stubs/data/seed.json for each test.
 * Robolectric does not create the manifest's content providers, so the ones that start Firebase,
 * WorkManager and Picasso on a device are created here.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer
    lateinit var docs: DocsServer

    @Before
    fun startServers() {
        // Retrofit posts enqueue() callbacks to the main thread only on Android's VM; seen from the JVM it would run them on OkHttp's threads.
        System.getProperty("java.vm.name").let { vm -> System.setProperty("java.vm.name", "Dalvik"); Class.forName("retrofit2.Platform"); System.setProperty("java.vm.name", vm) }
        val seed = File("stubs/data/seed.json")
        server = StubServer.start(0, seed)
        docs = DocsServer.start()
        // Only the seed's "firebase" member goes to the database; the server already got the whole
        // file.
        val firebase = JsonParser.parseString(seed.readText()).asJsonObject.get("firebase")
        // reset() drops whatever an earlier test wrote before the seed is loaded.
        FirebaseDatabase.getInstance().apply { reset(); loadJson(firebase.toString()) }
        // WorkManager schedules work only in the app's default process.
        RuntimeEnvironment.getApplication().run { applicationInfo.processName = packageName; ShadowApplication.setProcessName(packageName) }
        // Normal permissions are granted at install on a device; the analytics library checks them as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Authorities are the application id plus each provider's suffix, as the manifest merger
        // writes them.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "mx.com.cyvenix.app.hos.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "mx.com.cyvenix.app.hos.androidx-startup")
        // androidx.startup runs WorkManager's initializer once per process; later tests initialize it for their application.
        if (WorkManagerImpl.getInstance() == null) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), androidx.work.Configuration.Builder().build())
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "mx.com.cyvenix.app.hos.com.squareup.picasso")
    }

    @After
    fun stopServers() {
        // Lets the next test's application start Koin again; starting it while one is running
        // throws.
        stopKoin()
        server.stop()
        docs.stop()
        // Drops this test's FirebaseApp so the next init provider initializes it again for the new
        // application.
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
        // The next test's application gets its own WorkManager, not this one bound to the old context.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Material's snackbar queue is one per process: a bar of an ended test would hold back the next test's bars.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while background calls go on. */
    fun waitUntil(what: String, timeoutMs: Long = 20000, condition: () -> Boolean) {
        // The deadline is wall-clock time, because the servers and background threads run in real
        // time.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the main looper's clock runs with the wait
            if (condition()) return
            // Gives background threads real time to post their results before the next pass.
            Thread.sleep(20)
        }
        // fail throws, so the function only returns normally when the condition held.
        fail("Timed out waiting for $what")
    }

    /** Opens the login screen the way the app does: the splash video ends and starts it. */
    fun openLogin(): LoginLicenseActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Calls the video's completion listener by hand instead of waiting for the playback to
        // end.
        shadowOf(splash.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        // The login screen is built from the intent the splash started, so it gets that intent's
        // extras.
        return Robolectric.buildActivity(LoginLicenseActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** Types the credentials into the login form and presses its button. */
    fun LoginLicenseActivity.submit(username: String, password: String) {
        findViewById<EditText>(R.id.usernameEdit).setText(username)
        findViewById<EditText>(R.id.passwordEdit).setText(password)
        findViewById<View>(R.id.button).performClick()
    }

    /** Waits until an activity of the class is started (skipping others) and builds it from the started intent. */
    fun <T : Activity> started(cls: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil("${cls.simpleName} started") {
            // Drains the started-activity queue up to the first match; activities started before
            // it are consumed and lost.
            intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        // intent is never null here, since waitUntil fails the test otherwise.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** True if a service of the class was started since the last look (others, such as the analytics library's, are skipped). */
    fun startedService(cls: Class<*>) = shadowOf(RuntimeEnvironment.getApplication()).let { app ->
        generateSequence { app.nextStartedService }.any { it.component?.className == cls.name }
    }

    /** Logs the driver in from the app's start (splash, login form) and returns the started main screen. */
    fun loginAsDriver(username: String = "operador1", password: String = "Operador1#2024"): HosMainActivity {
        openLogin().submit(username, password)
        return started(HosMainActivity::class.java)
    }

    /** Checks the driver in to the catalog vehicle with this economic number, as picked from the vehicle tab's list. */
    fun checkIn(main: HosMainActivity, number: String = "ECO-101") {
        val tab = main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView()
        val field = tab.findViewById<AutoCompleteTextView>(R.id.hos_vehicle)
        waitUntil("the vehicle list") { (field.adapter?.count ?: 0) > 0 }
        // Throws if that number is not in the loaded list.
        val pos = (0 until field.adapter.count).first { field.adapter.getItem(it) == number }
        field.setText(number)
        // The text is set first, then the item click is made by hand with null views and only the
        // position.
        field.onItemClickListener.onItemClick(null, null, pos, pos.toLong())
        tab.findViewById<Button>(R.id.button).performClick()
        // Check-in is done once the logbooks tab is resumed.
        waitUntil("the logbooks tab") { main.supportFragmentManager.findFragmentByTag("binnacles")?.isResumed == true }
    }

    /** Waits until a snackbar (top or bottom) with this text is on screen, then until it is gone. */
    fun waitForSnackbar(activity: Activity, text: String) {
        val looper = shadowOf(Looper.getMainLooper())
        // Up to 100 steps of 100 ms, about 10 s of looper time for the bar to show and as much for
        // it to clear.
        repeat(100) {
            if (text in snackbars(activity.window.decorView)) {
                // Material keeps a bar that waits behind another only weakly, so a collection could drop the next one.
                repeat(100) { if (snackbars(activity.window.decorView).isNotEmpty()) looper.idleFor(Duration.ofMillis(100)) }
                return
            }
            looper.idleFor(Duration.ofMillis(100))
        }
        // The texts of all snackbars on screen go in the message to show what appeared instead.
        fail("No snackbar \"$text\"; shown: ${snackbars(activity.window.decorView)}")
    }

    /**
     * Walks the whole view tree depth-first and collects the text of every snackbar text view, top
     * or bottom.
     */
    private fun snackbars(v: View): List<String> = when {
        v is TextView && v.id == R.id.snackbar_text -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { snackbars(v.getChildAt(it)) }
        else -> emptyList()
    }
}
