/*
 * Tests the session's lifecycle: logout from the profile screen, forced logouts, token refresh,
 * and the content provider through which sibling apps share the session file. A logged-out state
 * is checked in three places: the LoginLicense and LoginDriver tables, the access token in Hawk,
 * and the session file under filesDir. Server-driven cases change the fake server's data and then
 * run UserMustLogoutTask through WorkManager. The sibling tests install a package with its own
 * provider and signature, and the comparison of signatures decides whether its session is taken.
 */
package mx.com.cyvenix.app.hos.login

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.database.FirebaseDatabase
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.activities.LoginLicenseActivity
import mx.com.cyvenix.app.hos.views.activities.PoliciesActivity
import mx.com.cyvenix.app.hos.views.activities.ProfileActivity
import mx.com.cyvenix.app.hos.workmanagers.UserMustLogoutTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class SessionTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Written at login and deleted at logout.
     */
    private val sessionFile get() = File(app.filesDir, ".datatm/.nodata.cfg")

    /**
     * The first user in the fake server's data. Tests set flags on it to change what the server
     * answers.
     */
    private fun user1() = server.data()["users"].asJsonArray[0].asJsonObject

    private fun assertLoggedOut() {
        assertTrue(sql("SELECT id FROM LoginLicense").isEmpty() && sql("SELECT id FROM LoginDriver").isEmpty())
        // Hawk returns the "" default when no token is stored.
        assertEquals("", Hawk.get("access_token", ""))
    }

    /** Runs the must-logout worker through WorkManager and waits for it to finish. */
    private fun runMustLogoutTask() {
        val request = OneTimeWorkRequest.from(UserMustLogoutTask::class.java)
        val work = WorkManager.getInstance(app)
        work.enqueue(request)
        // Polls the work's state. waitUntil fails if it never reaches SUCCEEDED.
        waitUntil("must-logout work done") { work.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun driverLogsOutFromTheProfileScreen() {
        val main = loginAsDriver()
        assertTrue(sessionFile.length() > 0)
        main.findViewById<View>(R.id.menu_logout).performClick()
        val profile = started(ProfileActivity::class.java)
        profile.findViewById<View>(R.id.txt_closeSession).performClick()
        idle()
        // The confirmation dialog is found by its title, and its left button confirms.
        dialog("Cerrar sesión")!!.findViewById<View>(R.id.dialog_button_left).performClick()
        idle()
        assertTrue(profile.isFinishing)
        assertEquals("null", FirebaseDatabase.getInstance().toJson("loginManagerHos/client10/driver501"))
        assertFalse(sessionFile.exists())
        assertLoggedOut()
    }

    @Test
    fun loginOnAnotherDeviceClosesThisOneWhenTheAppOpensAgain() {
        loginAsDriver()
        // Records a login from another device under this driver. Reopening the app must notice it
        // and close the main screen.
        FirebaseDatabase.getInstance().loadJson("""{"status":"LOGGUED","date":"2024-05-01T08:00:00Z","uuid":"otro-dispositivo"}""", "loginManagerHos/client10/driver501")
        openLogin()
        val main = started(HosMainActivity::class.java)
        waitUntil("main screen closed") { main.isFinishing }
        assertFalse(sessionFile.exists())
        assertLoggedOut()
    }

    @Test
    fun theLogoutCheckIsScheduledOnceHoweverOftenTheAppOpens() {
        loginAsDriver()
        openLogin()
        started(HosMainActivity::class.java)
        // Logging in and then opening the app again still leaves one work item tagged MUST_LOGOUT.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("MUST_LOGOUT").get().size)
    }

    @Test
    fun mandatoryNewerVersionLogsOut() {
        // Makes the server's listed version newer and mandatory.
        server.data()["appVersions"].asJsonArray[0].asJsonObject.apply { addProperty("version", "12.0.0"); addProperty("isMandatory", true) }
        val main = loginAsDriver()
        waitUntil("mandatory update notice") {
            // Each poll advances the looper one second so delayed snackbars can appear.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            "Actualización obligatoria: Se cerrara la sesión" in main.snackbars()
        }
        // Lets the delayed logout run after the notice.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        waitUntil("logged out") { sql("SELECT id FROM LoginDriver").isEmpty() && main.isFinishing }
        assertLoggedOut()
    }

    @Test
    fun serverAskingForLogoutLogsTheUserOut() {
        loginAsDriver()
        user1().addProperty("mustDoLogout", true)
        runMustLogoutTask()
        val login = started(LoginLicenseActivity::class.java)
        // Only the two flags are masked: login must start as a new task that clears the back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertLoggedOut()
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        // Access tokens expire two seconds after they are issued.
        server.accessTtlSeconds = 2
        loginAsDriver()
        val expired = Hawk.get<String>("access_token")
        // The app's token library counts a token as live through the whole second it expires in, while the server
        // refuses it from that second on: wait past that second, or the call goes out unrefreshed and is refused.
        Thread.sleep(3500)
        user1().addProperty("mustDoLogout", true)
        runMustLogoutTask()
        // The server answers must-do-logout only to a live token, so the logout shows the refreshed one was sent.
        waitUntil("logged out with the refreshed token") { sql("SELECT id FROM LoginDriver").isEmpty() }
        // The stored token changed, so a refresh happened.
        assertNotEquals(expired, Hawk.get<String>("access_token"))
    }

    @Test
    fun providerSharesTheSessionFileWithSiblingApps() {
        val values = ContentValues().apply {
            put("username", "operador1"); put("clientId", 10); put("userId", 1001); put("name", "Juan")
            put("lastName", "Pérez López"); put("commercialName", "Transportes Demo"); put("refreshToken", "rt")
            put("firebaseToken", "ft"); put("hasAlphaSession", true); put("hasHosSession", false); put("hasDvirSession", false)
        }
        val resolver = app.contentResolver
        // The insert writes the session file, and the returned uri opens it for reading.
        val uri = resolver.insert(LoginContentProvider.CONTENT_URI, values)!!
        val text = FileInputStream(resolver.openFileDescriptor(uri, "r")!!.fileDescriptor).readBytes().toString(Charsets.UTF_8)
        val data = LoginFileController.decryptDataToLoginData(text)!!
        // hasHosSession was inserted as false but reads back true in the stored session.
        assertEquals(listOf("operador1", "10", "true", "true"),
            listOf(data.responseLogin!!.username, data.responseLogin!!.clientId.toString(), data.hasAlphaSession.toString(), data.hasHosSession.toString()))
        // The delete returns 1 when it removed the file and 0 once there is none.
        assertEquals(1, resolver.delete(LoginContentProvider.CONTENT_URI, null, null))
        assertFalse(sessionFile.exists())
        assertEquals(0, resolver.delete(LoginContentProvider.CONTENT_URI, null, null))
    }

    /** A sibling app signed like this, or not, that signed the seeded driver in and shares the session through the same provider code. */
    private fun siblingSession(signed: Boolean) {
        // Gives this app a signature, which the sibling package either shares or does not.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("30820122"))
        val provider = ProviderInfo().apply {
            authority = "mx.com.cyvenix.app.alpha.provider"; packageName = "mx.com.cyvenix.alphadriver"; name = LoginContentProvider::class.java.name
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = provider.packageName; providers = arrayOf(provider); signatures = arrayOf(Signature(if (signed) "30820122" else "30820133"))
        })
        // Signs in directly on the fake server to get a real refresh token for the shared session.
        val signIn = (URL("${server.baseUrl()}/auth/login").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"username":"operador1","password":"Operador1#2024"}""".toByteArray()) }
            json(inputStream.readBytes().toString(Charsets.UTF_8))
        }
        // Creates the provider with the sibling's ProviderInfo, so inserts to that authority reach
        // it.
        Robolectric.buildContentProvider(LoginContentProvider::class.java).create(provider)
        app.contentResolver.insert(Uri.parse("content://${provider.authority}/login"), ContentValues().apply {
            put("username", "operador1"); put("clientId", 10); put("userId", 1001); put("name", "Juan"); put("lastName", "Pérez López")
            put("commercialName", "Transportes Demo"); put("refreshToken", signIn["refreshToken"].asString); put("firebaseToken", "ft")
            put("hasAlphaSession", true); put("hasHosSession", false); put("hasDvirSession", false)
        })
    }

    @Test
    fun aSessionOfASiblingAppSignedLikeThisOneLogsTheDriverIn() {
        siblingSession(signed = true)
        val login = openLogin()
        assertEquals("Se detectó una sesión activa...\nEspere un momento.", ShadowToast.getTextOfLatestToast())
        // The login button stays disabled while the shared session is being used.
        assertFalse(login.findViewById<Button>(R.id.button).isEnabled)
        // The shared session does not say whether the terms of use were accepted, so they are asked for.
        val policies = started(PoliciesActivity::class.java)
        policies.findViewById<CheckBox>(R.id.checkAccept).performClick()
        idle()
        policies.findViewById<View>(R.id.save).performClick()
        waitUntil("terms accepted") { policies.isFinishing }
        // Hands the policies screen's result back to the login screen.
        login.receiveFrom(policies)
        started(HosMainActivity::class.java)
        assertSignedInAsDriver501()
    }

    @Test
    fun aSessionOfAnAppSignedOtherwiseIsIgnored() {
        siblingSession(signed = false)
        val login = openLogin()
        idle()
        // The session is ignored: login stays available and no license row is stored.
        assertTrue(login.findViewById<Button>(R.id.button).isEnabled)
        assertTrue(sql("SELECT id FROM LoginLicense").isEmpty())
    }
}
