/*
 * A ScrollView whose scrolling can be switched off at runtime. While the flag is false, both touch
 * entry points return false without reaching the ScrollView handlers, so drags and flings are
 * neither intercepted nor consumed.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView : ScrollView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
    }

    /**
     * Starts true, so the view scrolls normally until setScrolling(false) is called.
     */
    private var scrolling = true

    fun setScrolling(enabled: Boolean) {
        scrolling = enabled
    }

    private fun isScrollingEnabled(): Boolean = scrolling

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollingEnabled()) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollingEnabled()) super.onTouchEvent(ev) else false
    }
}
