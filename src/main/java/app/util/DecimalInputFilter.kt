package app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through an edit only when the field's text after it still reads as a number as the price
 * field shows it (NumberUtils' currency format, e.g. "Rp 150.000": an optional minus sign and
 * "Rp " prefix, digits grouped by ".", at most one decimal ","); an empty field is allowed.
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
        return if (result.matches(Regex("^-?(Rp[\\s\\u00a0]*)?[\\d.]*(,\\d*)?$"))) null else ""
    }
}
