/*
 * A multi-value autocomplete field that loads the R.string.font_series typeface in both of its
 * constructors.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import io.zalvovia.prismtouch.R

class DefaultMultiAutoCompleteTextView : AppCompatMultiAutoCompleteTextView {

    constructor(context: Context) : super(context) {
        applyFont()
    }

    /**
     * attributeSet may be null here, unlike in the other views in this package.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        applyFont()
    }

    fun applyFont() {
        this.typeface =
            Typeface.createFromAsset(context.assets, context.getString(R.string.font_series))

    }

}
