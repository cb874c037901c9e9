/*
 * Text view that, in each of its three constructors, sets its typeface to a font loaded from the
 * app's assets at the path held in the string resource R.string.font_default.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R

class DefaultTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyTypeface()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTypeface()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTypeface()
    }

    fun applyTypeface() {
        typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.font_default))
    }
}
