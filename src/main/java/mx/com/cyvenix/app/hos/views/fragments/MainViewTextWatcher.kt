/*
 * After every text edit it sets the sign-and-send button's enabled state from
 * BinnacleFormFragment's validation of the watched view.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button

import mx.com.cyvenix.app.hos.R

class MainViewTextWatcher(
    private val mainView: View,
    private val fragment: BinnacleFormFragment): TextWatcher {

    /**
     * Only afterTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    // Enables the sign-and-send button only while the form is valid
    override fun afterTextChanged(s: Editable) {
        // If no button with this id is found, nothing is assigned and isFormValid is not called.
        mainView.findViewById<Button>(R.id.buttonSignAndSend)?.isEnabled = fragment.isFormValid(mainView)
    }
}
