/*
 * Pairs the notification-settings action id with a Bundle holding the title. The private
 * constructor leaves the companion factory as the only way to build the request.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle
import androidx.navigation.NavDirections
import mx.com.cyvenix.app.hos.R

class GConfigFragmentDirections private constructor() {
    private data class ActionGConfigFragmentToNotifConfigFragment(
        val title: String
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_GConfigFragment_to_notifConfigFragment

        /**
         * Writes the single "title" key that the destination reads.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            return result
        }
    }

    companion object {
        fun actionGConfigFragmentToNotifConfigFragment(title: String): NavDirections =
                ActionGConfigFragmentToNotifConfigFragment(title)
    }
}
