// Stand-in for TimelineView (com.github.vipulasri:timelineview), which no registry here serves:
// only the members the app calls. It draws a round marker with the line above it (unless it is the
// first item) and below it (unless it is the last).
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewType = LineType.NORMAL;
    private int markerColor = Color.GRAY;

    public TimelineView(Context context) {
        super(context);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The line type of the item at position in a list of totalSize items. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.START;
        } else if (position == totalSize - 1) {
            return LineType.END;
        }
        return LineType.NORMAL;
    }

    public void initLine(int viewType) {
        this.viewType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius / 3f);
        if (viewType == LineType.NORMAL || viewType == LineType.END) {
            canvas.drawLine(centerX, 0, centerX, centerY - radius, paint);
        }
        if (viewType == LineType.NORMAL || viewType == LineType.START) {
            canvas.drawLine(centerX, centerY + radius, centerX, getHeight(), paint);
        }
        paint.setColor(markerColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setMarkerColor(int color) {
        markerColor = color;
        invalidate();
    }
}
