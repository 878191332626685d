// Stand-in for MPAndroidChart's PieChart: draws the slices, hole, center text and legend; reports taps on slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private static final float START_ANGLE = 270f;

    private PieData data;
    /**
     * Stored but never drawn; the library's chart draws an enabled description in a corner.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private Typeface centerTextTypeface = Typeface.DEFAULT;
    private boolean drawMarkers = true;
    private boolean drawEntryLabels = true;
    private float holeRadius = 50f;
    private float offLeft, offTop, offRight, offBottom;
    private OnChartValueSelectedListener selectedListener;
    private int selectedIndex = -1;

    private float[] angles = new float[0];
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pieRect = new RectF();

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    private float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    public PieData getData() { return data; }

    public void setData(PieData data) {
        this.data = data;
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }

    /** Center text size in dp. */
    public void setCenterTextSize(float size) { centerTextSize = size; invalidate(); }

    public void setCenterTextColor(int color) { centerTextColor = color; invalidate(); }

    public void setCenterTextTypeface(Typeface typeface) { centerTextTypeface = typeface; invalidate(); }

    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }

    public boolean isDrawMarkersEnabled() { return drawMarkers; }

    /**
     * Only stored: onDraw never draws entry labels, while the library writes each entry's label on
     * its slice when this is enabled.
     */
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; invalidate(); }

    public boolean isDrawEntryLabelsEnabled() { return drawEntryLabels; }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() { return holeRadius; }

    public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }

    /** Extra space around the chart content, in dp (negative values pull the pie outwards). */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectedListener = listener; }

    /** Recomputes the slice angles from the current data. */
    public void notifyDataSetChanged() {
        // Only the slice angles are recomputed here; the library's chart also rebuilds the legend
        // entries from the data set's colors and labels, and that never happens in this stub.
        IPieDataSet set = data == null ? null : data.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        float sum = set == null ? 0f : set.getYValueSum();
        angles = new float[count];
        for (int i = 0; i < count; i++) {
            angles[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
        }
        invalidate();
    }

    private List<LegendEntry> legendEntries() {
        return legend.isEnabled() ? legend.getEntries() : new ArrayList<LegendEntry>();
    }

    private List<String> wrap(String label, float maxWidth) {
        List<String> lines = new ArrayList<>();
        if (!legend.isWordWrapEnabled() || textPaint.measureText(label) <= maxWidth) {
            lines.add(label);
            return lines;
        }
        StringBuilder line = new StringBuilder();
        for (String word : label.split(" ")) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && textPaint.measureText(next) > maxWidth) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        lines.add(line.toString());
        return lines;
    }

    /** Draws the legend (when canvas is non-null) and returns its width and height. */
    private float[] legend(Canvas canvas) {
        List<LegendEntry> entries = legendEntries();
        if (entries.isEmpty()) return new float[]{0f, 0f};
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = textPaint.getFontSpacing();
        float gap = dp(5f);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float maxLabel = getWidth() * (vertical ? 0.5f : 0.95f);
        List<List<String>> labels = new ArrayList<>();
        float width = 0f, height = 0f, rowWidth = 0f;
        for (LegendEntry e : entries) {
            float form = e.form == Legend.LegendForm.NONE ? 0f : dp(e.formSize);
            List<String> lines = wrap(e.label == null ? "" : e.label, maxLabel - form - gap);
            labels.add(lines);
            float textW = 0f;
            for (String l : lines) textW = Math.max(textW, textPaint.measureText(l));
            float entryW = form + gap + textW;
            float entryH = Math.max(form, lines.size() * lineHeight);
            if (vertical) {
                width = Math.max(width, entryW);
                height += entryH + dp(legend.getYEntrySpace());
            } else {
                rowWidth += entryW + gap * 2;
                height = Math.max(height, entryH);
            }
        }
        if (!vertical) width = rowWidth;
        if (canvas == null) return new float[]{width, height};

        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT: x = getWidth() - getPaddingRight() - dp(legend.getXOffset()) - width; break;
            case CENTER: x = (getWidth() - width) / 2f; break;
            default: x = getPaddingLeft() + dp(legend.getXOffset());
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP: y = getPaddingTop() + dp(legend.getYOffset()); break;
            case CENTER: y = (getHeight() - height) / 2f; break;
            default: y = getHeight() - getPaddingBottom() - dp(legend.getYOffset()) - height;
        }
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry e = entries.get(i);
            List<String> lines = labels.get(i);
            float form = e.form == Legend.LegendForm.NONE ? 0f : dp(e.formSize);
            float entryH = Math.max(form, lines.size() * lineHeight);
            float formTop = y + (Math.min(entryH, lineHeight) - form) / 2f;
            slicePaint.setColor(e.formColor);
            slicePaint.setPathEffect(null);
            if (e.form == Legend.LegendForm.CIRCLE) {
                slicePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + form / 2f, formTop + form / 2f, form / 2f, slicePaint);
            } else if (e.form == Legend.LegendForm.LINE) {
                slicePaint.setStyle(Paint.Style.STROKE);
                slicePaint.setStrokeWidth(dp(e.formLineWidth));
                slicePaint.setPathEffect(e.formLineDashEffect);
                canvas.drawLine(x, formTop + form / 2f, x + form, formTop + form / 2f, slicePaint);
            } else if (e.form != Legend.LegendForm.NONE && e.form != Legend.LegendForm.EMPTY) {
                slicePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, formTop, x + form, formTop + form, slicePaint);
            }
            float textX = x + form + gap;
            float baseline = y - textPaint.ascent();
            float textW = 0f;
            for (String l : lines) {
                canvas.drawText(l, textX, baseline, textPaint);
                textW = Math.max(textW, textPaint.measureText(l));
                baseline += lineHeight;
            }
            if (vertical) y += entryH + dp(legend.getYEntrySpace());
            else x += form + gap + textW + gap * 2;
        }
        slicePaint.setPathEffect(null);
        slicePaint.setStyle(Paint.Style.FILL);
        return new float[]{width, height};
    }

    private void computePieRect() {
        float left = getPaddingLeft() + dp(offLeft);
        float top = getPaddingTop() + dp(offTop);
        float right = getWidth() - getPaddingRight() - dp(offRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offBottom);
        float[] size = legend(null);
        if (size[0] > 0f) {
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                float space = size[0] + dp(legend.getXOffset());
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) right -= space;
                else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) left += space;
            } else {
                float space = size[1] + dp(legend.getYOffset());
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += space;
                else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom -= space;
            }
        }
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - dp(5f));
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        pieRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computePieRect();
        float radius = pieRect.width() / 2f;
        float cx = pieRect.centerX(), cy = pieRect.centerY();
        // With no data only the hole, center text and legend are drawn; the library's chart draws
        // its no-data text instead.
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set != null && angles.length == set.getEntryCount()) {
            float angle = START_ANGLE;
            // A fixed 6 dp shift, where the library takes the selected slice's shift from the data
            // set.
            float shift = dp(6f);
            for (int i = 0; i < angles.length; i++) {
                slicePaint.setColor(set.getColor(i));
                RectF rect = new RectF(pieRect);
                if (i == selectedIndex) {
                    double mid = Math.toRadians(angle + angles[i] / 2f);
                    rect.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                }
                canvas.drawArc(rect, angle, angles[i], true, slicePaint);
                angle += angles[i];
            }
            if (data.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(13f));
                textPaint.setColor(Color.WHITE);
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Every value is written with one decimal in white 13 dp text; the library takes
                // the format, size and color from the data and its value formatter.
                float r = radius * (1f + holeRadius / 100f) / 2f;
                angle = START_ANGLE;
                for (int i = 0; i < angles.length; i++) {
                    double mid = Math.toRadians(angle + angles[i] / 2f);
                    String value = String.format(java.util.Locale.getDefault(), "%.1f", set.getEntryForIndex(i).getY());
                    canvas.drawText(value, cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, textPaint);
                    angle += angles[i];
                }
            }
        }
        // Only the hole is drawn, always in white; the library lets its color be set and also
        // draws a translucent ring around it.
        if (holeRadius > 0f) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, slicePaint);
        }
        if (centerText.length() > 0) {
            textPaint.setTextSize(dp(centerTextSize));
            textPaint.setColor(centerTextColor);
            textPaint.setTypeface(centerTextTypeface);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float baseline = cy - lineHeight * lines.length / 2f - textPaint.ascent();
            for (String line : lines) {
                canvas.drawText(line, cx, baseline, textPaint);
                baseline += lineHeight;
            }
        }
        legend(canvas);
    }

    /** Index of the slice under (x, y), or -1 if the point is outside the ring. */
    private int sliceAt(float x, float y) {
        float radius = pieRect.width() / 2f;
        float dx = x - pieRect.centerX(), dy = y - pieRect.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > radius || dist < radius * holeRadius / 100f) return -1;
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720.0) % 360.0;
        float start = 0f;
        for (int i = 0; i < angles.length; i++) {
            if (angle >= start && angle < start + angles[i]) return i;
            start += angles[i];
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSet() == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        performClick();
        int index = sliceAt(event.getX(), event.getY());
        if (index < 0 || index == selectedIndex) {
            selectedIndex = -1;
            if (selectedListener != null) selectedListener.onNothingSelected();
        } else {
            selectedIndex = index;
            PieEntry entry = data.getDataSet().getEntryForIndex(index);
            if (selectedListener != null) selectedListener.onValueSelected(entry, new Highlight(index, entry.getY(), 0));
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
