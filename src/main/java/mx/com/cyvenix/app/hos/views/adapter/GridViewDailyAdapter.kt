package mx.com.cyvenix.app.hos.views.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.model.SummaryDailyModel

/**
 * Each cell shows one SummaryDailyModel as a title, a status strip and a two-slice pie chart;
 * cells are recycled through convertView.
 */
class GridViewDailyAdapter(
    private val context: Context,
    private var dataSource:ArrayList<SummaryDailyModel>
) : BaseAdapter() {

    // Access the system service for LayoutInflater
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        // Return the total number of items in the data source
        return dataSource.size
    }

    override fun getItem(position: Int): SummaryDailyModel {
        // Return the item at the specified position
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // Return the position as the item ID
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Use convertView if available, otherwise inflate a new view
        val rowView = convertView ?: inflater.inflate(R.layout.item_summary_grid_daily, null)

        // Get the item at the specified position
        val item = getItem(position)

        val pineChart = rowView.findViewById<PieChart>(R.id.pieChart)
        pineChart?.isSelected=true

        // Set the text for the title TextView
        val titleTextView = rowView.findViewById<TextView>(R.id.hos_title)
        titleTextView.text = item.title
        var isRed = false
        // A non-empty subtitle marks the row as red. The text is set either way, so a recycled
        // view never keeps the previous row's subtitle.
        rowView.findViewById<TextView>(R.id.hos_subtitle).text = item.subtitle
        if(item.subtitle!=""){
            isRed = true
        }

        // Statuses other than these three keep the status text of a recycled row; only the colour
        // is always reset below.
        when(item.status){
            "ED"->{
                rowView.findViewById<TextView>(R.id.hos_status).text = "En descanso"
            }
            "SC"->{
                // This exact title gets the shorter label, so changing the title text changes
                // which label is shown.
                if(item.title=="Horas máximas de manejo continuo")
                    rowView.findViewById<TextView>(R.id.hos_status).text = "Servicio conduciendo"
                else
                    rowView.findViewById<TextView>(R.id.hos_status).text = "En servicio conduciendo"
            }
            "SSC + SC"->{
                rowView.findViewById<TextView>(R.id.hos_status).text = item.status
            }
        }
        rowView.findViewById<TextView>(R.id.hos_status).background = ColorDrawable(item.statusColor)
        rowView.findViewById<LinearLayout>(R.id.hos_status_layout).background = ColorDrawable(item.statusColor)
        setupPieChart(rowView, item.mainValue,
            item.secundaryValue,
            item.centerText,
            isRed,
            item.ratio
        )

        // Return the modified view
        return rowView
    }

    fun setupPieChart(view:View, mainValue:Float, secundaryValue: Float, centerText:String, isRed:Boolean, ratio:Float){
        val pineChart = view.findViewById<PieChart>(R.id.pieChart)
        // Configura los colores y otros aspectos del gráfico
        pineChart.centerText = centerText
        pineChart.setCenterTextSize(14f)
        pineChart.setCenterTextColor(context.getColor(R.color.black))
        pineChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
        pineChart.setDrawMarkers(true)
        pineChart.setDrawEntryLabels(false)
        pineChart.getDescription().setEnabled(false)
        // Red rows paint both slices red, so the chart reads as a full red ring; otherwise the
        // main slice is blue over a grey remainder.
        val colors = if(isRed) intArrayOf(Color.rgb(255, 0, 0), Color.rgb(255, 0, 0))
        else intArrayOf(Color.rgb(0, 0, 255), Color.rgb(204, 204, 204))

        val entries = mutableListOf<PieEntry>()
        // Slice order matters: colors[0] goes to the first entry and colors[1] to the second.
        entries.add(PieEntry(mainValue, 0f))
        entries.add(PieEntry(secundaryValue, 1f))
        val dataSet = PieDataSet(entries, null)
        dataSet.colors = colors.toList()
        val data = PieData(dataSet as IPieDataSet)
        data.setDrawValues(false)
        pineChart.setDrawEntryLabels(false) // Deshabilita las etiquetas de los valores
        pineChart.setData(data)
        pineChart.legend.isEnabled = false

        pineChart.holeRadius = 90f
        // A tapped slice's value is scaled back to minutes by ratio, e.g. y = 2.5 with ratio 60
        // gives 150 minutes; e is assumed non-null.
        pineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Handle the selected value here
                UtilsGUI.showToast(context, HosController.getTotalTimeFormat((e!!.y*ratio).toInt()))
            }

            override fun onNothingSelected() {
                // Handle the case where nothing is selected
            }
        })
        pineChart.notifyDataSetChanged()
        pineChart.invalidate()

        // This last radius is what the chart draws with, since 90 was set before it; both sit
        // after invalidate, so the next draw uses 75.
        pineChart.holeRadius = 75f
    }

    /**
     * Replaces the whole list; the caller's list is kept by reference, so later changes to it show
     * on the next redraw.
     */
    fun updateDataSource(newDataSource: ArrayList<SummaryDailyModel>) {
        this.dataSource=newDataSource
        notifyDataSetChanged()
    }
}
