// Stand-in for SwipeMenuListView: the app uses it only as a ListView in a layout.
package com.baoyz.swipemenulistview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * No swipe menus: unlike the library, this list takes no menu creator.
 */
class SwipeMenuListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle
) : ListView(context, attrs, defStyleAttr)
