/*
 * Receives loadAccount results: code 1 found, 2 or 4 not.
 */
package mx.com.cyvenix.app.hos.accountmanager

import android.accounts.Account

interface MyManagerAccountListener {
    fun onAccountFound(code: Int, found: Boolean, account: Account?)
}
