// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// a line through points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How the line runs between points; the stand-in draws every mode as straight segments. */
    public enum Mode {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private List<Integer> circleColors = new ArrayList<>();
    private float circleRadius = 8f;
    private float lineWidth = 2.5f;
    private boolean drawHighlightIndicators = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleColor(int color) {
        circleColors = new ArrayList<>();
        circleColors.add(color);
    }

    @Override
    public int getCircleColor(int index) {
        return circleColors.isEmpty() ? getColor(index) : circleColors.get(index % circleColors.size());
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /** The radius in dp. */
    public void setCircleRadius(float radius) {
        // Kept in dp, unlike MPAndroidChart, which converts a radius of 1 or more to pixels and
        // ignores a smaller one.
        circleRadius = radius;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** The width in dp. */
    public void setLineWidth(float width) {
        // Kept as given, unlike MPAndroidChart, which clamps it to 0–10 and converts it to pixels.
        lineWidth = width;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
