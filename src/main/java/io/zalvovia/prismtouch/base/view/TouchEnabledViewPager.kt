/*
 * Swallows an IllegalArgumentException thrown while the pager decides whether to intercept a
 * touch, and reports that case as not intercepting, so the touch goes on to the children.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class TouchEnabledViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (exception: IllegalArgumentException) {
            false
        }
    }
}
