// Stand-in for MPAndroidChart's Entry: a chart value (y) with optional attached data.
package com.github.mikephil.charting.data;

/**
 * Has no x value, unlike the library's Entry.
 */
public class Entry {
    private float y;
    private Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Object getData() { return data; }
}
