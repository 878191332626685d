/*
 * Covers the login screen and its side routes against the stub server and the Firebase database.
 * The tests cover a plain login, refused credentials, the update notice, a two-factor SMS code, an
 * unverified account, the terms of use, taking over a session open elsewhere and password recovery
 * by e-mail. The top-level helpers read back what a login leaves behind: SQLite rows, snackbar
 * texts, option dialogs and database nodes. A test that passes through a child screen waits for it
 * to finish and hands its result to the login with receiveFrom. Only then does it expect
 * HosMainActivity, since Robolectric delivers no activity result on its own.
 */
package mx.com.cyvenix.app.hos.login

import android.app.Activity
import android.app.Dialog
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import mx.com.cyvenix.app.hos.views.activities.PoliciesActivity
import mx.com.cyvenix.app.hos.views.activities.auth2.ResetPasswordActivity
import mx.com.cyvenix.app.hos.views.activities.auth2.TwoFactorValidationActivity
import mx.com.cyvenix.app.hos.views.activities.auth2.UnverifiedAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Rows of a query on the app's SQLite file. */
fun sql(query: String): List<List<String?>> =
    SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hos.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(query, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
    }

/** Texts of the snackbars shown in the activity's window. */
fun Activity.snackbars(): List<String> = texts(window.decorView, R.id.snackbar_text)

/**
 * Searches the view tree depth-first and collects every TextView with that id. With none found the
 * list is empty, so a check such as `in snackbars()` is false instead of throwing.
 */
private fun texts(v: View, id: Int): List<String> = when {
    v is TextView && v.id == id -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), id) }
    else -> emptyList()
}

/** The shown dialog with that title (OptionsDialog layout), if any. */
fun dialog(title: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
    // lastOrNull picks the most recently shown dialog with that title; isShowing leaves out
    // dialogs already dismissed.
    it.isShowing && it.findViewById<TextView>(R.id.dialog_title)?.text?.toString() == title
}

/** Hands the finished child's result back to the activity that started it. */
fun Activity.receiveFrom(child: Activity) = shadowOf(this).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

/**
 * Throws when the text is not a JSON object. For example, a missing database node serialised as
 * "null" makes asJsonObject fail.
 */
fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

/** The rows, database entries, tokens and shared session that a login of operador1 (driver 501) leaves. */
fun assertSignedInAsDriver501() {
    // Exactly one license row with these three values is expected; a second login row fails the
    // check.
    assertEquals(listOf(listOf("10", "1001", "operador1")), sql("SELECT clientId, userId, username FROM LoginLicense"))
    // single() fails unless the login left exactly one driver row.
    val (driverId, name, uuid) = sql("SELECT driverId, name, loginUUID FROM LoginDriver").single()
    assertEquals("501" to "Juan", driverId to name)
    val db = FirebaseDatabase.getInstance()
    val manager = json(db.toJson("loginManagerHos/client10/driver501"))
    // The remote session entry must carry the same UUID as the local driver row.
    assertEquals("LOGGUED" to uuid, manager["status"].asString to manager["uuid"].asString)
    assertEquals("OP-501", json(db.toJson("driverCurrentTravel/client10/driver501/driver"))["driverKey"].asString)
    // Both tokens must be stored and non-blank.
    assertTrue(Hawk.get<String>("access_token").isNotBlank() && Hawk.get<String>("refresh_token").isNotBlank())
    // The !! calls fail if no session file was written.
    assertEquals("operador1", LoginFileController.getUserData(RuntimeEnvironment.getApplication())!!.responseLogin!!.username)
}

class LoginTest : AppTest() {

    private val db get() = FirebaseDatabase.getInstance()

    /**
     * first() throws when no user has that name. The returned object is edited in place, and the
     * tests rely on the stub server seeing those edits.
     */
    private fun user(name: String) = server.data()["users"].asJsonArray.map { it.asJsonObject }.first { it["username"].asString == name }

    /**
     * Idles after the click so that work posted by it has run before the next assertion.
     */
    private fun View.click() { performClick(); idle() }

    @Test
    fun driverLogsInWithUsernameAndPassword() {
        loginAsDriver()
        assertSignedInAsDriver501()
    }

    @Test
    fun wrongPasswordAndUserWhoIsNotADriverAreRefused() {
        val login = openLogin()
        login.submit("operador1", "Otra#2024")
        // Each refusal is only shown as a snackbar, so the same login screen is reused for the
        // second attempt.
        waitUntil("wrong-password message") { "Usuario o contraseña incorrectos." in login.snackbars() }
        login.submit("supervisor1", "Supervisor1#2024")
        waitUntil("not-a-driver message") {
            "Usuario inválido. El usuario ingresado, no pertenece a la categoría de conductores." in login.snackbars()
        }
        // Neither refused attempt may leave a license or driver row.
        assertTrue(sql("SELECT id FROM LoginLicense").isEmpty() && sql("SELECT id FROM LoginDriver").isEmpty())
        assertFalse(login.isFinishing)
    }

    @Test
    fun newerAppVersionShowsTheUpdateNoticeAtLogin() {
        // Raising the version of the first appVersions entry is what makes the login show the
        // update notice.
        server.data()["appVersions"].asJsonArray[0].asJsonObject.addProperty("version", "11.44.0")
        val login = openLogin()
        waitUntil("update notice") { login.snackbars().any { it.startsWith("Existe una nueva") } }
        login.window.decorView.findViewById<View>(R.id.snackbar_action).click()
        // The snackbar action opens the store page for the app's own package through a market URI.
        assertEquals("market://details?id=mx.com.cyvenix.app.hos", shadowOf(login).nextStartedActivity.dataString)
    }

