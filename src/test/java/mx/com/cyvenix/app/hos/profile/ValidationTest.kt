/*
 * Drives the driver's phone and email verification flows end to end. Each test opens the profile,
 * follows the tapped row into ValidationActivity, fills the current step's fields and checks both
 * the toasts shown and the user record held in the test server's data. Sending a number or an
 * address moves the screen to a code step; the code is then taken from the server's outbox.
 * Success shows as a dialog and as a verified flag in the user's configuration.
 */
package mx.com.cyvenix.app.hos.profile

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.ValidationActivity
import mx.com.cyvenix.app.hos.views.fragments.validations.email.EmailStepTwoFragment
import mx.com.cyvenix.app.hos.views.fragments.validations.sms.SmsStepTwoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ValidationTest : AppTest() {

    /**
     * Finds user 1001 in the server's data; first throws if no user has that id.
     */
    private fun config() = server.data().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("id").asInt == 1001 }

    /** Opens the validation screen from the profile row [row] and waits for its first step. */
    private fun validate(row: Int): ValidationActivity {
        val profile = openProfile()
        // The first step counts as ready once no loading dialog is up.
        return startedForResult(profile, profile.findViewById(row), ValidationActivity::class.java).also { waitUntil("the first step") { loaded() } }
    }

    /**
     * The root view of whichever step fragment the host shows at the moment of the call, so the
     * same helper reaches the code step after navigation; requireView throws if that fragment has
     * no view.
     */
    private fun ValidationActivity.step() = shown(R.id.nav_validations).requireView()

    private fun ValidationActivity.send() = click(step().findViewById(R.id.send_code))

    private fun ValidationActivity.type(id: Int, text: String) = step().findViewById<EditText>(id).setText(text)

    @Test
    fun thePhoneIsVerifiedWithTheCodeTheServerSent() {
        val validation = validate(R.id.phone_number)
        // The field is filled from the profile; only its digits are compared, so the field's
        // formatting does not matter.
        assertEquals("5512345678", validation.step().text(R.id.editText_carrierNumber).filter { it.isDigit() })
        validation.type(R.id.editText_carrierNumber, "5587654321")
        validation.send()
        waitUntil("the code step") { validation.shown(R.id.nav_validations) is SmsStepTwoFragment && loaded() }
        // Sending the number already stores it on the server, with the +52 prefix added to the ten
        // digits typed.
        assertEquals("+525587654321", config().get("phone").asString)

        // The SMS consent screen hands the message over; the app takes the code from its text.
        val consent = Intent("consent")
        // Granted so that the broadcast below counts as sent by a holder of SmsRetriever's send
        // permission.
        shadowOf(validation.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // A success status together with a consent intent makes the app start that intent for a
        // result.
        validation.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS)).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        idle()
        val sms = server.outbox().last { it.channel == "sms" }
        // Answers the consent request as if the user had approved it, passing the text of the last
        // SMS the server sent.
        shadowOf(validation).receiveResult(consent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.text))
        // The code the app took from the message text lands in the pin field.
        assertEquals(sms.code, validation.step().text(R.id.txt_pin_entry))
        validation.send()
        waitUntil("the verification") { latestDialog().isShowing && loaded() }
        assertEquals("¡NÚMERO VERIFICADO!", latestDialog().findViewById<android.widget.TextView>(R.id.title_dialog).text.toString())
        assertTrue(config().getAsJsonObject("configuration").get("verifiedPhone").asBoolean)
    }

    @Test
    fun anInvalidNumberAndABlankCodeAreRefused() {
        val validation = validate(R.id.phone_number)
        validation.type(R.id.editText_carrierNumber, "123")
        validation.send()
        assertEquals("El número ingresado no es valido, por favor verifique e intentelo nuevamente", ShadowToast.getTextOfLatestToast())
        // The short number is refused before any request, so the server never sends an SMS.
        assertEquals(null, server.lastSmsCode())

        validation.type(R.id.editText_carrierNumber, "5512345678")
        validation.send()
        waitUntil("the code step") { validation.shown(R.id.nav_validations) is SmsStepTwoFragment && loaded() }
        // Sends with the pin field still empty.
        validation.send()
        assertEquals("Ingrese un código", ShadowToast.getTextOfLatestToast())
        // The refused code leaves the phone unverified.
        assertEquals(false, config().getAsJsonObject("configuration").get("verifiedPhone").asBoolean)
    }

    /** A driver who verified the phone but not the email yet. */
    private fun unverifiedEmail() = config().getAsJsonObject("configuration").apply { addProperty("verifiedEmail", false); addProperty("verifiedPhone", true) }

    @Test
    fun theEmailIsVerifiedAfterAResend() {
        // Set before the profile opens, so the screens load from the changed record.
        unverifiedEmail()
        val validation = validate(R.id.email)
        assertEquals("juan.perez@transportes-demo.mx", validation.step().text(R.id.editText_email))
        validation.type(R.id.editText_email, "juan.perez@correo-demo.mx")
        validation.send()
        waitUntil("the code step") { validation.shown(R.id.nav_validations) is EmailStepTwoFragment && loaded() }
        // The new address is stored on the server as soon as the first step sends it.
        assertEquals("juan.perez@correo-demo.mx", config().get("email").asString)

        click(validation.step().findViewById(R.id.resendEmailCode))
        // Two mails in the outbox, one from the first send and one from the resend, show that the
        // resend reached the server.
        waitUntil("the resend") { loaded() && server.outbox().count { it.channel == "email" } == 2 }
        assertEquals("Se ha enviado nuevamente un email al correo proporcionado", ShadowToast.getTextOfLatestToast())
        // The latest code, from the resend, is the one typed.
        validation.type(R.id.txt_pin_entry, server.lastEmailCode())
        validation.send()
        waitUntil("the verification") { latestDialog().isShowing && loaded() }
        assertTrue(config().getAsJsonObject("configuration").get("verifiedEmail").asBoolean)
    }

    @Test
    fun anEmptyEmailAndABlankCodeAreRefused() {
        unverifiedEmail()
        val validation = validate(R.id.email)
        // Spaces alone count as an empty field.
        validation.type(R.id.editText_email, "  ")
        validation.send()
        assertEquals("El campo no puede quedar vacio.", ShadowToast.getTextOfLatestToast())
        // The blank address is refused before any request, so no mail code exists.
        assertEquals(null, server.lastEmailCode())

        validation.type(R.id.editText_email, "juan.perez@transportes-demo.mx")
        validation.send()
        waitUntil("the code step") { validation.shown(R.id.nav_validations) is EmailStepTwoFragment && loaded() }
        validation.send()
        assertEquals("Ingrese un código", ShadowToast.getTextOfLatestToast())
        assertEquals(false, config().getAsJsonObject("configuration").get("verifiedEmail").asBoolean)
    }
}
