package app.util

import android.text.InputFilter
import android.text.Spanned

internal class DoubleRangeInputFilter(private var min: Double, private var max: Double) :
    InputFilter {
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
            val newVal = newText.toDouble()
            if (isInRange(min, max, newVal)) {
                return null
            }
        } catch (nfe: NumberFormatException) {
            Logger.error(tag, "Error", nfe)
        }
        // An empty result rejects the edit; unparsable text such as a lone "-" is rejected too.
        return ""
    }

    private fun isInRange(min: Double, max: Double, input: Double): Boolean {
        return if (max > min) input in min..max else input in max..min
    }
}
