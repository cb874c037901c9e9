/*
 * Keeps only letters, digits and hyphens in text entering a field. A SpannableStringBuilder source
 * is edited in place and returned. Any other source has its accepted characters from start to end
 * copied into a new string.
 */
package app.autotext.ui

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class AlphanumericHyphenFilter : InputFilter {
    fun isHyphen(currentChar: Char?): Boolean = currentChar != null && currentChar == '-'

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source is SpannableStringBuilder) {
            // Walks backwards so each deletion only shifts positions already checked. For example,
            // removing index 3 leaves indices 0 to 2 where they were.
            for (i in end - 1 downTo start) {
                val currentChar = source[i]
                if (!currentChar.isLetterOrDigit() && !isHyphen(currentChar)) {
                    source.delete(i, i + 1)
                }
            }
            return source
        } else {
            val filteredResult = StringBuilder()
            for (i in start until end) {
                // A null source yields a space at every index, and a space fails the test below,
                // so the result is empty.
                val currentChar = source?.get(i) ?: SPACE_CHARACTER
                if (currentChar.isLetterOrDigit() || isHyphen(currentChar)) {
                    filteredResult.append(currentChar)
                }
            }
            return filteredResult.toString()
        }
    }

    companion object {
        private const val SPACE_CHARACTER = ' '
    }
}
