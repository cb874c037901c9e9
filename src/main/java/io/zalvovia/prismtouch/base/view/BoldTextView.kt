/*
 * Text view that replaces its typeface with an asset font, whose path comes from the
 * font_type_morebold string resource. Each constructor applies the font after super, so views
 * inflated from XML and views built in code match.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.zalvovia.prismtouch.R

class BoldTextView : AppCompatTextView {

    constructor(context: Context) : super(context){
        applyBoldFont()
    }
    fun applyBoldFont(){
        typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.font_type_morebold))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        applyBoldFont()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        applyBoldFont()
    }
}
