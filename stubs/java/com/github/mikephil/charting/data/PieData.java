// Stand-in for MPAndroidChart's PieData: holds the chart's single pie data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData {
    private final IPieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(IPieDataSet dataSet) { this.dataSet = dataSet; }

    public IPieDataSet getDataSet() { return dataSet; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }
}
