/*
 * Connects the keyboard's shipping cost calculator panel to the host soft keyboard and a
 * repository. A tap on the fourth navigation icon opens the panel if the repository reports it
 * available, and otherwise opens login. While the panel is open, key presses reach its active
 * field through the InputView methods. Listeners set once at construction pass panel callbacks
 * (focus, back, copy, result, token errors, calculation outcomes) on to the soft keyboard or the
 * repository. A repository event stream can also open the panel, keeping skipInitKeyboard true for
 * three seconds, until the keyboard is destroyed.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.binding.ViewShippingCostCalculatorBinding
import app.ui.binding.KeyboardPanelBinding
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowShippingViewEvent
import app.util.Logger
import app.keyboard.presenter.ShippingCostRepository
import java.util.concurrent.TimeUnit

/**
 * With a null softKeyboardView, binding is null, no panel listeners are set and
 * isCalculatorVisible is false, but subscribeEvents still subscribes to show events.
 */
internal class ShippingCostComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val keyShippingCostPresenter: ShippingCostRepository
) : InputView {

    private val binding: ViewShippingCostCalculatorBinding? =
        softKeyboardView?.let { ViewShippingCostCalculatorBinding.bind(it.shippingCostCalculatorView) }

    /**
     * subscribeEvents runs last, so every panel listener is already set when a show event can
     * first reach showCalculator.
     */
    init {
        initClickListener()
        initBackListener()
        initActiveFieldListener()
        initInvalidTokenListener()
        initCopyListener()
        initCostResultListener()
        initHideKeyboardListener()
        initShowKeyboardListener()
        initCalculateSucceededListener()
        initCalculateFailedListener()
        subscribeEvents()
    }

    private fun initShowKeyboardListener() {
        softKeyboardView?.shippingCostCalculatorView?.setShowKeyboardListener {
            softKeyboard.showKeyboard()
        }
    }

    /**
     * False when the panel view is absent, so callers get a plain Boolean.
     */
    val isCalculatorVisible: Boolean
        get() {
            val calculator = softKeyboardView?.shippingCostCalculatorView
            return calculator != null && calculator.isVisible()
        }

    private fun handleInvalidToken(throwable: Throwable) {
        /*Only an InvalidTokenError is handled here*/
        if (throwable is InvalidTokenError) {
            softKeyboard.handleTokenExpired()
        }
    }

    /**
     * Logs the open and queues the height update before checking availability, so both happen even
     * when login is opened instead.
     */
    fun calculateShippingCost() {
        keyShippingCostPresenter.logMenuOpened()
        updateHeightAsync(binding?.shippingCostScrollContainer)
        // Uses 0 when there is no current keyboard; updateViewHeight sets this value again once
        // the posted update runs.
        SoftKeyboard.sharedHeight = softKeyboard.currentKeyboard?.height ?: 0
        if (keyShippingCostPresenter.isAvailable()) {
            keyShippingCostPresenter.enableShippingCostCalculator()
            showCalculator()
        } else {
            softKeyboard.openLogin("Keyboard shipping cost calculator")
        }
    }

    /**
     * prepareComposer runs before the panel is made visible and told to show the calculator.
     */
    private fun showCalculator() {
        softKeyboard.prepareComposer()
        softKeyboardView?.shippingCostCalculatorView?.show()
        softKeyboardView?.shippingCostCalculatorView?.showShippingCostCalculator()
    }

    private fun updateHeightAsync(view: View?) {
        // post queues the update on the view's UI thread, so it runs after this call returns; a
        // null view does nothing.
        view?.post { updateViewHeight(this, view) }
    }

    override fun commitText(text: String) {
        commitInput(text)
    }

    override fun deleteCharacter() {
        deleteInput()
    }

    override fun enterCharacter() {
        enterInput()
    }

    /**
     * Caps mode and input type come from the calculator's active field, not the host editor, so
     * they follow whichever calculator field has focus.
     */
    override fun getCursorCapsMode(inputType: Int): Int? {
        val input: EditText? = softKeyboardView?.shippingCostCalculatorView?.getActiveField()
        return ViewUtils.getAutoCapsMode(input, inputType)
    }

    override fun getInputType(currentInputEditorInfo: EditorInfo?): Int? {
        return softKeyboardView?.shippingCostCalculatorView?.getActiveFieldInputType()
    }

    private fun commitInput(inputText: String) {
        softKeyboardView?.shippingCostCalculatorView?.typeCharacter(inputText)
    }

    private fun deleteInput() {
        softKeyboardView?.shippingCostCalculatorView?.deleteCharacter()
    }

    private fun enterInput() {
        // Enter runs the focused field's IME action (next field, or done on the weight).
        (softKeyboardView?.shippingCostCalculatorView?.findFocus() as? EditText)?.let {
            // Masking with IME_MASK_ACTION drops the flag bits and leaves only the action id; if
            // the focused view is not an EditText, Enter does nothing.
            it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
    }

    private fun clearCalculator() {
        softKeyboardView?.shippingCostCalculatorView?.clearText()
    }

    private fun initCopyListener() {
        softKeyboardView?.shippingCostCalculatorView?.setCopyShippingCostListener {
            softKeyboard.onShippingCostCopied()
        }
    }

    private fun initHideKeyboardListener() {
        softKeyboardView?.shippingCostCalculatorView?.setHideKeyboardListener {
            softKeyboard.hideAllComposers()
        }
    }

    /**
     * Example: an event at t=0 shows the calculator on the main thread and sets skipInitKeyboard
     * true; about 3 s later hideShippingView sets it false. An error is logged and ends the
     * stream.
     */
    private fun subscribeEvents() {
        val disposable = keyShippingCostPresenter.observeShowShippingEvents()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(this::showShippingView)
            .delay(3, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe(
                this::hideShippingView,
                this::logShowEventError
            )
        // Kept in the keyboard's composite disposable, so it is disposed along with the keyboard's
        // other subscriptions.
        softKeyboard.compositeDisposable.add(disposable)
    }

    /**
     * Unlike calculateShippingCost, this path skips the availability check, the login fallback and
     * the height update.
     */
    private fun showShippingView(event: ShowShippingViewEvent) {
        softKeyboard.skipInitKeyboard = true
        keyShippingCostPresenter.enableShippingCostCalculator()
        showCalculator()
    }

    private fun hideShippingView(event: ShowShippingViewEvent) {
        softKeyboard.skipInitKeyboard = false
    }

    private fun logShowEventError(throwable: Throwable) {
        Logger.error(TAG, "Error in listenShowShippingViewEvent", throwable)
    }

    /**
     * Failed and succeeded calculations both go to the repository with the package name, which the
     * property's name suggests is empty when unknown.
     */
    private fun initCalculateFailedListener() {
        softKeyboardView?.shippingCostCalculatorView?.setOnCalculateShippingCostFailedListener { throwable, shippingProperty ->
            keyShippingCostPresenter.logCalculationFailed(throwable, shippingProperty, softKeyboard.packageNameOrEmpty)
        }
    }

    private fun initCalculateSucceededListener() {
        softKeyboardView?.shippingCostCalculatorView?.setOnCalculateShippingCostSucceededListener { shippingProperty, availableProvider ->
            keyShippingCostPresenter.logCalculationSucceeded(shippingProperty, availableProvider, softKeyboard.packageNameOrEmpty)
        }
    }

    /**
     * A cost result closes every composer, the same as the hide keyboard listener.
     */
    private fun initCostResultListener() {
        softKeyboardView?.shippingCostCalculatorView?.setCostResultListener {
            softKeyboard.hideAllComposers()
        }
    }

    private fun initActiveFieldListener() {
        softKeyboardView?.shippingCostCalculatorView?.setActiveFieldFocusChangeListener { v, hasFocus, refocused ->
            if (hasFocus) {
                // When refocused is true showKeyboard is skipped, but the mode below is still
                // reapplied.
                if (!refocused) {
                    softKeyboard.showKeyboard()
                }
                // The mode comes from the host editor's info, and the field's imeOptions are
                // passed with it so the Enter key matches that field.
                softKeyboard.setKeyboardMode(
                    softKeyboard.getKeyboardMode(softKeyboard.currentInputEditorInfo),
                    (v as EditText).imeOptions
                )
                softKeyboard.onActiveFieldFocused()
            }
        }
    }

    /**
     * Back from the panel refreshes the keyboard rather than hiding composers.
     */
    private fun initBackListener() {
        softKeyboardView?.shippingCostCalculatorView?.setBackButtonListener {
            softKeyboard.refreshKeyboard()
        }
    }

    private fun initInvalidTokenListener() {
        softKeyboardView?.shippingCostCalculatorView?.setInvalidTokenErrorListener {
            handleInvalidToken(it)
        }
    }

    private fun initClickListener() {
        softKeyboardView?.navIconFour?.setOnClickListener { calculateShippingCost() }
    }

    companion object {
        private val TAG = ShippingCostComposer::class.java.simpleName
        /**
         * Height = keyboard height + navigationState + graphic height − icon height. Example: 600
         * + 48 + 120 − 40 = 728 px. A missing keyboard counts as 0.
         */
        private fun updateViewHeight(composer: ShippingCostComposer, view: View) {
            SoftKeyboard.sharedHeight = composer.softKeyboard.currentKeyboard?.height ?: 0
            val containerHeight = composer.softKeyboard.currentKeyboard?.height ?: 0
            val layoutParams =
                view.layoutParams

            // If layoutParams is null, the height assignment is skipped.
            layoutParams?.height = containerHeight +
                    composer.softKeyboard.navigationState +
                    composer.softKeyboard.applicationContext.resources
                        .getDimensionPixelSize(
                            R.dimen.keyboard_panel_graphic_height
                        ) -
                    composer.softKeyboard.applicationContext.resources
                        .getDimensionPixelSize(
                            R.dimen.keyboard_panel_icon_height
                        )
            view.layoutParams = layoutParams
        }

    }
}
