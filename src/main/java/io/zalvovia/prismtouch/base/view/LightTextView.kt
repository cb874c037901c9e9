/*
 * A TextView that sets the typeface loaded from the asset path in the typeface string resource,
 * from each constructor.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R

class LightTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyTypeface()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTypeface()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        applyTypeface()
    }

    private fun applyTypeface() {
        // The font is created from assets again for each instance rather than shared.
        typeface = Typeface
                .createFromAsset(context.assets, context.getString(R.string.typeface))
    }
}
