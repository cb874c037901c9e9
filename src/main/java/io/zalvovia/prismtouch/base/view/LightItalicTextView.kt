/*
 * A TextView that applies the shared asset typeface in italic style from each constructor.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R

class LightItalicTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyItalicTypeface()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyItalicTypeface()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        applyItalicTypeface()
    }

    private fun applyItalicTypeface() {
        // When the loaded font has no italic face, TextView's setTypeface with a style falls back
        // to synthetic skewing.
        setTypeface(
                Typeface.createFromAsset(context.assets, context.getString(R.string.typeface)),
                Typeface.ITALIC
        )
    }
}
