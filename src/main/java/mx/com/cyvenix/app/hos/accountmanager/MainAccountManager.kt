/*
 * Wraps AccountManager for accounts of one fixed type, and stores one token per account under one
 * fixed token type. createAccount reuses an existing account with the same name, or adds one with
 * an empty password and saves the given token on it. loadAccount asks the framework for a token of
 * that type in the background and reports the outcome through MyManagerAccountListener with a
 * numeric code. findAccount and deleteAccountManager each scan the accounts of the type for an
 * exact name match.
 */
package mx.com.cyvenix.app.hos.accountmanager

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.OperationCanceledException
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.RequiresPermission

class MainAccountManager(context: Context) {
    private val ACCOUNT_TYPE = "mx.com.cyvenix.app.access"
    private val ACCOUNT_TYPE_TOKEN = "mx.com.cyvenix.app.access.tkn"
    private var accountManager = AccountManager.get(context)
    /**
     * Holds the account last found or created by createAccount; it is null until createAccount
     * runs.
     */
    private var currentAccount: Account? = null

    @RequiresPermission(Manifest.permission.ACCOUNT_MANAGER)
    fun loadAccount(listener: MyManagerAccountListener) {
        // With no features, activity or options, and a null handler so the callback runs on the
        // main thread, the framework answers with a bundle. When it needs user interaction, such
        // as choosing among several accounts, that bundle carries a KEY_INTENT instead of a token.
        accountManager.getAuthTokenByFeatures(
            ACCOUNT_TYPE,
            ACCOUNT_TYPE_TOKEN,
            null,
            null,
            null,
            null,
            { future: AccountManagerFuture<Bundle> ->
                var hasAccount = false
                var accountF: Account? = null
                if (future.isDone) {
                    try {
                        val result = future.result
                        val launch = result.getParcelable<Intent>(AccountManager.KEY_INTENT)
                        if (launch != null) {
                            // Only the "account" extra of the returned intent is read; a result
                            // holding a token directly is read through its account name instead.
                            accountF = launch.getParcelableExtra("account")
                            if (accountF != null) {
                                hasAccount = true
                            }
                        } else {
                            val name = result.getString(AccountManager.KEY_ACCOUNT_NAME)
                            if (name != null) {
                                accountF = Account(
                                    name,
                                    result.getString(AccountManager.KEY_ACCOUNT_TYPE) ?: ACCOUNT_TYPE
                                )
                                hasAccount = true
                            }
                        }

                    } catch (e: OperationCanceledException) {
                        // A cancelled request is reported as code 4. Any other exception is only
                        // logged, so the listener never hears about it.
                        Log.e("Excepción", e.message ?: "error en OperationCanceledException")
                        listener.onAccountFound(4, false, null)
                    } catch (e: Exception) {
                        Log.e("Excepción", e.message ?: "error en Exception")
                    }
                    // accountF is set whenever hasAccount is true, so the !! holds here. When no
                    // account is read and nothing is thrown, no callback is made at all.
                    if (hasAccount) listener.onAccountFound(1, true, accountF!!)
                } else if (future.isCancelled) {
                    // Code 2 marks a cancelled future; code 1 above marks a found account.
                    listener.onAccountFound(2, false, null)
                }


            }, null
        )
    }

    @RequiresPermission(Manifest.permission.ACCOUNT_MANAGER)
    fun createAccount(username: String, refreshToken: String): Boolean {
        currentAccount = findAccount(username)
        // An existing account counts as success, and its stored token is left unchanged.
        currentAccount?.let { return true }
        currentAccount = Account(username, ACCOUNT_TYPE)

        return try {
            // addAccountExplicitly returns false when the account cannot be added, and in that
            // case no token is stored.
            if (accountManager.addAccountExplicitly(currentAccount, "", null)) {
                // The token goes under the same token type that loadAccount requests.
                accountManager.setAuthToken(currentAccount, ACCOUNT_TYPE_TOKEN, refreshToken)
                true
            } else false
        } catch (e: Exception) {
            // Removes any account this call managed to add before the failure, found by name.
            deleteAccountManager(username)
            Log.e("createAccount", e.message ?: "Exception")
            false
        }
    }

    @SuppressLint("MissingPermission")
    fun findAccount(username: String): Account? {
        var account: Account? = null
        // Only the first account with exactly this name is returned, or null when none matches.
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        for (acc in accounts) {
            if (acc.name == username) {
                account = acc
                break
            }
        }
        return account
    }

    @SuppressLint("MissingPermission")
    fun deleteAccountManager(username: String) {
        var account: Account? = null
        // Uses the same name search as findAccount; nothing happens when no account matches.
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        for (acc in accounts) {
            if (acc.name == username) {
                account = acc
                break
            }
        }
        if (account != null) {
            try {
                accountManager.removeAccountExplicitly(account)
            } catch (e: Exception) {
                Log.e("deleteAccountManager", e.message ?: "Excepción al eliminar")
            }
        }
    }
}
