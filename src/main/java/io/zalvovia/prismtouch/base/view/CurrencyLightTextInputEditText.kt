/*
 * Keeps the field's text as a formatted whole number while the user types. Every constructor
 * registers the view as its own TextWatcher. afterTextChanged strips non-digits, writes back
 * NumberUtils.formatWithoutDecimals of the result, then notifies the optional
 * afterTextChangedListener; isFormatting keeps that rewrite from being formatted again.
 * getNumberValue and getValue read the text back through NumberUtils.normalizeCurrency.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import app.ui.getText
import io.zalvovia.prismtouch.base.utils.NumberUtils
import java.text.ParseException

class CurrencyLightTextInputEditText : LightTextInputEditText, TextWatcher {

    /**
     * Set only while this view rewrites the Editable. replace and clear fire afterTextChanged
     * again on the same thread, and this flag makes that nested call skip straight to the
     * listener.
     */
    private var isFormatting: Boolean = false

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (!isFormatting) {
            isFormatting = true
            val cachedFilters = s.filters
            try {
                // Filters are removed so InputFilters such as a length limit cannot reject or cut
                // the formatted text; finally restores them even when parsing fails.
                s.filters = emptyArray()
                val text = s.toString()
                val predictedText =
                    NumberUtils.formatWithoutDecimals(text.replace("\\D".toRegex(), "").toDouble())
                s.replace(0, s.length, predictedText)
            } catch (e: NumberFormatException) {
                s.clear()
            } finally {
                s.filters = cachedFilters
            }
            isFormatting = false
        }

        // Also reached by the nested call from the rewrite, so the listener can run more than once
        // per edit.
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
        // Blank text gives 0 without calling NumberUtils, and so does a ParseException from
        // normalizeCurrency.
        return if (!getText(this).isBlank()) {
            try {
                NumberUtils.normalizeCurrency(getText(this)).toLong()
            } catch (e: ParseException) {
                0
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
