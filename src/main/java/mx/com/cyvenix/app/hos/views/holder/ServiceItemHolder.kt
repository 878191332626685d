/*
 * Groups the three text views of one service row: title, subtitle and content.
 */
package mx.com.cyvenix.app.hos.views.holder

import android.widget.TextView

class ServiceItemHolder(
    val title: TextView,
    val subtitle: TextView,
    val content: TextView
)
