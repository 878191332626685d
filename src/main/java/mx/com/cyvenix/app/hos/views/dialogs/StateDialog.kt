/*
 * Shows a list of StateFbDto entries plus four fixed shortcut rows, and forwards the chosen state
 * to listener.onSelect with the requestCode given at construction, then dismisses. The class
 * implements MySelectState and passes itself to StatestListAdapterForCrud. Adapter calls to
 * onSelect therefore only record stateSelected, while the adapter's lambda both records and
 * forwards. The Dialog is created on the first showDialog and reused afterwards.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.adapter.StatestListAdapterForCrud
import mx.com.cyvenix.app.hos.views.interface_.MySelectState
import org.jetbrains.anko.sdk27.coroutines.onClick

class StateDialog(
    private val context: Context,
    private val listStates: ArrayList<StateFbDto>,
    private val listener: MySelectState,
    private val requestCode: Int
) : MySelectState {
    private var dialog: Dialog? = null
    private var stateSelected: StateFbDto? = null

    fun showDialog() {
        if (this.dialog == null) {
            this.dialog = Dialog(context, R.style.CustomDialogTheme)
        }

        createLog(listStates, "QUEONDACONMIGO")

        dialog!!.setContentView(R.layout.new_state_of_service_dialog)
        dialog!!.setCancelable(true)
        dialog!!.show()

        setUpButtons()
    }

    /**
     * This ignores its requestCode argument and only stores the state; it neither notifies
     * listener nor dismisses.
     */
    override fun onSelect(requestCode: Int, state: StateFbDto?) {
        stateSelected = state
    }

    private fun setUpButtons() {

        val adapter = StatestListAdapterForCrud(listStates, this) { state ->
            stateSelected = state
            listener.onSelect(requestCode, stateSelected)
            dialog?.dismiss()
        }

        dialog?.findViewById<RecyclerView>(R.id.recycleStates)?.adapter = adapter
        dialog?.findViewById<RecyclerView>(R.id.recycleStates)?.layoutManager = LinearLayoutManager(context)

        dialog?.findViewById<LinearLayout>(R.id.service_SC)?.onClick {
            // find returns null when no entry has keycode "SC", and that null is forwarded to
            // listener unchanged. The SSC, ED and FDS rows below behave the same way.
            stateSelected = listStates.find { state -> state.keycode == "SC" }
            listener.onSelect(requestCode, stateSelected)
            dialog?.dismiss()
        }

        dialog?.findViewById<LinearLayout>(R.id.service_SSC)?.onClick {
            stateSelected = listStates.find { state -> state.keycode == "SSC" }
            listener.onSelect(requestCode, stateSelected)
            dialog?.dismiss()
        }

        dialog?.findViewById<LinearLayout>(R.id.service_ED)?.onClick {
            stateSelected = listStates.find { state -> state.keycode == "ED" }
            listener.onSelect(requestCode, stateSelected)
            dialog?.dismiss()
        }

        dialog?.findViewById<LinearLayout>(R.id.service_FDS)?.onClick {
            stateSelected = listStates.find { state -> state.keycode == "FDS" }
            listener.onSelect(requestCode, stateSelected)
            dialog?.dismiss()
        }

        // Cancel closes the dialog without notifying listener, so the caller receives no callback,
        // and stateSelected keeps any earlier value.
        dialog?.findViewById<TextView>(R.id.button_cancel_state)?.onClick {
            dialog?.dismiss()
        }
    }

}
