/*
 * A text input that loads the R.string.font_series typeface in each constructor. Below API 28, it
 * returns the hint by reading TextView's private mHint field. The class is open and serves as the
 * base of CurrencySignedDefaultTextInputEditText.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import io.zalvovia.prismtouch.R
import java.lang.reflect.Field

open class DefaultTextInputEditText : TextInputEditText {

    companion object {}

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

    override fun getHint(): CharSequence? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return super.getHint()
        }

        // Below API 28 the hint is read directly from TextView's field
        return try {
            // Reading the field bypasses any getHint override in the superclasses. Any exception,
            // such as a missing field, falls back to super.getHint().
            superHintHack
        } catch (t: Exception) {
            super.getHint()
        }
    }

    @get:Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private val superHintHack: CharSequence?
        private get() {
            val field: Field =
                TextView::class.java.getDeclaredField("mHint")
            field.isAccessible = true
            // as? gives null when the field holds something other than a CharSequence.
            return field.get(this) as? CharSequence
        }

    fun applyFont() {
        this.typeface =
            Typeface.createFromAsset(context.assets, context.getString(R.string.font_series))
    }

}
