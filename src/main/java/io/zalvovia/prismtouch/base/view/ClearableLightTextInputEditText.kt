/*
 * Text input field with a right-hand clear icon that is shown at construction whatever the text
 * holds. No TextWatcher follows the content here. The icon changes only through showClearIcon and
 * hideClearIcon, which enterEditMode and exitEditMode call while enabling or disabling the field.
 * A tap on the icon area clears non-empty text, after first notifying an optional listener.
 */
package io.zalvovia.prismtouch.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R

class ClearableLightTextInputEditText : LightTextInputEditText {


    private var clearIcon: Drawable? = null
    private var clearListener: ClearButtonClickListener? = null
    private var clearable = true

    constructor(context: Context) : super(context) {
        initClearIcon()
    }

    private fun setClearableState(isClearable: Boolean) {
        this.clearable = isClearable
    }

    fun hideClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        setClearableState(false)
    }


    fun initClearIcon() {
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear)
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.clear_icon_padding)
        // The icon is shown without checking the text. On empty text it is visible, but a tap does
        // nothing because of the length check in onTouchEvent.
        showClearIcon()
    }

    fun showClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
        setClearableState(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (clearIcon != null && event.action == MotionEvent.ACTION_UP && clearable) {
            // Accepts x strictly between width - totalPaddingRight and width - paddingRight, which
            // is the strip the right drawable occupies.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                if (length() > 0) {
                    clearListener?.onClearClicked()
                    // The icon stays visible after clearing, since nothing here reacts to the text
                    // change.
                    setText("")
                    requestFocus()
                    requestFocusFromTouch()
                }
            }

        }
        // The event always continues to the superclass, so normal editing touches still work.
        return super.onTouchEvent(event)
    }

    fun setClearButtonClickListener(listener: ClearButtonClickListener) {
        clearListener = listener
    }

    /**
     * A plain interface, so Kotlin callers need an object expression rather than a lambda.
     */
    interface ClearButtonClickListener {
        fun onClearClicked()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initClearIcon()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initClearIcon()
    }

    /**
     * Edit mode makes the field editable and offers the clear icon.
     */
    fun enterEditMode() {
        isEnabled = true
        showClearIcon()
    }

    /**
     * Outside edit mode the field is read-only and shows no clear icon.
     */
    fun exitEditMode() {
        isEnabled = false
        hideClearIcon()
    }
}
