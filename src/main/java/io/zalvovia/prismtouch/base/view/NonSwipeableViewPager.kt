/*
 * A ViewPager that ignores all touch input, so the user cannot swipe between pages, and whose page
 * transitions always animate over 350 ms. Each constructor calls initScroller, which uses
 * reflection to swap ViewPager's internal scroller for a FixedDurationScroller. If the field
 * lookup or assignment throws, the stack trace is printed and the stock scroller stays in place.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

class NonSwipeableViewPager : ViewPager {

    /**
     * Scroller that always scrolls with a fixed duration
     */
    inner class FixedDurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        /**
         * Drops whatever duration the pager computed and uses 350 ms, so an animated page change
         * takes the same time whatever the distance.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false never takes touches away from the child pages, so they still get their
        // own events.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consuming nothing here means a drag never moves the pager.
        return false
    }

    constructor(context: Context) : super(context) {
        initScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initScroller()
    }

    fun initScroller() {
        try {
            // Replaces the scroller held by ViewPager's internal field "mScroller"
            val scrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val scroller = FixedDurationScroller(getContext())
            // This runs after the superclass constructor, so it replaces the scroller that
            // constructor set up.
            scrollerField.set(this, scroller)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
