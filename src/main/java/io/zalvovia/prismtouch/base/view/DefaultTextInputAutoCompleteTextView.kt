/*
 * An autocomplete text field drawn in the app's own font, loaded from the assets path that the
 * font_series string resource names.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import io.zalvovia.prismtouch.R

class DefaultTextInputAutoCompleteTextView : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context) {
        applyFont()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        applyFont()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // The font is set after the superclass constructor runs, so it replaces any typeface
        // applied by the style from defStyleAttr.
        applyFont()
    }

    /**
     * Every constructor calls this, loading a new Typeface from the font_series asset.
     */
    fun applyFont() {
        this.typeface =
            Typeface.createFromAsset(context.assets, context.getString(R.string.font_series))
    }

}
