/*
 * Lets the user view and edit a default shipping weight in one text field, switching between a
 * read-only view mode and an edit mode through overridden hooks. Subscriptions set up at
 * construction run on the CREATE lifecycle event. One inflates the layout and toolbar and puts the
 * screen into view mode; the other fills the field with the presenter's stored weight. Both stop
 * at DESTROY. A toggle request validates the field, stores its text through the presenter,
 * confirms with a toast and returns to view mode, while comparing the field with the stored weight
 * decides whether changes are unsaved.
 */
package io.zalvovia.prismtouch.settings.shipping.composer

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.binding.TextInputBinding
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import javax.inject.Inject
import shipping.settings.ShippingWeightViewModel
import app.ui.getText
import app.util.Logger
import app.util.SpanTextHelper

class ShippingWeightActivity : Hilt_ShippingWeightActivity() {

    /**
     * Assigned only in inflateBinding, so reading it before the CREATE event throws
     * UninitializedPropertyAccessException, and it stays unassigned if the themed inflater is
     * null.
     */
    lateinit var binding: TextInputBinding

    @Inject
    lateinit var shippingWeightPresenter: ShippingWeightViewModel

    /**
     * Runs during construction, so the CREATE subscriptions exist before the event fires; the
     * create subscription is registered first because showWeight reads binding, which only
     * onCreateEvent assigns.
     */
    init {
        subscribeToCreateEvent()
        subscribeToWeightValue()
        bindEvents()
    }

    /**
     * Mirrors onEditModeExited exactly for the up arrow, the three buttons and the field's enabled
     * state.
     */
    override fun onEditModeShown() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        hide(binding.closeButton)
        show(binding.helpButton)
        show(binding.backButton)
        binding.inputField.isEnabled = true
        binding.inputField.requestFocus()
    }

    /**
     * Only records the cancellation with the presenter; it resets no view state itself.
     */
    override fun onEditModeExit() {
        shippingWeightPresenter.trackUpdateCancelled()
    }

    /**
     * Discards typed text by rewriting the field from the stored weight, e.g. a stored 2.5 shows
     * as "2.5"; setupToolbar and onSaveSuccess also call this directly.
     */
    override fun onEditModeExited() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        show(binding.closeButton)
        hide(binding.helpButton)
        hide(binding.backButton)
        binding.inputField.isEnabled = false
        binding.inputLayout.error = null
        binding.inputLayout.isErrorEnabled = false
        binding.inputField.setText(shippingWeightPresenter.getDefaultWeight().toString())
        binding.inputField.clearFocus()
    }

    fun subscribeToCreateEvent() {
        // Bind create event
        compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { bundle -> onCreateEvent(bundle) })
    }

    /**
     * getWeightValue ignores the bundle, so each CREATE shows the presenter's current default
     * weight; errors and completion are only logged.
     */
    fun subscribeToWeightValue() {
        // Bind weight text value
        compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map { bundle -> getWeightValue(bundle) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ showWeight(it) }, { logTextChangeError(it) }, { logTextChangeComplete() }))
    }

    private fun onCreateEvent(bundle: Bundle?) {
        inflateBinding()
        setupToolbar()
    }

    /**
     * With a null themed inflater nothing is inflated or set as content, and binding stays
     * unassigned.
     */
    fun inflateBinding() {
        ViewUtils.createThemedInflater(this)?.let {
            binding = TextInputBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    /**
     * Must follow inflateBinding; it ends by forcing view mode so the screen starts read-only with
     * the stored weight.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        onEditModeExited()
    }

    private fun getWeightValue(bundle: Bundle?): Double {
        return shippingWeightPresenter.getDefaultWeight()
    }

    /**
     * A null weight would appear in the field as the text "null".
     */
    private fun showWeight(weight: Double?) {
        binding.inputField.setText(weight.toString())
    }

    private fun logTextChangeError(e: Throwable) {
        Logger.logError(TAG, "Error in text change of shipping weight field", e)
    }

    private fun logTextChangeComplete() {
        Logger.log(TAG, "Complete in text change of shipping weight field")
    }

    /**
     * Passes the field's raw string, not a parsed number, to the presenter.
     */
    private fun onWeightTextChanged(weight: String) {
        shippingWeightPresenter.setDefaultWeight(weight)
    }

    private fun onSaveSuccess(weight: String) {
        shippingWeightPresenter.trackUpdateSucceeded(weight)
        onEditModeExited()
        ViewUtils.showShortToast(this, getString(R.string.shipping_weight_save_success))
    }

    private fun logSaveError(e: Throwable) {
        Logger.logError(TAG, "Error in saving of shipping weight field", e)
    }

    private fun logSaveComplete() {
        Logger.log(TAG, "Complete in saving of shipping weight field")
    }

    /**
     * Acts as the filter in onToggleRequested: a false validation result drops the item, so
     * nothing is saved.
     */
    private fun isValid(valid: Boolean): Boolean {
        return valid
    }

    /**
     * The Boolean argument is ignored; it exists only to fit the map step.
     */
    private fun getFieldText(it: Boolean): String {
        return getText(binding.inputField)
    }

    /**
     * Compares text forms, so "2.50" against a stored 2.5 (shown as "2.5") counts as unsaved
     * although the values are equal.
     */
    override fun hasUnsavedChanges(): Boolean {

        return binding.inputField.text.toString() != shippingWeightPresenter.getDefaultWeight().toString()
    }

    /**
     * Only null or empty text is rejected; non-numeric text passes. A failure records a failed
     * update and shows the error, while success clears any earlier error.
     */
    fun validateInput(): Boolean {
        val weightText = binding.inputField.text

        if (weightText.isNullOrEmpty()) {
            shippingWeightPresenter.trackUpdateFailed()
            binding.inputLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.shipping_weight_error))
            binding.inputLayout.isErrorEnabled = true

            return false
        }

        binding.inputLayout.error = null
        binding.inputLayout.isErrorEnabled = false

        return true
    }

    override fun getPrimaryView(): View {
        return binding.backButton
    }

    override fun getSecondaryView(): View {
        return binding.closeButton
    }

    override fun getTertiaryView(): View {
        return binding.helpButton
    }

    /**
     * validateInput runs eagerly while just() is built. Valid input stores the text, then
     * onSaveSuccess gets the same text; invalid input makes the stream complete empty, so only
     * logSaveComplete runs.
     */
    override fun onToggleRequested() {
        compositeDisposable.add(io.reactivex.Observable.just(validateInput())
                .filter { this.isValid(it) }
                .map { getFieldText(it) }
                .doOnNext { onWeightTextChanged(it) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ onSaveSuccess(it) }, { logSaveError(it) }, { logSaveComplete() }))
    }

    /**
     * The up arrow finishes the activity without consulting hasUnsavedChanges.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG: String = ShippingWeightActivity::class.java.simpleName
    }
}