    @Test
    fun twoFactorLoginAsksForTheSmsCode() {
        // Comparing the three operador2 tests: with terms accepted and the phone verified, only
        // two-factor is left before the main screen.
        user("operador2").apply { addProperty("useConditions", true); getAsJsonObject("configuration").addProperty("verifiedPhone", true) }
        val login = openLogin()
        login.submit("operador2", "Operador2#2024")
        val twoFactor = started(TwoFactorValidationActivity::class.java)
        val button = twoFactor.findViewById<View>(R.id.btnValidateTwoFactor)
        button.click()
        // The empty PIN is refused right after the click, without waiting on the server.
        assertTrue("Por favor ingrese el código de verificación." in twoFactor.snackbars())
        // lastCode returns the code the stub server last sent user 1002 by SMS.
        twoFactor.findViewById<EditText>(R.id.txt_pin_entry).setText(server.lastCode(1002, "sms"))
        button.click()
        waitUntil("two-factor screen done") { twoFactor.isFinishing }
        login.receiveFrom(twoFactor)
        started(HosMainActivity::class.java)
        // 502 is the driver row that operador2's login stores.
        assertEquals(listOf(listOf("502")), sql("SELECT driverId FROM LoginDriver"))
    }

    @Test
    fun unverifiedAccountIsVerifiedWithAFourDigitCode() {
        // With two-factor off and the terms accepted, the unverified account is the one step left.
        user("operador2").apply { addProperty("useConditions", true); addProperty("twoFactor", false) }
        val login = openLogin()
        login.submit("operador2", "Operador2#2024")
        val unverified = started(UnverifiedAccountActivity::class.java)
        unverified.findViewById<View>(R.id.sms_button).click()
        waitUntil("SMS code sent") { server.lastCode(1002, "sms") != null }
        val pin = unverified.findViewById<EditText>(R.id.txt_pin_entry)
        val validate = unverified.findViewById<View>(R.id.validate_button)
        // A three-digit code is refused right away.
        pin.setText("123")
        validate.click()
        assertTrue("El código no es válido." in unverified.snackbars())
        pin.setText(server.lastCode(1002, "sms"))
        validate.click()
        waitUntil("verification done") { unverified.isFinishing }
        // Validating the right code sets verifiedPhone on the server's user.
        assertTrue(user("operador2").getAsJsonObject("configuration")["verifiedPhone"].asBoolean)
        login.receiveFrom(unverified)
        started(HosMainActivity::class.java)
    }

    @Test
    fun termsOfUseAreAcceptedBeforeLoggingIn() {
        // With two-factor off and the e-mail verified, only the terms are left.
        user("operador2").apply { addProperty("twoFactor", false); getAsJsonObject("configuration").addProperty("verifiedEmail", true) }
        val login = openLogin()
        login.submit("operador2", "Operador2#2024")
        val policies = started(PoliciesActivity::class.java)
        val save = policies.findViewById<View>(R.id.save)
        // Save stays disabled until the accept box is checked.
        assertFalse(save.isEnabled)
        policies.findViewById<CheckBox>(R.id.checkAccept).performClick()
        idle()
        save.click()
        waitUntil("terms accepted") { policies.isFinishing }
        assertTrue(user("operador2")["useConditions"].asBoolean)
        login.receiveFrom(policies)
        started(HosMainActivity::class.java)
    }

    @Test
    fun sessionOpenOnAnotherDeviceIsTakenOverAfterConfirming() {
        // Seeds a LOGGUED entry with a different uuid, so the login finds the session open on
        // another device.
        db.loadJson("""{"status":"LOGGUED","date":"2024-05-01T08:00:00Z","uuid":"otro-dispositivo"}""", "loginManagerHos/client10/driver501")
        val login = openLogin()
        login.submit("operador1", "Operador1#2024")
        waitUntil("open-session dialog") { dialog("Sesión abierta") != null }
        // The left button confirms taking the session over.
        dialog("Sesión abierta")!!.findViewById<View>(R.id.dialog_button_left).click()
        started(HosMainActivity::class.java)
        val uuid = sql("SELECT loginUUID FROM LoginDriver").single().single()
        // After the takeover, the remote entry carries this device's login UUID.
        assertEquals(uuid, json(db.toJson("loginManagerHos/client10/driver501"))["uuid"].asString)
    }

    @Test
    fun passwordIsRecoveredByEmail() {
        openLogin().findViewById<View>(R.id.login_issues_button).click()
        val reset = started(ResetPasswordActivity::class.java)
        val email = reset.findViewById<EditText>(R.id.emailEdit)
        val button = reset.findViewById<View>(R.id.validate_button)
        button.click()
        // An empty field is refused before anything is sent.
        assertTrue("Ingresa tu correo electrónico." in reset.snackbars())
        // An address with no domain is refused by the format check.
        email.setText("juan.perez@")
        button.click()
        assertTrue("El correo electrónico no es válido." in reset.snackbars())
        email.setText("juan.perez@transportes-demo.mx")
        button.click()
        waitUntil("sent notice") { "Te enviamos un correo para restablecer tu contraseña." in reset.snackbars() }
        // A stored e-mail code for user 1001 shows that the server handled the request.
        assertTrue(server.lastCode(1001, "email") != null)
    }
}
