/*
 * Builds the navigation step from SMS step one to step two, carrying the phone number as a string
 * argument with the action id.
 */
package mx.com.cyvenix.app.hos.views.fragments.validations.sms

import android.os.Bundle
import androidx.navigation.NavDirections
import mx.com.cyvenix.app.hos.R

class SmsStepOneFragmentDirections private constructor() {
  companion object {
    fun actionSmsStepOneFragmentToSmsStepTwoFragment(phoneNumber: String): NavDirections =
        ActionSmsStepOneFragmentToSmsStepTwoFragment(phoneNumber)
  }

  private data class ActionSmsStepOneFragmentToSmsStepTwoFragment(
    val phoneNumber: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_smsStepOneFragment_to_smsStepTwoFragment

    /**
     * The key "phoneNumber" matches the one the fragment passes in its own bundleOf call.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("phoneNumber", this.phoneNumber)
      return result
    }
  }
}
