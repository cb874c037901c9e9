package app.util

import android.text.InputFilter
import android.text.Spanned

class LongRangeInputFilter(private var min: Long, private var max: Long) : InputFilter {
    private val tag: String = LongRangeInputFilter::class.java.simpleName

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        try {
            // The text is checked as it will read after the edit, with the typed text put in
            // place of dest between dstart and dend.
            val newText = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            if (newText.isEmpty()) {
                return null
            }
            val newVal = newText.toLong()
            if (isInRange(min, max, newVal)) {
                return null
            }
        } catch (nfe: NumberFormatException) {
            Logger.error(tag, "Error", nfe)
        }
        // An empty result rejects the edit, as does overflow or a lone "-".
        return ""
    }

    private fun isInRange(min: Long, max: Long, input: Long): Boolean {
        // The bounds may be given in either order.
        return if (max > min) input in min..max else input in max..min
    }
}
