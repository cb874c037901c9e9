/*
 * A button that uses the font named by R.string.font_series. When inflated with a color in the
 * DefaultButton styleable, it tints its compound drawables with that color. The constructors read
 * the attribute into filterColor, and onFinishInflate applies it once.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import io.zalvovia.prismtouch.R

class DefaultButton : AppCompatButton {

    // -1 means no filter color was set
    private var filterColor = -1

    constructor(context: Context) : super(context) {
        applyFont()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        readStyleAttrs(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        readStyleAttrs(attributeSet)
    }

    fun applyFont() {
        typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.font_series))

    }

    private fun applyColorFilter() {
        if (filterColor != -1) {
            val compoundDrawables = compoundDrawables
            compoundDrawables.forEach {
                // SRC_IN keeps each drawable's shape and alpha but paints it in filterColor;
                // missing drawables are null and skipped.
                it?.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    private fun readStyleAttrs(attrs: AttributeSet) {
        applyFont()
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.DefaultButton, 0, 0)
        // An absent attribute falls back to -1, so no filter is applied.
        filterColor = styledAttributes.getColor(0, -1)
        styledAttributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Drawables set after inflation are not tinted by this class.
        applyColorFilter()
    }

}
