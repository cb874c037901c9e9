/*
 * Light-styled input field whose right-hand clear icon erases the text on tap. The clearable flag
 * follows whether the icon is drawn. Construction reads the styleable flag first, then sets the
 * icon from the current text. When the flag is true, a TextWatcher then shows the icon for
 * non-empty text and hides it for empty text. Touches on the icon strip clear non-empty text and
 * notify an optional ClearButtonClickListener beforehand.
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

class ClearableLightTextInputEditText2 : LightTextInputEditText {
    private var clearIcon: Drawable? = null
    private var clearListener: ClearButtonClickListener? = null
    private var clearable = true
    /**
     * Set by readAttributes from index 0 of ClearableEditTextView, defaulting to true. Only the
     * value true installs the watcher.
     */
    private var showClearButton: Boolean? = true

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
        // The typed array is recycled straight after the single read, since it must not be used
        // after recycle.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ClearableEditTextView,
            0, 0
        )
        showClearButton = a.getBoolean(0, true)
        a.recycle()
    }

    fun addTextWatcher() {
        // Each call adds another listener, so it runs only from initClearIcon.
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
        // Covers text present before the watcher exists. Later edits are handled by
        // afterTextChanged.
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
            // Example: width 300, totalPaddingRight 50 and paddingRight 8 accept taps with 250 < x
            // < 292, the area of the right drawable.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                if (length() > 0) {
                    clearListener?.onClearClicked()
                    // With the watcher active, this empty text makes afterTextChanged hide the
                    // icon and set clearable to false.
                    setText("")
                    requestFocus()
                    requestFocusFromTouch()
                }
            }
        }
        // The touch is always handed on, so focus and cursor handling still happen after a clear.
        return super.onTouchEvent(event)
    }

    fun setClearButtonClickListener(listener: ClearButtonClickListener) {
        clearListener = listener
    }

    interface ClearButtonClickListener {
        fun onClearClicked()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        readAttributes(attrs)
        initClearIcon()
    }
}
