// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// the chart view. It draws the values it is given plainly on a Canvas: bars for bar sets, lines
// with dots for line sets, value labels, x labels from the x axis formatter, and on touch the
// marker beside the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws far less than the library's chart: no axis lines, grid lines, y labels, legend,
 * description or highlight lines, and no drag or zoom. The y range runs from zero, or a set
 * minimum, up to the largest value, with no added space. With no data it draws nothing, where the
 * library writes its no-data text.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private MarkerView marker;
    private Entry highlighted;
    private Highlight highlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        highlight = null;
        invalidate();
    }

    /** Drops the data and any highlight. */
    public void clear() {
        setData(null);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /**
     * Children are not laid out here, unlike the library, which lays each child out over the
     * chart's bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float left() {
        return getPaddingLeft() + dp(8);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(8);
    }

    private float top() {
        return getPaddingTop() + dp(20);
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - dp(xAxis.isEnabled() && xAxis.getValueFormatter() != null ? 20 : 4);
    }

    private float minX() {
        float min = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    private float maxX() {
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                max = Math.max(max, e.getX());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    private float maxY(YAxis.AxisDependency dependency) {
        float max = 0f;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            // Unlike the library, a bar chart scales every set against the left axis, whatever
            // dependency the set names.
            if (set.getAxisDependency() != dependency && this instanceof LineChart) {
                continue;
            }
            for (Entry e : set.getValues()) {
                max = Math.max(max, e.getY());
            }
        }
        return max <= 0f ? 1f : max;
    }

    private float minY(YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        return axis.isAxisMinCustom() ? axis.getAxisMinimum() : 0f;
    }

    /** Each x value gets an equal slot; entries sit at the slot centres. */
    private float slotWidth() {
        float slots = maxX() - minX() + 1f;
        return (right() - left()) / slots;
    }

    private float xPixel(float x) {
        return left() + (x - minX() + 0.5f) * slotWidth();
    }

    private float yPixel(float y, YAxis.AxisDependency dependency) {
        YAxis.AxisDependency axis = this instanceof LineChart ? dependency : YAxis.AxisDependency.LEFT;
        float min = minY(axis);
        float max = maxY(axis);
        float span = max - min <= 0f ? 1f : max - min;
        return bottom() - (y - min) / span * (bottom() - top());
    }

    private String valueText(IDataSet<? extends Entry> set, Entry e, int setIndex) {
        if (set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, null);
        }
        return String.valueOf(e.getY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            List<? extends Entry> values = set.getValues();
            if (set instanceof ILineDataSet) {
                drawLine(canvas, (ILineDataSet) set);
            } else {
                // Bars take 0.7 of an x slot here, while the library's default bar width is 0.85
                // of an x unit.
                float barWidth = slotWidth() * 0.7f;
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < values.size(); i++) {
                    Entry e = values.get(i);
                    paint.setColor(set.getColor(i));
                    float cx = xPixel(e.getX());
                    canvas.drawRect(cx - barWidth / 2, yPixel(e.getY(), null), cx + barWidth / 2, bottom(), paint);
                }
            }
            if (data.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTypeface(set.getValueTypeface());
                for (int i = 0; i < values.size(); i++) {
                    Entry e = values.get(i);
                    paint.setColor(set.getColor(i));
                    canvas.drawText(valueText(set, e, s), xPixel(e.getX()), yPixel(e.getY(), set.getAxisDependency()) - dp(4), paint);
                }
            }
        }
        drawXLabels(canvas);
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, xPixel(highlighted.getX()), yPixel(highlighted.getY(), axisOf(highlight)));
        }
    }

    private YAxis.AxisDependency axisOf(Highlight highlight) {
        return data.getDataSets().get(highlight.getDataSetIndex()).getAxisDependency();
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor(0));
        for (int i = 1; i < values.size(); i++) {
            Entry a = values.get(i - 1);
            Entry b = values.get(i);
            canvas.drawLine(xPixel(a.getX()), yPixel(a.getY(), set.getAxisDependency()),
                    xPixel(b.getX()), yPixel(b.getY(), set.getAxisDependency()), paint);
        }
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(xPixel(e.getX()), yPixel(e.getY(), set.getAxisDependency()), dp(set.getCircleRadius()), paint);
            }
        }
    }

    private void drawXLabels(Canvas canvas) {
        // X labels are drawn only when a formatter is set, and always at the bottom; the library
        // falls back to a default formatter and follows the axis position.
        if (!xAxis.isEnabled() || xAxis.getValueFormatter() == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(10));
        paint.setTypeface(xAxis.getTypeface());
        paint.setColor(xAxis.getTextColor());
        for (int x = (int) minX(); x <= (int) maxX(); x++) {
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), xPixel(x), getHeight() - getPaddingBottom() - dp(6), paint);
        }
    }

    /** A touch highlights the entry nearest in x, across the highlight-enabled sets. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        // Only down and move are handled, and only to highlight; the library's touch handling also
        // drags and zooms.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            Entry nearest = null;
            int nearestSet = -1;
            float best = Float.MAX_VALUE;
            List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                if (!sets.get(s).isHighlightEnabled()) {
                    continue;
                }
                for (Entry e : sets.get(s).getValues()) {
                    float distance = Math.abs(xPixel(e.getX()) - event.getX());
                    if (distance < best) {
                        best = distance;
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
            highlighted = nearest;
            highlight = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
