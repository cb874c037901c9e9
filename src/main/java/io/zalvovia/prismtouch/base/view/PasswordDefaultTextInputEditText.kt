/*
 * An edit text for passwords that starts masked and switches between masked and plain text when
 * the end-side icon is tapped. setup runs from every constructor: it sets the password input type,
 * loads both icons and shows the reveal icon. onTouchEvent spots a release inside the icon area
 * and calls revealPassword or maskPassword. Each of those swaps the icon and the transformation
 * method together, so the two always match.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R

class PasswordDefaultTextInputEditText : DefaultTextInputEditText {

    private var showPasswordIcon: Drawable? = null
    private var hidePasswordIcon: Drawable? = null

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setup()
    }

    fun setup() {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        showPasswordIcon = ContextCompat.getDrawable(context, R.drawable.ic_password_mask)
        hidePasswordIcon = ContextCompat.getDrawable(context, R.drawable.ic_mask_password)

        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.x_100)
        showToggleIcon()
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The icon sits in the band between the plain right padding and the total right
            // padding, which also covers the drawable. For example, with width 500,
            // totalPaddingRight 80 and paddingRight 20, a release at x between 420 and 480 counts
            // as a tap on the icon.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                // The check compares against the shared singleton, so any other transformation
                // method counts as revealed and the tap masks the text again.
                if (transformationMethod == PasswordTransformationMethod.getInstance()) {
                    revealPassword()
                } else {
                    maskPassword()
                }
            }
        }

        // The event is always passed on, so the same tap still gets normal cursor and focus
        // handling.
        return super.onTouchEvent(event)
    }

    fun showToggleIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, showPasswordIcon, null)
    }

    fun revealPassword() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, hidePasswordIcon, null)
        // A null transformation shows the raw characters.
        transformationMethod = null
    }

    fun maskPassword() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, showPasswordIcon, null)
        transformationMethod = PasswordTransformationMethod.getInstance()
    }
}
