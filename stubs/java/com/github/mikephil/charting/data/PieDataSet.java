// Stand-in for MPAndroidChart's PieDataSet: slice entries and their colours (reused cyclically).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() { return label; }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    @Override public int getEntryCount() { return entries.size(); }

    @Override public PieEntry getEntryForIndex(int index) { return entries.get(index); }

    @Override public int getColor(int index) {
        // An empty colour list gives gray here; MPAndroidChart takes the index modulo the list
        // size, so an empty list throws there instead.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    @Override public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : entries) sum += Math.abs(e.getY());
        return sum;
    }
}
