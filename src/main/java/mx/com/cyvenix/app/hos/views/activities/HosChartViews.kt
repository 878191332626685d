/*
 * After a short pause, shows the start seek bar and the start-date text and hides the end seek
 * bar.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.delay
import mx.com.cyvenix.app.hos.R

internal suspend fun CrudStateActivity.showHosChartViews() {
    // Suspends for 100 ms without blocking the thread, so the view changes below run only after
    // the pause.
    delay(100)

    findViewById<LinearLayout>(R.id.seekBarEnd).visibility = View.GONE
    findViewById<LinearLayout>(R.id.seekBarInit).visibility = View.VISIBLE
    findViewById<TextView>(R.id.txt_startDate).visibility = View.VISIBLE

}
