/*
 * A SwitchCompat whose text uses the typeface loaded from the asset path in the typeface string
 * resource, applied from each constructor.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import io.zalvovia.prismtouch.R

class LightSwitchView : SwitchCompat {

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
        // The asset is read again for every new switch.
        typeface = Typeface
                .createFromAsset(context.assets, context.getString(R.string.typeface))
    }
}
