// Stand-in for vipulasri's TimelineView (com.github.vipulasri:timelineview), which no registry here
// serves: only the members the app calls. It draws a round marker with a line above and below;
// the first and last items of a list leave out the line that would run past the list's end.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** The view types getTimeLineViewType gives, as the library numbers them. */
    public static final class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;

        private LineType() {
        }
    }

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.GRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** START for the first item, END for the last, ONLYONE for a list of one, else NORMAL. */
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
        showStartLine = viewType != LineType.START && viewType != LineType.ONLYONE;
        showEndLine = viewType != LineType.END && viewType != LineType.ONLYONE;
        invalidate();
    }

    public void setMarkerColor(int color) {
        markerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (showStartLine) {
            canvas.drawLine(centerX, 0, centerX, centerY - radius, linePaint);
        }
        if (showEndLine) {
            canvas.drawLine(centerX, centerY + radius, centerX, getHeight(), linePaint);
        }
        canvas.drawCircle(centerX, centerY, radius, markerPaint);
    }
}
