/*
 * Edit text that registers itself as its own TextWatcher and rewrites every edit into one of two
 * forms: a whole number up to 100 with a percent sign, or a larger number formatted by
 * NumberUtils. getValue turns the shown text back into a plain string, and onKeyDown handles
 * delete so that the trailing percent sign is stepped over.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import app.ui.getText
import io.zalvovia.prismtouch.base.utils.NumberUtils
import java.text.ParseException

class DiscountLightEditText : LightEditText, TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
    }

    /**
     * Stays true while afterTextChanged rewrites the text, so the nested calls caused by replace
     * or clear skip formatting instead of recursing.
     */
    var formatting: Boolean = false
    var changeListener: TextChangeListener? = null

    constructor(context: Context) : super(context) {
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addTextChangedListener(this)
    }

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (!formatting) {
            formatting = true
            val filters = s.filters
            try {
                // Filters are lifted during the rewrite so they do not act on the added percent
                // sign or the formatted amount; both outcomes put them back.
                s.filters = arrayOf()
                var str = s.toString()
                // Example: typing 7 after "5%" gives "5%7", which is stripped to "57" and shown as
                // "57%". Text with no digits, or more digits than Int holds, makes toInt throw,
                // and the field is cleared.
                str = str.replace("\\D".toRegex(), "")
                // Values up to 100 are shown as a percentage, larger ones as a formatted amount
                if (str.toInt() <= 100) {
                    str += "%"
                } else {
                    str = NumberUtils.formatWithoutDecimals(java.lang.Double.valueOf(str))
                }
                s.replace(0, s.length, str)
                s.filters = filters

            } catch (ex: NumberFormatException) {
                s.clear()
                s.filters = filters
            }

            formatting = false
        }
        // Also runs on the nested calls, so the listener can get more than one callback per user
        // edit.
        changeListener?.afterTextChanged(s)
    }

    interface TextChangeListener {
        fun afterTextChanged(editable: Editable)
    }

    /**
     * Example: "50%" returns "50". Text with no percent sign goes through
     * NumberUtils.normalizeCurrency. Blank text, or a ParseException from that call, yields an
     * empty string.
     */
    fun getValue(): String {
        return if (getText(this).isBlank()) {
            ""
        } else {
            if (getText(this).contains("%")) {
                getText(this).replace("%", "")
            } else {
                try {
                    NumberUtils.normalizeCurrency(getText(this))
                } catch (e: ParseException) {
                    ""
                }
            }
        }
    }

    /**
     * Delete is always consumed here, even with the cursor at 0 where nothing is removed. Example:
     * with "50%" and the cursor at 3, index 1 is deleted, which leaves "5%".
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (selectionStart == selectionEnd) {
                if (selectionStart != 0) {
                    // With the cursor after the trailing percent sign, remove the digit before it
                    if (selectionStart == getText(this).length && getText(this).contains("%")) {
                        text?.delete(selectionStart - 2, selectionStart - 1)
                    } else {
                        text?.delete(selectionStart - 1, selectionStart)
                    }
                }
            } else {
                text?.delete(selectionStart, selectionEnd)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object
}
