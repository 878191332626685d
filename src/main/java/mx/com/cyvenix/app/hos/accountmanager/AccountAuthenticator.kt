/*
 * Registers an authenticator with the Android account framework that answers every callback at
 * once without doing any work. addAccount and getAuthToken return an empty Bundle, and the other
 * five overrides return null. AbstractAccountAuthenticator wraps these overrides behind a binder,
 * and AuthenticatorService hands that binder to the system.
 */
package mx.com.cyvenix.app.hos.accountmanager

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Bundle

/**
 * The context is passed only to the superclass, which builds the binder from it; this class keeps
 * no state of its own.
 */
class AccountAuthenticator(mContext: Context) : AbstractAccountAuthenticator(mContext) {
    @Throws(NetworkErrorException::class)
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String,
        requiredFeatures: Array<String>,
        options: Bundle
    ): Bundle {
        // The returned Bundle has no entries, so it sets neither AccountManager.KEY_INTENT nor any
        // account or token key for the caller to read.
        return Bundle()
    }

    @Throws(NetworkErrorException::class)
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        return Bundle()
    }

    /**
     * A null label means no display text is offered for any token type.
     */
    override fun getAuthTokenLabel(authTokenType: String): String? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle? {
        return null
    }

    override fun editProperties(
        response: AccountAuthenticatorResponse, accountType: String
    ): Bundle? {
        return null
    }
}
