/*
 * Supplies type-checked navigation for the action from the notification configuration screen to
 * the alert notifications list. The companion factory wraps a title and a classification id, which
 * defaults to -1, in a private NavDirections.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle

import androidx.navigation.NavDirections

import mx.com.cyvenix.app.hos.R

class NotifConfigFragmentDirections private constructor() {
  private data class ActionNotifConfigFragmentToAlertNotificationsListFragment(
    val title: String,
    val classificationId: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_notifConfigFragment_to_alertNotificationsListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // These keys match the ones the fragment builds by hand with bundleOf.
        result.putInt("classificationId", this.classificationId)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionNotifConfigFragmentToAlertNotificationsListFragment(title: String,
        classificationId: Int = -1): NavDirections =
        ActionNotifConfigFragmentToAlertNotificationsListFragment(title, classificationId)
  }
}
