/*
 * An edit text built on LightEditText that rewrites its content as a normalized phone number after
 * each edit, without setting a typeface of its own. Each constructor registers the view as its own
 * TextWatcher. afterTextChanged replaces the entire text with the normalized number and empties
 * the field if normalization throws NumberFormatException. isFormatting skips the nested callback
 * caused by that replacement.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import app.util.StringUtils2

/**
 * A light font EditText that formats its text as a phone number while typing
 */
class PhoneLightEditText : LightEditText, TextWatcher {
    /**
     * Re-entry guard, true only while afterTextChanged is editing the text.
     */
    private var isFormatting: Boolean = false
    private var changeListener: AfterTextChangedListener? = null

    constructor(context: Context) : super(context) {
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addTextChangedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        addTextChangedListener(this)
    }

    @Synchronized override fun afterTextChanged(editable: Editable) {
        if (!isFormatting) {
            isFormatting = true

            val filters = editable.filters
            try {
                // Filters are lifted so they cannot reject or shorten the rewritten number, then
                // restored on both the success and the failure path.
                editable.filters = emptyArray()

                val text = StringUtils2.normalizePhoneNumber(editable.toString())
                // Editable watchers are notified synchronously, so this replace calls
                // afterTextChanged again at once. The guard turns that inner call into a no-op
                // except for the listener notification.
                editable.replace(0, editable.length, text)

                editable.filters = filters
            } catch (e: NumberFormatException) {
                editable.clear()
                editable.filters = filters
            }
            isFormatting = false
        }

        // The listener runs whether or not formatting happened in this call.
        if (changeListener != null) changeListener?.afterTextChanged(editable)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
    }

    interface AfterTextChangedListener {
        fun afterTextChanged(editable: Editable?)
    }
}
