/*
 * An edit text that rewrites its content as a normalized phone number after each edit and uses a
 * typeface loaded from assets. Each constructor sets the typeface and registers the view as its
 * own TextWatcher. afterTextChanged replaces the whole text with the output of
 * StringUtils2.normalizePhoneNumber, then notifies the optional listener. The isFormatting flag
 * keeps the change caused by that replacement from being formatted again.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.util.StringUtils2
import io.zalvovia.prismtouch.R

/**
 * A custom EditText that formats its text as a phone number while typing
 */
class PhoneDefaultEditText : AppCompatEditText, TextWatcher {
    /**
     * True only while afterTextChanged is rewriting the text, so the nested callback from its own
     * edit skips formatting.
     */
    private var isFormatting: Boolean = false
    private var changeListener: AfterTextChangedListener? = null

    constructor(context: Context) : super(context) {
        setCustomTypeface()
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setCustomTypeface()
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setCustomTypeface()
        addTextChangedListener(this)
    }

    fun setCustomTypeface() {
        // The asset path comes from a string resource, and the font is loaded again each time a
        // view is constructed.
        val typeFace = Typeface.createFromAsset(context.assets, context.getString(R.string.raleway_medium))
        setTypeface(typeFace)
    }

    @Synchronized
    override fun afterTextChanged(editable: Editable) {
        if (!isFormatting) {
            isFormatting = true

            val filters = editable.filters
            try {
                // Input filters are removed during the rewrite so a length or character filter
                // cannot reject or trim the formatted number. They are restored on both the
                // success and failure paths.
                editable.filters = emptyArray()

                val text = StringUtils2.normalizePhoneNumber(editable.toString())
                // The full range is replaced, so the result depends only on the current text and
                // not on where the user typed.
                editable.replace(0, editable.length, text)

                editable.filters = filters
            } catch (e: NumberFormatException) {
                // When normalization throws NumberFormatException, the field is emptied instead of
                // keeping unformatted input.
                editable.clear()
                editable.filters = filters
            }
            isFormatting = false
        }

        if (changeListener != null)
            changeListener?.afterTextChanged(editable)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
    }

    interface AfterTextChangedListener {
        fun afterTextChanged(editable: Editable?)
    }
}
