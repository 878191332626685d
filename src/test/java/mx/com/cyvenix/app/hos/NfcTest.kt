/*
 * Calls two Android-bound services directly through Robolectric. The card emulation service gets
 * the same SELECT command before and after login, and only its reply may change. The authenticator
 * service must return a binder only for the account manager's intent.
 */
package mx.com.cyvenix.app.hos

import android.accounts.AccountManager
import android.content.Intent
import mx.com.cyvenix.app.hos.accountmanager.AuthenticatorService
import mx.com.cyvenix.app.hos.nfc.HostNFCAdpuService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class NfcTest : AppTest() {
    private val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x07, 0xF0.toByte(), 0x39, 0x41, 0x48, 0x14, 0x81.toByte(), 0x00)

    @Test
    fun cardEmulationAnswersWithTheDriversNfcIdOnceLoggedIn() {
        val service = Robolectric.buildService(HostNFCAdpuService::class.java).create().get()
        // With no one logged in yet, the service has no driver session to answer from.
        assertArrayEquals(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0x80.toByte(), 0x00), service.processCommandApdu(select, null))
        loginAsDriver()
        // After login the reply carries the logged-in driver's NFC id, so it depends only on the
        // stored session.
        assertArrayEquals(byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC5.toByte(), 0x01, 0x90.toByte(), 0x00),
            service.processCommandApdu(select, null))
    }

    @Test
    fun authenticatorServiceBindsOnlyForTheAccountManager() {
        val service = Robolectric.buildService(AuthenticatorService::class.java).create().get()
        // The binder's interface descriptor shows that the authenticator stub from the Android
        // account framework was returned.
        assertEquals("android.accounts.IAccountAuthenticator",
            service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))!!.interfaceDescriptor)
        // Any other action gets no binder at all.
        assertNull(service.onBind(Intent("other")))
    }
}
