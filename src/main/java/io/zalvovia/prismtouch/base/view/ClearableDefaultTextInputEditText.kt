/*
 * Text input field that draws a clear icon at its right end and erases the text when that icon is
 * tapped. The clearable flag tracks whether the icon is currently drawn, and onTouchEvent acts
 * only while it is set. At construction, the styleable flag decides whether a TextWatcher keeps
 * the icon in step with the text. Without the watcher, the icon state stays as initClearIcon left
 * it. An optional ClearButtonClickListener is told before the text is cleared.
 */
package io.zalvovia.prismtouch.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R
import app.ui.getTextOrEmpty

class ClearableDefaultTextInputEditText : DefaultTextInputEditText {
    private var clearIcon: Drawable? = null
    private var clearListener: ClearButtonClickListener? = null
    private var clearable = true
    /**
     * Filled from index 0 of the ClearableEditTextView styleable, and true when that attribute is
     * absent.
     */
    private var showClearButton: Boolean? = true


    /**
     * Only attribute-set constructors exist, so readAttributes always receives the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
        initClearIcon()
    }

    private fun setClearableState(isClearable: Boolean) {
        this.clearable = isClearable
    }

    fun hideClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        setClearableState(false)
    }

    fun readAttributes(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ClearableEditTextView,
            0, 0
        )
        showClearButton = a.getBoolean(0, true)
        a.recycle()
    }

    /**
     * Each call registers another watcher, so it is reached only once, from initClearIcon.
     */
    fun addTextWatcher() {
        if (showClearButton == true) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isEmpty()) {
                        hideClearIcon()
                    } else {
                        showClearIcon()
                    }
                }
            })
        }
    }

    fun initClearIcon() {
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear)
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.clear_icon_padding)
        // Sets the starting icon state from any text already present, because the watcher added
        // next only sees later changes.
        updateClearIconVisibility()
        addTextWatcher()
    }

    fun updateClearIconVisibility() {
        if (getTextOrEmpty().isEmpty()) {
            hideClearIcon()
        } else {
            showClearIcon()
        }
    }

    fun showClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
        setClearableState(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (clearIcon != null && event.action == MotionEvent.ACTION_UP && clearable) {
            // Hit test for the right compound drawable: x must lie strictly between width -
            // totalPaddingRight and width - paddingRight. Example: with width 400,
            // totalPaddingRight 60 and paddingRight 10, only 340 < x < 390 counts.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                if (length() > 0) {
                    clearListener?.onClearClicked()
                    // When the watcher is installed, this empty text also hides the icon and turns
                    // clearable off.
                    setText("")
                    requestFocus()
                    requestFocusFromTouch()
                }
            }
        }
        // The touch is always passed on, so cursor placement and focus handling still run.
        return super.onTouchEvent(event)
    }

    fun setClearButtonClickListener(listener: ClearButtonClickListener) {
        clearListener = listener
    }

    /**
     * A fun interface, so Kotlin callers may pass a lambda.
     */
    fun interface ClearButtonClickListener {
        fun onClearClicked()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        readAttributes(attrs)
        initClearIcon()
    }
}
