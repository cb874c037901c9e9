/*
 * Caps the height this sticky nested scroll view takes when it is measured. When inflated from
 * XML, the cap comes from a styled attribute, and a dimension resource is the fallback when that
 * attribute is absent.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import io.zalvovia.prismtouch.R
import me.didik.component.StickyNestedScrollView

class StickyMaxHeightScrollView : StickyNestedScrollView {

    /**
     * Lazy, so the dimension resource is read only when the styled attribute lookup needs a
     * fallback.
     */
    private val defaultHeight by lazy { context.resources.getDimensionPixelSize(R.dimen.slider_max_height) }
    var maxHeight: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (!isInEditMode) {
            readStyledAttributes(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        if (!isInEditMode) {
            readStyledAttributes(context, attrs)
        }
    }

    fun readStyledAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.StickyMaxHeightScrollView)

        maxHeight = attributes.getDimensionPixelSize(0, defaultHeight)

        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Caps the measured height at maxHeight
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // With a spec of 900 px and a cap of 600 px, the spec becomes AT_MOST 600; a spec of 400
        // px passes through unchanged, mode included.
        val finalHeight = if (height > maxHeight) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }

        super.onMeasure(widthMeasureSpec, finalHeight)
    }
}
