/*
 * A ScrollView that bounds its height by rewriting the height spec before ScrollView measures.
 * maxHeight comes from maxScrollHeight, falling back to the max_scroll_view_height dimension.
 * minHeight is never read from attributes and stays 0 until set in code.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import io.zalvovia.prismtouch.R

class MaxHeightScrollView : ScrollView {

    var minHeight: Int = 0
    var maxHeight: Int = 0

    /**
     * Lazy, so the dimension is looked up only when readAttributes needs the fallback.
     */
    private val defaultHeight: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.max_scroll_view_height)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (!isInEditMode) readAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        if (!isInEditMode) readAttributes(context, attrs)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet
    ) {
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView).apply {
            maxHeight = getDimensionPixelSize(
                R.styleable.MaxHeightScrollView_maxScrollHeight,
                defaultHeight
            )
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The max height cap wins over the min height adjustment
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.getSize(heightMeasureSpec).let {
                // For example, with minHeight 200 an offered size of 150 becomes AT_MOST 200,
                // while an offered 300 keeps its original spec and mode.
                if (it < minHeight)
                    MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.AT_MOST)
                else heightMeasureSpec
            }.let {
                // Tests the min-adjusted size; offered 900 with
                // maxHeight 600 becomes AT_MOST 600.
                if (MeasureSpec.getSize(it) > maxHeight)
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else it
            })
    }
}
