/*
 * Shows a custom price keypad in a PopupWindow that takes the soft keyboard's place, sized to the
 * height the keyboard was measured at. show() registers a global layout listener, focuses the
 * EditText and asks the input method to open. The listener compares the window's visible frame
 * with the screen height to find the keyboard height, then resizes the popup and opens any
 * deferred show. When the keyboard is later seen closing, or hidePopup() is called, the listener
 * is removed and a slide-down animation dismisses the popup when it ends.
 */
package io.zalvovia.prismtouch.keyboard.price.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Insets
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.annotation.RequiresApi
import app.extensions.getWindowManager
import app.ui.AnimationListenerAdapter
import app.util.ImageHelper
import io.zalvovia.prismtouch.R

class PriceKeyboardPopup(
    private val rootView: View,
    private val editText: EditText,
    private val onFormulaChangedListener: (String) -> Unit,
    private val onResultChangedListener: (String) -> Unit,
    private val onFinishedListener: () -> Unit
) {
    /**
     * Last measured keyboard height in pixels, written only by the layout listener.
     */
    private var keyboardHeight = 0

    private val popupWindow = PopupWindow(rootView.context)

    /**
     * Set by showOrDefer when show() runs before the keyboard is up; the layout listener consumes
     * it once a keyboard height is known.
     */
    private var showPending = false

    /**
     * Keyboard state as last seen by the layout listener; only a change from shown to hidden
     * triggers hidePopup.
     */
    private var keyboardShown = false

    private val globalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = computeScreenHeight()

            // Example: screen height 2200 and visible frame from 0 to 1300 give 900, which passes
            // the check below and becomes the popup height.
            val keypadHeight = screenHeight - (rect.bottom - rect.top)

            // A visible frame more than 100px shorter than the screen means the soft keyboard is up
            if (keypadHeight > 100) {
                keyboardHeight = keypadHeight
                // -1 is the value of MATCH_PARENT, the same full width set in setupPopupWindow.
                popupWindow.width = -1
                popupWindow.height = keyboardHeight
                keyboardShown = true

                if (showPending) {
                    showPopupWindow()
                    showPending = false
                }
            } else if (keyboardShown) {
                // Runs only on the change from shown to hidden, so repeated layouts with no
                // keyboard don't call hidePopup again.
                keyboardShown = false
                hidePopup()
            }
        }
    }

    private val slideDownAnimation: Animation by lazy {
        val animation = AnimationUtils.loadAnimation(
            rootView.context,
            R.anim.slide_down
        )

        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                // The popup is dismissed only when the slide has finished, so isPopupShowing stays
                // true while it animates.
                popupWindow.dismiss()
            }
        })

        animation
    }

    companion object {}

    init {
        setupPopupWindow()
    }

    private fun createKeyboardView(): PriceKeyboardView {
        return PriceKeyboardView(rootView.context).apply {
            rootView.context.apply {
                setBackgroundColor(ImageHelper.getThemeAttrData(rootView.context, R.attr.box))
                setOnFormulaChangedListener(onFormulaChangedListener)
                setOnResultChangedListener(onResultChangedListener)
                setOnFinishedListener(onFinishedListener)
            }
        }
    }

    fun hidePopup() {
        if (!isPopupShowing()) {
            return
        }

        // Removing the listener first keeps the keyboard-closed branch from calling hidePopup
        // again while the animation runs.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

        val animation = slideDownAnimation
        animation.let {
            popupWindow.contentView.startAnimation(it)
        }
    }

    private fun computeScreenHeight(): Int {
        // Android 11 and later measure through current window metrics; older versions use the
        // default display metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            computeScreenHeightApi30()
        } else {
            computeScreenHeightLegacy()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun computeScreenHeightApi30(): Int {
        val display = rootView.context.getWindowManager().getCurrentWindowMetrics()
        // Insets are taken ignoring visibility, so system bar space is subtracted even while the
        // bars are hidden.
        val insets: Insets = display.getWindowInsets().getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        return display.bounds.height() - insets.top - insets.bottom
    }

    private fun computeScreenHeightLegacy(): Int {
        val displayMetrics = DisplayMetrics()
        rootView.context.getWindowManager().getDefaultDisplay()?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }


    private fun setupPopupWindow() {
        popupWindow.apply {
            // Gives the window a drawable with no bitmap as its background.
            setBackgroundDrawable(BitmapDrawable(rootView.context.resources, null as Bitmap?))
            contentView = createKeyboardView()
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // Used as the height until the layout listener measures the real keyboard.
            height = rootView.context.resources.getDimensionPixelSize(R.dimen.default_keypad_height)
        }
    }

    fun isPopupShowing(): Boolean {
        return popupWindow.isShowing
    }

    /**
     * Passes the value as decimal text to PriceKeyboardView.setText, which starts a new formula
     * and notifies both listeners.
     */
    fun setResultValue(value: Long) {
        (popupWindow.contentView as PriceKeyboardView).setText(value.toString())
    }

    fun show() {
        // Removing before adding keeps a single registration when show() is called again.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        if (keyboardShown) {
            showPopupWindow()
        } else {
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            showOrDefer()
            val imm = rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
        // Runs the listener at once, so a keyboard that is already up is measured and a pending
        // show can open straight away.
        rootView.viewTreeObserver.dispatchOnGlobalLayout()
    }

    private fun showPopupWindow() {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }

    private fun showOrDefer() {
        if (keyboardShown) {
            showPopupWindow()
        } else {
            showPending = true
        }
    }
}
