/*
 * Edit field that rewrites its text as a whole number after every edit and can return a normalized
 * value of it. afterTextChanged strips non-digits, formats them with
 * NumberUtils.formatWithoutDecimals and writes the result back. isFormatting skips the nested
 * callback that this rewrite fires. An optional AfterTextChangedListener is called at the end of
 * every callback.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import io.zalvovia.prismtouch.base.utils.NumberUtils
import java.text.ParseException
import app.ui.getText

class CurrencyLightEditText : LightEditText, TextWatcher {

    var isFormatting: Boolean = false
    private var afterTextChangedListener: AfterTextChangedListener? = null

    constructor(context: Context) : super(context){
        addTextChangedListener(this)
    }

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (!isFormatting) {
            isFormatting = true
            // Input filters are lifted during the rewrite so that a limit such as a maximum length
            // cannot reject formatted text longer than what was typed. They are restored on both
            // the success and the error path.
            val filters = s.filters
            try {
                s.filters = arrayOfNulls<InputFilter>(0)
                val original = s.toString()
                val numericsOnly = original.replace("\\D".toRegex(), "")
                val formatted = NumberUtils.formatWithoutDecimals(numericsOnly.toDouble())
                s.replace(0, s.length, formatted)
                s.filters = filters
            } catch (nfe: NumberFormatException) {
                s.clear()
                s.filters = filters
            }
            isFormatting = false
        }
        // This also runs for the nested callbacks that replace or clear fire while isFormatting is
        // true, so a listener may get more than one call per edit.
        afterTextChangedListener?.afterTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int){
        // no-op
    }

    public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
    }

    fun getValue(): String {
        val current = getText(this)
        // Blank text, or text that normalizeCurrency cannot parse, yields an empty string instead
        // of an exception.
        return if (current == null || current.isBlank()) {
            ""
        } else {
            try {
                NumberUtils.normalizeCurrency(getText(this))
            } catch (e: ParseException) {
                ""
            }
        }
    }

    fun setAfterTextChangedListener(listener: AfterTextChangedListener){
        this.afterTextChangedListener = listener
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        addTextChangedListener(this)
    }


    interface AfterTextChangedListener{
        fun afterTextChanged(s: Editable)
    }


}
