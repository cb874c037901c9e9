/*
 * Redirects typing from the host app into the discount panel's active field by implementing
 * InputView: input type, caps mode, inserts, deletes and Enter all act on that field. The
 * constructor wires the panel's back, finish, hide, show and focus listeners. When a field gains
 * focus, the keyboard mode is rebuilt from the field's imeOptions. Back and finish both restore
 * the presenter's pending invoice items into the keyboard. With no binding, queries return null
 * and actions do nothing.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.binding.KeyboardPanelBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.isViewVisible
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter

class DiscountComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val prismTouchPresenter: PrismTouchPresenter,
) : InputView {

    init {
        initBackListener()
        initFinishListener()
        initHideKeyboardView()
        initShowKeyboardView()
        initActiveFieldFocusChangeListener()
    }

    /**
     * The editor info is ignored; the type comes from the panel's active field, or null with no
     * binding.
     */
    override fun getInputType(currentInputEditorInfo: EditorInfo?): Int? {
        return softKeyboardView?.discountView?.activeFieldInputType
    }

    override fun getCursorCapsMode(inputType: Int): Int? {
        val currentField = softKeyboardView?.discountView?.activeField
        // Caps mode is derived from the active field's own contents rather than from the host
        // editor.
        return ViewUtils.getAutoCapsMode(currentField, inputType)
    }

    /**
     * Enter clears focus from the active field instead of inserting a line break.
     */
    override fun enterCharacter() {
        softKeyboardView?.discountView?.clearActiveFieldFocus()
    }

    override fun commitText(text: String) {
        softKeyboardView?.discountView?.insertCharacter(text)
    }

    override fun deleteCharacter() {
        softKeyboardView?.discountView?.deleteActiveCharacter()
    }

    fun initActiveFieldFocusChangeListener() {
        softKeyboardView?.discountView?.setActiveFieldFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Only the discount value field forces the keyboard to show; other fields just get
                // the mode update below.
                if (view.id == R.id.etDiscountValue) {
                    softKeyboard.showKeyboard()
                }
                // The mode combines the host editor's info with the focused field's imeOptions;
                // the cast assumes every focused field is an EditText.
                softKeyboard.setKeyboardMode(
                    softKeyboard.getKeyboardMode(softKeyboard.getCurrentInputEditorInfo()),
                    (view as EditText).imeOptions
                )
                // The view is redrawn so the new mode takes effect immediately.
                softKeyboard.updateKeyboardView()
            }
        }
    }

    fun initShowKeyboardView() {
        softKeyboardView?.discountView?.setShowKeyboardListener {
            softKeyboard.showKeyboard()
        }
    }

    fun hideDiscount() {
        softKeyboardView?.discountView?.hideView()
    }

    fun initHideKeyboardView() {
        softKeyboardView?.discountView?.setHideKeyboardListener {
            // Hiding closes every composer, not just the discount panel.
            softKeyboard.hideAllComposers()
        }
    }

    fun initFinishListener() {
        softKeyboardView?.discountView?.setFinishListener {
            // Finish and back (below) perform the same restore of pending invoice items.
            softKeyboard.setInvoiceItems(prismTouchPresenter.pendingInvoiceItems)
        }
    }

    fun initBackListener() {
        softKeyboardView?.discountView?.setBackListener {
            softKeyboard.setInvoiceItems(prismTouchPresenter.pendingInvoiceItems)
        }
    }

    fun isDiscountVisible(): Boolean {
        // A missing binding or view yields null, which `== true` maps to false.
        return softKeyboardView?.discountView?.isViewVisible() == true
    }
}
