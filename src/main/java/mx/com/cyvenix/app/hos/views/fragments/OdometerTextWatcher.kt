/*
 * Reformats the odometer field after each edit and puts the cursor at the end, detaching itself
 * while it writes and reattaching afterwards, even when an exception is thrown.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import mx.com.cyvenix.app.hos.R

class OdometerTextWatcher(private val view: View, private val fragment: BinnacleFormFragment): TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        try {
            // Detached while reformatting so the setText calls below don't retrigger this watcher
            view.findViewById<EditText>(R.id.form_driver_odometer).removeTextChangedListener(this)

            val s: String = view.findViewById<EditText>(R.id.form_driver_odometer).text.toString()

            // An empty field is left untouched and only gets the listener back.
            if (s != "" && s != null) {

                // A leading dot is padded, so ".5" becomes "0.".
                if (s.startsWith(".")) {
                    view.findViewById<EditText>(R.id.form_driver_odometer).setText("0.")
                }
                // A leading zero not followed by a dot clears the field, so "05" becomes "".
                if (s.startsWith("0") && !s.startsWith("0.")) {
                    view.findViewById<EditText>(R.id.form_driver_odometer).setText("")
                }

                // Re-read after the fixes above; grouping commas are stripped so the formatter
                // gets raw digits, e.g. "1,234.5" becomes "1234.5".
                var str: String = view.findViewById<EditText>(R.id.form_driver_odometer).text.toString().replace(",", "")
                if (s != "") view.findViewById<EditText>(R.id.form_driver_odometer).setText(fragment.getDecimalFormattedString(str))
                // Keeps the cursor at the end, since setText would otherwise move it.
                view.findViewById<EditText>(R.id.form_driver_odometer).setSelection(
                    view.findViewById<EditText>(R.id.form_driver_odometer).text.toString().length
                )
            }
            view.findViewById<EditText>(R.id.form_driver_odometer).addTextChangedListener(this)

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            // Reattached here as well so later edits are still formatted after a failure.
            view.findViewById<EditText>(R.id.form_driver_odometer).addTextChangedListener(this)
        }
    }
}
