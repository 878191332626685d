/*
 * Emulates an NFC card: for each command APDU it opens the database reference, looks up the active
 * driver and answers with that driver's stored NFC id followed by a success status word, or with a
 * fixed response when no driver or id is available.
 */
package mx.com.cyvenix.app.hos.nfc

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import mx.com.cyvenix.app.hos.database.DBConnection
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController

class HostNFCAdpuService : HostApduService() {
    override fun onDeactivated(reason: Int) {}
    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
        UtilsNFC.toHex(commandApdu!!)
        DBConnection.createReference(this)
        val driver = LoginDriverController.getActive()
        // Answers with the driver's NFC id followed by the "9000" success status word
        return if (driver != null && driver.nfc != null && driver.nfc != "")
            UtilsNFC.hexStringToByteArray(driver.nfc + "9000")
        else
            return UtilsNFC.hexStringToByteArray("00000000000000008000")
    }
}
