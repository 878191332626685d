/*
 * Builds the navigation action from the selection screen to UnverifiedAccount, carrying the four
 * strings in a Bundle. The Bundle keys must match the names UnverifiedAccount reads with
 * arguments?.getString, or that screen sees null for them.
 */
package mx.com.cyvenix.app.hos.views.fragments.auth2

import android.os.Bundle

import androidx.navigation.NavDirections

import mx.com.cyvenix.app.hos.R

/**
 * The private constructor leaves the companion factory as the only entry point, and the factory
 * returns the action typed as NavDirections.
 */
class UnverifiedAccountSelectionDirections private constructor() {

    private data class ActionUnverifiedAccountSelectionToUnverifiedAccount(
        val selectedOption: String,
        val userId: String,
        val username: String,
        val password: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_unverifiedAccountSelection_to_unverifiedAccount

        /**
         * A new Bundle is built on each call, so callers never share one instance.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("selectedOption", this.selectedOption)
                result.putString("userId", this.userId)
                result.putString("username", this.username)
                result.putString("password", this.password)
                return result
            }
    }

    companion object {
        fun actionUnverifiedAccountSelectionToUnverifiedAccount(
            selectedOption: String,
            userId: String,
            username: String,
            password: String
        ): NavDirections = ActionUnverifiedAccountSelectionToUnverifiedAccount(selectedOption, userId, username, password)
    }
}
