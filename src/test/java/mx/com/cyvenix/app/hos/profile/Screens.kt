package mx.com.cyvenix.app.hos.profile

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.activities.ProfileActivity
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Clicks [v] on [from] and returns the activity request that the click made. */
fun AppTest.clickForResult(from: Activity, v: View): ShadowActivity.IntentForResult? {
    // Earlier starts are cleared so the request returned is the one this click made.
    shadowOf(from).clearNextStartedActivities()
    click(v)
    return shadowOf(from).nextStartedActivityForResult
}

/** Runs the activity that [from] started for a result when [v] was clicked, after checking its class. */
fun <T : Activity> AppTest.startedForResult(from: Activity, v: View, cls: Class<T>): T {
    val intent = clickForResult(from, v)!!.intent
    assertEquals(cls.name, intent.component?.className)
    // idle() runs the work the new activity posted before it is handed back.
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
}

/** The logged-in driver's profile, opened from the bottom bar of the main screen, with the server's data shown. */
fun AppTest.openProfile(main: HosMainActivity = loginAsDriver()): ProfileActivity {
    // The bottom bar's menu_logout item is what opens the profile.
    main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_logout
    idle()
    // The email text is empty until the server's data arrives, so it shows that loading is done.
    return started(ProfileActivity::class.java).also { p -> waitUntil("the profile") { p.text(R.id.profileemail).isNotEmpty() && loaded() } }
}

/** As waitUntil, while the app's clock runs too (for work the app delays, such as Picasso's batched results). */
fun AppTest.waitTicking(what: String, condition: () -> Boolean) =
    waitUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); condition() }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * idle() runs whatever the click posted to the main looper before the caller checks the result.
 */
fun AppTest.click(v: View) { v.performClick(); idle() }

/** FileProvider keeps each authority's roots for the process; each test's app has its own directories. */
fun forgetFileRoots() = ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()

/** True once no loading dialog is up. */
fun loaded() = ShadowDialog.getShownDialogs().none { it is LoadingEFLDialog && it.isShowing }

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** The fragment a navigation host shows. */
fun AppCompatActivity.shown(hostId: Int): Fragment =
    (supportFragmentManager.findFragmentById(hostId) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

/** The list's row whose title reads [title], after laying the list out. */
fun RecyclerView.row(title: String): View {
    // A list outside a window has no rows until it is measured and laid out; only rows that fit
    // 1080x1920 are created, so a title further down is not found.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    // first() throws when no laid-out row shows the title.
    return (0 until childCount).map { getChildAt(it) }.first { it.text(R.id.item_title) == title }
}
