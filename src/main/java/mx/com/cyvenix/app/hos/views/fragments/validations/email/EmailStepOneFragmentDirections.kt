/*
 * Builds the navigation from step one to step two as NavDirections. It carries the email in a
 * Bundle under the key "email", the same key EmailStepOneFragment passes through bundleOf.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.email

import android.os.Bundle
import androidx.navigation.NavDirections
import mx.com.cyvenix.app.hos.R

/**
 * The private constructor leaves the companion function as the only entry point.
 */
class EmailStepOneFragmentDirections private constructor() {
    private data class ActionEmailStepOneFragmentToEmailStepTwoFragment(val email: String): NavDirections {
        override fun getActionId(): Int = R.id.action_emailStepOneFragment_to_emailStepTwoFragment
        override fun getArguments(): Bundle = Bundle().apply {
                putString("email", email)
            }
    }

    companion object {
        fun actionEmailStepOneFragmentToEmailStepTwoFragment(email: String): NavDirections =
                ActionEmailStepOneFragmentToEmailStepTwoFragment(email)
    }
}
