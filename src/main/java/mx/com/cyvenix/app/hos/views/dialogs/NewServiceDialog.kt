/*
 * A Dialog subclass that lists the given states in a RecyclerView. It passes the callback and the
 * dialog itself to StatestListAdapter. The layout is set once in init, so showDialog only shows
 * the dialog and then wires the views. The cancel button dismisses the dialog and calls the
 * callback with null, which tells callers that no state was picked.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.views.adapter.StatestListAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewServiceDialog(val ctx: Context,
                       val listStates : ArrayList<StateFbDto>)
    : Dialog(ctx, R.style.CustomDialogTheme){

    init {
        this.setContentView(R.layout.new_state_of_service_dialog)
        this.setCancelable(false)
    }

    fun showDialog(callback: (Int?) -> Unit){
        this.show()
        setUpButtons(callback)
    }

    /**
     * Runs after show on each call, so a fresh adapter and click listener replace the earlier
     * ones.
     */
    private fun setUpButtons(callback: (Int?) -> Unit){


        findViewById<RecyclerView>(R.id.recycleStates).layoutManager = LinearLayoutManager(this.ctx)
        val adapter = StatestListAdapter(listStates, callback, this )
        findViewById<RecyclerView>(R.id.recycleStates).adapter = adapter


        val cancel   = findViewById<TextView>(R.id.button_cancel_state)
        cancel.onClick {
            dismiss()
            callback(null)
        }
    }
}
