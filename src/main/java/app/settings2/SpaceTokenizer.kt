/*
 * Splits MultiAutoCompleteTextView text into tokens separated by spaces or newlines, and appends a
 * space after each completed token.
 */
package app.settings2

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

internal class SpaceTokenizer : MultiAutoCompleteTextView.Tokenizer {

    /**
     * Walks left from the cursor to the nearest space or newline, then skips leading spaces; e.g.
     * in "hi foo" with cursor 6 it stops at index 3 and returns 3.
     */
    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var i = cursor

        while (i > 0 && text[i - 1] != ' ' && text[i - 1] != '\n') {
            i--
        }

        // To remove unnecessary spaces before keyword
        while (i < cursor && text[i] == ' ') {
            i++
        }

        return i
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var i = cursor
        val len = text.length

        while (i < len) {
            if (text[i] == ' ' || text[i] == '\n') {
                return i
            } else {
                i++
            }
        }

        return len
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        var i = text.length

        // Trailing spaces are skipped first, so only a newline counts as an existing terminator
        // below; e.g. "foo" becomes "foo ".
        while (i > 0 && text[i - 1] == ' ') {
            i--
        }

        return if (i > 0 && (text[i - 1] == ' ' || text[i - 1] == '\n')) {
            text
        } else {
            if (text is Spanned) {
                // Keeps the original spans on the copy.
                val sp = SpannableString(text.toString() + " ")
                TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, sp, 0)
                sp
            } else {
                text.toString() + " "
            }
        }
    }
}
