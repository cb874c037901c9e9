/*
 * A RecyclerView whose height can be capped by the maxRecyclerHeight attribute. onMeasure enforces
 * the cap by replacing the incoming height spec with AT_MOST that value.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R

class MaxHeightRecyclerView : RecyclerView {

    /**
     * Starts at 0 for the context-only constructor and in edit mode, while readAttributes stores
     * -1 when the attribute is absent.
     */
    var maxHeight: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attribute reading is skipped in the layout editor preview, leaving maxHeight at 0.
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
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView).apply {
            maxHeight = getDimensionPixelSize(
                R.styleable.MaxHeightRecyclerView_maxRecyclerHeight, -1
            )
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A negative max height leaves the height spec untouched
        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight > -1)
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            else heightMeasureSpec
        )
    }

    companion object
}
