/*
 * A radio button that sets its typeface in every constructor, using R.string.font_series_light
 * rather than the font_series asset used by the other views here.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import io.zalvovia.prismtouch.R

class DefaultRadioButton : AppCompatRadioButton {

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
     * Public, so the light font can be reapplied after the typeface changes.
     */
    fun applyFont() {
        this.typeface =
            Typeface.createFromAsset(context.assets, context.getString(R.string.font_series_light))

    }

}
