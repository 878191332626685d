/*
 * Builds and binds one RecyclerView row for a state. The constructor inflates the row and keeps
 * the title view, the image view and the selection listener. bind fills these views for one
 * StateFbDto, marks the selected state by its size, and sends taps on the image back to the
 * listener. bind runs again each time the holder is reused, so it sets every value on every call.
 */
package mx.com.cyvenix.app.hos.views.holder

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.interface_.MySelectState

/**
 * attachToRoot is false because the RecyclerView adds the row view to the parent itself.
 */
class StateItemHolder(inflater: LayoutInflater,
                      parent: ViewGroup,
                      _listener: MySelectState) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_recycler_view, parent, false)) {

    private val titleState: TextView? = itemView.findViewById(R.id.title)
    private val imageState: ImageView? = itemView.findViewById(R.id.image)
    private var listener: MySelectState = _listener

    /**
     * Draws the state's keycode as white text on a bitmap filled with the state's color, then
     * crops it to a circle in that same color. A null keycode fails the !! check, and a color
     * string that Color.parseColor cannot read throws, so both values must be set.
     */
    fun bind(context: Context, state: StateFbDto, itemSelected: String) {
        this.titleState?.text = state.title
        this.imageState?.setImageBitmap(
            UtilsGUI.Factory.getCircularBitmap(
                srcBitmap = UtilsGUI.Factory.textAsBitmap(state.keycode!!,
                    context.resources.getDimension(R.dimen.size_18sp),
                    Color.WHITE,
                    true,
                    Color.parseColor(state.color)
                ),
                backColor = Color.parseColor(state.color)
            )
        )

        // The selected state is drawn bigger than the rest
        if (itemSelected == state.keycode) {
            // Both branches set the size because holders are reused: without this, a row that once
            // showed the selected state would stay at 50dp. On a screen with density 2.0, 50dp is
            // 100px and 40dp is 80px.
            this.imageState?.let {
                it.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, it.resources.displayMetrics).toInt()
                it.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, it.resources.displayMetrics).toInt()
            }
        } else {
            this.imageState?.let {
                it.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, it.resources.displayMetrics).toInt()
                it.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, it.resources.displayMetrics).toInt()
            }
        }

        // The listener is set again on every bind, so a tap reports the state shown now. The
        // request code is always 0.
        this.imageState?.setOnClickListener {
            this.listener.onSelect(0, state) }
    }
}
