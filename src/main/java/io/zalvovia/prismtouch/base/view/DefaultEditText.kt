/*
 * An edit text that sets its typeface from the asset path in R.string.font_series in every
 * constructor.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import io.zalvovia.prismtouch.R

class DefaultEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        applyFont()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        applyFont()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        applyFont()
    }

    /**
     * Public, so callers can reapply the font after another typeface was set; each call goes
     * through Typeface.createFromAsset.
     */
    fun applyFont() {
        this.typeface =
            Typeface.createFromAsset(context.assets, context.getString(R.string.font_series))

    }

}
