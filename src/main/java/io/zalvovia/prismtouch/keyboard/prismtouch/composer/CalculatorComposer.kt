/*
 * Manages the calculator panel inside the keyboard view: sizes it to the current keyboard height
 * plus the navigation offset, shows it in place of the invoice panels, and commits each calculator
 * result to the focused app. The constructor posts a height update and wires the result listener.
 * show() re-posts the height and wires the listener that returns to the normal keyboard. Every
 * view access goes through the nullable binding, so without one only the keyboard and tracking
 * calls take effect.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import app.ui.binding.KeyboardPanelBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter

class CalculatorComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val prismTouchPresenter: PrismTouchPresenter,
) {

    init {
        postHeightUpdate()
        initResultClickListener()
    }

    fun hideCalculator() {
        softKeyboardView?.calculatorView?.hideView()
    }

    fun postHeightUpdate() {
        // Sizing is deferred to the view's message queue rather than done immediately; inside the
        // lambda, `this` is the composer, not the view.
        softKeyboardView?.calculatorView?.post { updateViewHeight(this) }
    }

    fun initResultClickListener() {
        softKeyboardView?.calculatorView?.setOnResultClickListener {
            prismTouchPresenter.trackSendCalculatorResult(softKeyboard.packageNameOrEmpty)
            // A cursor position of 1 leaves the cursor just after the inserted result.
            softKeyboard.currentInputConnection?.commitText(it, 1)
        }
    }

    fun initShowKeyboardListener() {
        softKeyboardView?.calculatorView?.setShowKeyboardListener {
            hideCalculator()
            softKeyboard.refreshKeyboard()
        }
    }

    fun show() {
        postHeightUpdate()
        softKeyboard.prepareComposer()
        softKeyboardView?.calculatorView?.showView()
        softKeyboard.hideInvoicePanels()
        initShowKeyboardListener()
        prismTouchPresenter.trackCalculatorOpened(softKeyboard.packageNameOrEmpty)
    }

    companion object {
        private fun updateViewHeight(composer: CalculatorComposer) {
            val softKeyboard = composer.softKeyboard
            val keyboard = softKeyboard.currentKeyboard
            // With no current keyboard the base height is 0. For example, a keyboard height of 600
            // and a navigationState of 48 give the panel a height of 648.
            val mainKeyboardViewHeight = keyboard?.height ?: 0
            // The `!!` holds here because this runs only from a runnable posted through a non-null
            // binding, and the binding is an immutable val.
            ViewUtils.setViewHeight(
                composer.softKeyboardView!!.calculatorView,
                mainKeyboardViewHeight + softKeyboard.navigationState
            )
        }
    }
}
