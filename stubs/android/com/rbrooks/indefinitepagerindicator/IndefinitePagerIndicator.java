// Stand-in for IndefinitePagerIndicator (com.rbrooks.indefinitepagerindicator), which no registry
// here serves: only the members the app calls. It draws one dot per page of the attached pager, the
// current page's dot darker, without the original's scrolling and shrinking of far dots.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Only onPageSelected triggers a redraw here. The library also follows onPageScrolled, moving its
 * dots during a swipe, so here the dark dot jumps once the new page is selected.
 */
public class IndefinitePagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager2 viewPager2;

    public IndefinitePagerIndicator(Context context) {
        super(context);
    }

    /**
     * The attributes go only to View and are never read here, unlike the library, which takes dot
     * colours, radii and separation from them.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
    }

    public void attachToViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
    }

    private int pageCount() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            return viewPager2.getAdapter().getItemCount();
        }
        return 0;
    }

    private int currentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return viewPager2 != null ? viewPager2.getCurrentItem() : 0;
    }

    /** Sized to its dots as onDraw places them: 8dp high unless set, one dot every 1.5 heights. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(8 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        int width = Math.round(height + height * 1.5f * Math.max(pageCount() - 1, 0));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float spacing = radius * 3;
        float start = (getWidth() - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * spacing, radius, radius, paint);
        }
    }
}
