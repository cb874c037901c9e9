/*
 * Formats a currency field that may carry a sign while the user types, on a
 * DefaultTextInputEditText base. The view is its own TextWatcher. afterTextChanged keeps only
 * digits, '-' and '/', cuts them to maxDigitOfNumber when set, writes back
 * NumberUtils.formatCurrencyText of the result, then notifies afterTextChangedListener;
 * isFormatting keeps that rewrite from being formatted again. getNumberValue and getValue parse
 * the shown text through NumberUtils.normalizeCurrency.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import app.ui.getText
import io.zalvovia.prismtouch.base.utils.NumberUtils
import java.text.ParseException

class CurrencySignedDefaultTextInputEditText : DefaultTextInputEditText, TextWatcher {

    /**
     * Set while this view rewrites the text. replace and clear fire afterTextChanged again on the
     * same thread, and the nested call skips formatting.
     */
    private var isFormatting: Boolean = false

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (!isFormatting) {
            isFormatting = true
            val cachedFilters = s.filters
            try {
                // Removing filters stops InputFilters from cutting or rejecting the formatted
                // text; both the success path and the catch restore the saved array.
                s.filters = emptyArray()
                val text = s.toString()
                // E.g. "-1,250.5" becomes "-12505": separators are dropped along with every other
                // character except digits, '-' and '/'.
                val predictedText =
                    text.replace("[^0-9/-]".toRegex(), "")
                // The limit counts the stripped text, including '-' and '/'. Over the limit, the
                // text is cut to the limit, e.g. limit 5 and "123456" gives "12345".
                maxDigitOfNumber?.let {
                    if (predictedText.length > it) {
                        s.replace(
                            0,
                            s.length,
                            NumberUtils.formatCurrencyText(
                                predictedText.substring(
                                    0,
                                    it
                                )
                            )
                        )
                        // return@let yields Unit, which is not null, so the ?: branch runs only
                        // when no limit is set.
                        return@let
                    }
                    s.replace(0, s.length, NumberUtils.formatCurrencyText(predictedText))
                } ?: s.replace(0, s.length, NumberUtils.formatCurrencyText(predictedText))
                s.filters = cachedFilters
            } catch (e: NumberFormatException) {
                // Reached when NumberUtils.formatCurrencyText throws NumberFormatException; the
                // nested call that clear triggers only notifies the listener.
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
     * Null means no limit. setMaxDigitOfNumber does not re-format, so a new limit applies from the
     * next edit.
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
                // When the normalized string is not a valid Long, e.g. one of 20 digits, this
                // yields Long.MAX_VALUE rather than throwing.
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
