/*
 * Builds a tab layout whose tabs each use a DefaultTextView inflated from R.layout.tab_layout.
 * Scrollable tabs get a minimum width equal to the window width divided by a visible-tab count.
 * The count comes from the first CustomTabLayout attribute, with 3 as the default; views built
 * from a Context alone always use 3. applyTabMinWidth writes the width into TabLayout's private
 * field by reflection.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import app.util.getWindowSize
import com.google.android.material.tabs.TabLayout
import io.zalvovia.prismtouch.R
import java.lang.reflect.Field

class CustomTabLayout : TabLayout {

    companion object {}

    constructor(context: Context) : super(context) {
        initScrollWidth(context);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    private fun initScrollWidth(context: Context) {
        applyTabMinWidth(context)
    }

    override fun addTab(tab: Tab, setSelected: Boolean) {
        // The layout's root must be a DefaultTextView, or this cast throws ClassCastException. The
        // custom view is set before super.addTab, so the tab is added with it already in place.
        val defaultTextView = inflate(context, R.layout.tab_layout, null) as DefaultTextView;
        defaultTextView.text = tab.text
        tab.customView = defaultTextView
        super.addTab(tab, setSelected)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout)
        val numberOfVisibleItems = typedArray.getInteger(0, 3)
        applyTabMinWidth(context, numberOfVisibleItems)
        typedArray.recycle()
    }

    // TabLayout has no public setter for this width, so both known field names are tried
    private fun applyTabMinWidth(context: Context, numberOfVisibleItems: Int = 3) {
        val windowWidth = context.getWindowSize()[0]
        // Integer division: a width of 1080 with 4 visible items gives 270, and 1000 with 3 gives
        // 333.
        val scrollableMinWidth = windowWidth / numberOfVisibleItems
        try {
            val field: Field =
                TabLayout::class.java.getDeclaredField("mScrollableTabMinWidth")
            field.isAccessible = true
            field.set(this, scrollableMinWidth)
            // Stops after the first name that works, so the second lookup runs only when the first
            // one throws.
            return
        } catch (e: NoSuchFieldException) {
            e.printStackTrace();
        } catch (e: IllegalAccessException) {
            e.printStackTrace();
        }
        try {
            val field: Field =
                TabLayout::class.java.getDeclaredField("scrollableTabMinWidth")
            field.isAccessible = true
            field.set(this, scrollableMinWidth)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace();
        } catch (e: IllegalAccessException) {
            e.printStackTrace();
        }
    }
}
