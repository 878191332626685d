// Stand-in for android-gif-drawable's GifImageView: the app uses it only as an ImageView in a layout.
package pl.droidsonroids.gif

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Plain ImageView: GIFs are not animated, unlike the library's view.
 */
class GifImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr)
