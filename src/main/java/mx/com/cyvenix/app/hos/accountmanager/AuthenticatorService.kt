/*
 * Bound Android service that gives the account framework the binder of a single
 * AccountAuthenticator. The authenticator is created on the first bind and kept in the companion
 * object, so later binds reuse it.
 */
package mx.com.cyvenix.app.hos.accountmanager

import android.accounts.AccountManager
import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        var iBinder: IBinder? = null
        // Intents with any other action get null, which refuses the bind.
        if (intent.action == AccountManager.ACTION_AUTHENTICATOR_INTENT)
            iBinder = getAuthenticator()!!.iBinder
        return iBinder
    }

    companion object {
        /**
         * Shared by all instances of the service, and it keeps the context of the instance that
         * created it.
         */
        private var sAccountAuthenticator: AccountAuthenticator? = null
    }

    private fun getAuthenticator(): AccountAuthenticator? {
        if (sAccountAuthenticator == null) sAccountAuthenticator = AccountAuthenticator(this)
        return sAccountAuthenticator
    }
}
