/*
 * Lets the user pick SMS or email verification, then navigates to UnverifiedAccount. The choice
 * travels as the enum's stringValue, together with the host activity's userId, username and
 * password extras as arguments. UnverifiedAccount maps that string back to a channel.
 */
package mx.com.cyvenix.app.hos.views.fragments.auth2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.utils.autoCleared

class UnverifiedAccountSelection: Fragment() {

    private var viewFrag: View by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewFrag = inflater.inflate(R.layout.fragment_unverified_account_selection, container, false)
        setupViews()
        return viewFrag
    }

    /**
     * Each button passes a different channel, and both share the same navigation path.
     */
    private fun setupViews() {
        viewFrag.findViewById<Button>(R.id.sms_button).setOnClickListener {
            navigateToUnverifiedAccountMainPage(UnverifiedAccountSelectionType.SMS.stringValue)
        }
        viewFrag.findViewById<Button>(R.id.email_button).setOnClickListener {
            navigateToUnverifiedAccountMainPage(UnverifiedAccountSelectionType.EMAIL.stringValue)
        }
    }

    /**
     * requireNotNull makes a missing userId extra throw before any navigation happens. A missing
     * username or password becomes the text "null" through toString.
     */
    private fun navigateToUnverifiedAccountMainPage(selectedOption: String) {
        val userId = requireActivity().intent.getStringExtra("userId")
        val username = requireActivity().intent.getStringExtra("username")
        val password = requireActivity().intent.getStringExtra("password")
        UnverifiedAccountSelectionDirections
            .actionUnverifiedAccountSelectionToUnverifiedAccount(
                selectedOption,
                userId = requireNotNull(userId),
                username = username.toString(),
                password = password.toString()
            )
            .let { findNavController().navigate(it) }
    }
}
