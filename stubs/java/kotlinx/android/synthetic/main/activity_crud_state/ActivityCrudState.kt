// Stand-in for the kotlin-android-extensions synthetic views of layout activity_crud_state.
package kotlinx.android.synthetic.main.activity_crud_state

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import mx.com.cyvenix.app.hos.R

/**
 * Each of these properties calls findViewById again on every access. The plugin's synthetic
 * properties keep found views in a per-Activity cache.
 */
val Activity.recycler_view: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycler_view)

val Activity.rcv_comentscrud: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rcv_comentscrud)

val Activity.skb_startDate: SeekBar
    get() = findViewById<SeekBar>(R.id.skb_startDate)

val Activity.skb_endDate: SeekBar
    get() = findViewById<SeekBar>(R.id.skb_endDate)

val Activity.txt_startDate: TextView
    get() = findViewById<TextView>(R.id.txt_startDate)

val Activity.txt_endDate: TextView
    get() = findViewById<TextView>(R.id.txt_endDate)

val Activity.lyt_times: LinearLayout
    get() = findViewById<LinearLayout>(R.id.lyt_times)

val Activity.msg_uncomment: TextView
    get() = findViewById<TextView>(R.id.msg_uncomment)

val Activity.lyt_fast_options: LinearLayout
    get() = findViewById<LinearLayout>(R.id.lyt_fast_options)

val Activity.img_expand: ImageView
    get() = findViewById<ImageView>(R.id.img_expand)

val Activity.img_expandComments: ImageView
    get() = findViewById<ImageView>(R.id.img_expandComments)

val Activity.new_day: ImageView
    get() = findViewById<ImageView>(R.id.new_day)

val Activity.save_binnacle_button: Button
    get() = findViewById<Button>(R.id.save_binnacle_button)

val Activity.cancel_edit_binnacle_button: Button
    get() = findViewById<Button>(R.id.cancel_edit_binnacle_button)

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.mainLinear: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mainLinear)

val Activity.imageBinnacle: ImageView
    get() = findViewById<ImageView>(R.id.imageBinnacle)

val Activity.addState: Button
    get() = findViewById<Button>(R.id.addState)

val Activity.deleteState: Button
    get() = findViewById<Button>(R.id.deleteState)

val Activity.editState: Button
    get() = findViewById<Button>(R.id.editState)

val Activity.comentState: Button
    get() = findViewById<Button>(R.id.comentState)

val Activity.seekBarEnd: LinearLayout
    get() = findViewById<LinearLayout>(R.id.seekBarEnd)

val Activity.source: TextView
    get() = findViewById<TextView>(R.id.source)

val Activity.destination: TextView
    get() = findViewById<TextView>(R.id.destination)

val Activity.drivertext: TextView
    get() = findViewById<TextView>(R.id.drivertext)

val Activity.vehicle: TextView
    get() = findViewById<TextView>(R.id.vehicle)

val Activity.odometertext: TextView
    get() = findViewById<TextView>(R.id.odometertext)

val Activity.kilometersbyday: TextView
    get() = findViewById<TextView>(R.id.kilometersbyday)

val Activity.date: TextView
    get() = findViewById<TextView>(R.id.date)
