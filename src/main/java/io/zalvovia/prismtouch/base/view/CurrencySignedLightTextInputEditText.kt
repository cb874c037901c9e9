/*
 * Formats a signed currency entry on a LightTextInputEditText base as the user types. Each
 * constructor adds the view as its own TextWatcher. afterTextChanged keeps digits, '-' and '/',
 * applies maxDigitOfNumber if set, writes NumberUtils.formatCurrencyText of the result, then calls
 * afterTextChangedListener; isFormatting blocks re-formatting of that rewrite. getNumberValue and
 * getValue parse the text back with NumberUtils.normalizeCurrency.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import app.ui.getText
import io.zalvovia.prismtouch.base.utils.NumberUtils
import java.text.ParseException

class CurrencySignedLightTextInputEditText : LightTextInputEditText, TextWatcher {

    /**
     * True only during the rewrite below. The nested afterTextChanged that replace or clear
     * triggers sees it and goes straight to the listener.
     */
    private var isFormatting: Boolean = false

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (!isFormatting) {
            isFormatting = true
            val cachedFilters = s.filters
            try {
                // With no filters, an InputFilter cannot shorten or block the formatted text; the
                // try path and the NumberFormatException path each restore the saved array.
                s.filters = emptyArray()
                val text = s.toString()
                // E.g. "(1 500)" becomes "1500" while "-20/3" stays as it is, since only digits,
                // '-' and '/' survive.
                val predictedText =
                    text.replace("[^0-9/-]".toRegex(), "")
                // The length counts the stripped text with its signs. Over the limit, the text
                // is cut to the limit, e.g. limit 3 and "1234" gives "123".
                maxDigitOfNumber?.let {
                    if (predictedText.length > it) {
                        s.replace(0, s.length, NumberUtils.formatCurrencyText(predictedText.substring(0, it)))
                        // Leaves the lambda with Unit rather than null, so the ?: fallback does
                        // not also replace the text.
                        return@let
                    }
                    s.replace(0, s.length, NumberUtils.formatCurrencyText(predictedText))
                } ?: s.replace(0, s.length, NumberUtils.formatCurrencyText(predictedText))
                s.filters = cachedFilters
            } catch (e: NumberFormatException) {
                // Clearing fires a nested afterTextChanged, which only notifies the listener.
                s.clear()
                s.filters = cachedFilters
            }
            isFormatting = false
        }

        afterTextChangedListener?.afterTextChanged(s)

    }

    private var afterTextChangedListener: AfterTextChangedListener? = null

    fun setAfterTextChangedListener(afterTextChangedListener: AfterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener
    }

    private var onSelectionChangedListener: ((Int, Int) -> Unit)? = null

    fun setOnSelectionChangedListener(onSelectionChangedListener: (Int, Int) -> Unit) {
        this.onSelectionChangedListener = onSelectionChangedListener
    }

    /**
     * Null means no limit. A new value takes effect on the next edit, not on the current text.
     */
    private var maxDigitOfNumber: Int? = null

    fun setMaxDigitOfNumber(maxDigitOfNumber: Int) {
        this.maxDigitOfNumber = maxDigitOfNumber
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(charSequence, start, before, count);
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChangedListener?.let {
            it(selStart, selEnd)
        }
    }

    constructor(context: Context) : super(context) {
        this.addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.addTextChangedListener(this)
    }

    interface AfterTextChangedListener {
        fun afterTextChanged(s: Editable?)
    }

    // PUBLIC API

    fun getNumberValue(): Long {
        return if (!getText(this).isBlank()) {
            try {
                NumberUtils.normalizeCurrency(getText(this)).toLong()
            } catch (e: ParseException) {
                0
            } catch (e: NumberFormatException) {
                // A normalized string that is not a valid Long, e.g. one longer than Long's 19
                // digits, yields Long.MAX_VALUE.
                Long.MAX_VALUE
            }
        } else {
            0L
        }
    }

    fun getValue(): String {
        return if (!getText(this).isBlank()) {
            try {
                NumberUtils.normalizeCurrency(getText(this))
            } catch (e: ParseException) {
                ""
            }
        } else {
            ""
        }
    }

}
