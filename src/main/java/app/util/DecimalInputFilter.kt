package app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through an edit only when the field's text after it still reads as a plain decimal number
 * (digits with at most one "." or ","); an empty field is allowed.
 */
class DecimalInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        return if (result.matches(Regex("^\\d*([.,]\\d*)?$"))) null else ""
    }
}
