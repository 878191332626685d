// Stand-in for MPAndroidChart's Legend: custom entries, placement and text settings read by PieChart.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private boolean enabled = true;
    private final List<LegendEntry> entries = new ArrayList<>();
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float textSize = 10f;
    private float yEntrySpace = 0f;
    private boolean wordWrapEnabled = false;
    private float xOffset = 5f;
    private float yOffset = 3f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setCustom(List<LegendEntry> custom) {
        entries.clear();
        entries.addAll(custom);
    }

    public List<LegendEntry> getEntries() { return entries; }

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }

    public LegendOrientation getOrientation() { return orientation; }
    public void setOrientation(LegendOrientation value) { orientation = value; }

    /** Text size in dp. */
    public float getTextSize() { return textSize; }
    /**
     * The size is kept exactly as given, in dp; MPAndroidChart's Legend clamps it to 6..24 dp and
     * stores pixels, as it also stores pixels for the entry space and offsets set below.
     */
    public void setTextSize(float size) { textSize = size; }

    /** Space between vertically stacked entries, in dp. */
    public float getYEntrySpace() { return yEntrySpace; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }

    public boolean isWordWrapEnabled() { return wordWrapEnabled; }
    public void setWordWrapEnabled(boolean enabled) { wordWrapEnabled = enabled; }

    /** Offsets from the chart edges, in dp. */
    public float getXOffset() { return xOffset; }
    public void setXOffset(float offset) { xOffset = offset; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float offset) { yOffset = offset; }
}
