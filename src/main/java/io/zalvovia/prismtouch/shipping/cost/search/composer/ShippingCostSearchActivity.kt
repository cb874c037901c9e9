/*
 * Lets the user enter a shipping origin, destination and weight, suggests addresses while they
 * type, and opens a result screen with the chosen values. Each address field keeps the picked
 * Address in its view tag. Typing clears that tag, and only a suggestion tap or a location-picker
 * result sets it again, so validation fails until an address is picked. Text changes flow through
 * a debounced Rx chain to the presenter's address search, whose results fill a list under the
 * field or show a helper error. A one-shot prefilled flag per field makes that chain ignore the
 * text event caused by code setting the text.
 */
package io.zalvovia.prismtouch.shipping.cost.search.composer

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScreenBinding
import ui.textValue
import app.shipping2.ShippingCostCalculator
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingProperty
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.zalvovia.prismtouch.settings.shipping.view.ShippingAddressAdapter
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultExtra
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.util.Logger
import app.util.SpanTextHelper

/**
 * Every Rx chain is wired in init, before onCreate runs, and waits for Event.CREATE; each one ends
 * at Event.DESTROY and is also kept in compositeDisposable.
 */
@AndroidEntryPoint
class ShippingCostSearchActivity : Hilt_ShippingCostSearchActivity() {

    /**
     * Raised by initDestinationText just before code changes the destination text;
     * isDestinationInvalid reads and resets it so that exactly one resulting text event is
     * ignored.
     */
    private var destinationPrefilled = false
    /**
     * Same one-shot flag for the origin field, also raised by initShippingOriginAdapter so the
     * initial value emitted when the origin chain subscribes is skipped.
     */
    private var originPrefilled = false
    @Inject
    lateinit var prismTouchPresenter: PrismTouchPresenter
    /**
     * Assigned only in setupBinding on CREATE; if the themed inflater is null it stays unset and
     * any later read throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormScreenBinding
    /**
     * Lazy so binding is read on first use, which must come after setupBinding; inputText2 holds
     * the origin input and inputText the destination input.
     */
    private val shippingOriginField by lazy { binding.inputText2.getEditText() }
    private val shippingOriginContainer by lazy { binding.inputText2.getEditTextContainer() }
    private val shippingDestinationField by lazy { binding.inputText.getEditText() }
    private val shippingDestinationContainer by lazy { binding.inputText.getEditTextContainer() }

    /**
     * Holds the EditText that currently has focus, or null once it loses focus.
     */
    private var focusedField: EditText? = null

    /**
     * Shared by both address fields; on gaining focus it records the field and lets onFieldFocused
     * decide which map button to show.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            // as? yields null when the focused view is not an EditText.
            focusedField = view as? EditText
            onFieldFocused(view)
        } else {
            focusedField = null
        }
    }

    /**
     * Chains are built here but do work only once CREATE is emitted; subscribeSetupTrigger is
     * listed first because the later chains read binding when CREATE reaches them.
     */
    init {
        subscribeSetupTrigger()
        subscribeWeightRefresh()
        subscribeOriginSearch()
        subscribeDestinationSearch()
        subscribeLocationPickerResults()
        subscribeSearchClicks()
        subscribeOriginMapClicks()
        subscribeDestinationMapClicks()
        subscribeLocationPermission()
    }

    /**
     * Recast on each read; null until the adapter is installed, so the ?. calls made on it before
     * then do nothing.
     */
    private val destinationAddressAdapter
        get() = binding.suggestionList.adapter as? ShippingAddressAdapter

    private val originAddressAdapter
        get() = binding.list2.adapter as? ShippingAddressAdapter

    /**
     * The picked origin lives in the field's tag; a null or non-Address tag yields Address.empty.
     */
    val originAddress: Address
        get() = shippingOriginField.tag as? Address ?: Address.empty

    val destinationAddress: Address
        get() = shippingDestinationField.tag as? Address ?: Address.empty

    /**
     * Raw text of the weight input, passed unparsed to the result screen; it may be blank, which
     * validateWeight catches.
     */
    val weight: String
        get() = binding.lightInput.textValue()

    /**
     * The flag must be raised before setText: setText fires afterTextChanged synchronously, and
     * the flag makes the origin chain skip that event instead of clearing the tag just set.
     */
    fun initOriginText(text: String) {
        originPrefilled = true
        shippingOriginField.setText(text)
    }

    fun initDestinationText(text: String) {
        destinationPrefilled = true
        shippingDestinationField.setText(text)
    }

    /**
     * Places the caret after the last character; a null text counts as length 0.
     */
    fun moveCursorToEndOrigin() {
        shippingOriginField.setSelection(shippingOriginField.text?.length ?: 0)
    }

    fun moveCursorToEndDestination() {
        shippingDestinationField.setSelection(shippingDestinationField.text?.length ?: 0)
    }

    /**
     * If createThemedInflater returns null, nothing is inflated and the content view is not set.
     */
    private fun setupBinding() {
        ViewUtils.createThemedInflater(this)?.let {
            binding = FormScreenBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun isOriginPrefilled(): Boolean {
        return originPrefilled
    }

    fun setOriginTag(address: Address?) {
        shippingOriginField.tag = address
    }

    fun setWeightText() {
        // Fills the weight input with the presenter's shipping cost limit as text, once per
        // CREATE.
        binding.lightInput.setText(prismTouchPresenter.getShippingCostLimit().toString())
    }

    /**
     * Runs in the origin chain before it subscribes to text events, so setText here reaches no
     * listener of that chain. The flag therefore stays true and swallows the initial value emitted
     * on subscription. A saved origin becomes both tag and text only when the field is still
     * blank.
     */
    fun initShippingOriginAdapter() {
        // Skips the initial text event of the origin field
        originPrefilled = true
        if (prismTouchPresenter.getShippingOriginAddress().isNotEmpty() &&
            shippingOriginField.textValue().isBlank()
        ) {
            setOriginTag(prismTouchPresenter.getShippingOriginAddress().address)
            // Falls back to empty text when the saved address has no address string.
            initOriginText(prismTouchPresenter.getShippingOriginAddress().address?.address ?: "")
        }

        // Tapping a suggestion closes the list, stores the address as the tag and shows its
        // formatted text; initOriginText raises the flag so the resulting text event does not wipe
        // the tag.
        binding.list2.adapter = ShippingAddressAdapter { address ->
            // Track
            prismTouchPresenter.trackCekOngkirDashboard(
                address.address ?: "", address.id ?: "", "Origin")

            hideOriginResults()
            setOriginTag(address)
            initOriginText(ShippingCostCalculator.formatAddress(address))

            // Move cursor to end
            shippingOriginField.post { moveCursorToEndOrigin() }
        }

        binding.list2.layoutManager = LinearLayoutManager(this)

        // Set on focus listener
        shippingOriginField.onFocusChangeListener = focusChangeListener
    }

    /**
     * Hides the helper error first so the list and the error are never shown together.
     */
    fun showOriginResults(addresses: List<Address>) {
        hideOriginErrorAndResults()
        binding.list2.show()
        originAddressAdapter?.setItems(addresses)
    }

    /**
     * Empties the adapter as well as hiding the list, so stale suggestions do not come back on the
     * next show.
     */
    fun hideOriginResults() {
        originAddressAdapter?.clearItems()

        hideOriginErrorAndResults()
        binding.list2.hide()
    }

    fun hideOriginErrorAndResults() {
        binding.helperText2.hide()
        binding.list2.hide()
    }

    /**
     * Swaps the list for the helper text and restores the submit button; the caller sets the
     * message afterwards.
     */
    fun showOriginError() {
        hideOriginErrorAndResults()
        binding.helperText2.show()
        binding.submitButton.showContent()
    }

    fun isDestinationPrefilled(): Boolean {
        return destinationPrefilled
    }

    fun setDestinationTag(address: Address?) {
        shippingDestinationField.tag = address
    }

    /**
     * Unlike the origin setup it does not raise destinationPrefilled, so the initial empty-text
     * event passes isDestinationInvalid, clears the tag and is then dropped by the blank filter.
     */
    fun initShippingDestinationAdapter() {
        binding.suggestionList.adapter = ShippingAddressAdapter { address ->
            // Track
            prismTouchPresenter.trackCekOngkirDashboard(
                    address.address ?: "", address.id ?: "", "Destination"
            )

            hideDestinationResults()
            setDestinationTag(address)
            initDestinationText(ShippingCostCalculator.formatAddress(address))

            // Move cursor to end
            shippingDestinationField.post { moveCursorToEndDestination() }
        }
        binding.suggestionList.layoutManager = LinearLayoutManager(this)

        // Set on focus listener
        shippingDestinationField.onFocusChangeListener = focusChangeListener
    }

    fun showDestinationResults(addresses: List<Address>) {
        hideDestinationErrorAndResults()
        binding.suggestionList.show()
        destinationAddressAdapter?.setItems(addresses)
    }

    fun hideDestinationResults() {
        destinationAddressAdapter?.clearItems()

        hideDestinationErrorAndResults()
        binding.suggestionList.hide()
    }

    fun hideDestinationErrorAndResults() {
        binding.helperText.hide()
        binding.suggestionList.hide()
    }

    fun showDestinationError() {
        hideDestinationErrorAndResults()
        binding.helperText.show()
        binding.submitButton.showContent()
    }

    /**
     * icon2 is the origin map button and inputIcon the destination one.
     */
    fun hideMapButtons() {
        binding.icon2.hide()
        binding.inputIcon.hide()
    }

    /**
     * Clears both the helper text under the list and the container's inline error set by
     * validateDestination; each is touched only when it is actually on.
     */
    fun clearDestinationError() {
        if (binding.helperText.isVisible()) {
            binding.helperText.hide()
        }

        if (shippingDestinationContainer.isErrorEnabled) {
            shippingDestinationContainer.error = null
            shippingDestinationContainer.isErrorEnabled = false
        }
    }

    fun clearOriginError() {
        if (binding.helperText2.isVisible()) {
            binding.helperText2.hide()
        }

        if (shippingOriginContainer.isErrorEnabled) {
            shippingOriginContainer.error = null
            shippingOriginContainer.isErrorEnabled = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Inflates the layout and sets up the toolbar when CREATE arrives.
     */
    private fun subscribeSetupTrigger() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                setupBinding()
                setupToolbar()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * The click stream starts only after CREATE, since RxView.clicks needs the inflated inputIcon.
     */
    private fun subscribeDestinationMapClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.inputIcon) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onDestinationMapClicked() }
        compositeDisposable.add(disposable)
    }

    private fun subscribeOriginMapClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.icon2) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onOriginMapClicked() }
        compositeDisposable.add(disposable)
    }

    /**
     * isFormValid runs on every click and shows field errors; only clicks on a fully valid form
     * reach onSearchClicked.
     */
    private fun subscribeSearchClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.submitButton) }
            .filter { isFormValid() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onSearchClicked() }
        compositeDisposable.add(disposable)
    }

    private fun subscribeWeightRefresh() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { setWeightText() }
        compositeDisposable.add(disposable)
    }

    // #region - Origin address
    private fun subscribeOriginSearch() {
        // Per origin text event: update the map icon, drop code-made edits, reset tag and results,
        // wait for 1000 ms of quiet, skip blank text, show progress, then search. Typing J, Ja,
        // Jak within one second gives a single search for Jak. switchMap drops an earlier search
        // still running when a newer query arrives.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { initShippingOriginAdapter() }
            .flatMap { RxTextView.afterTextChangeEvents(shippingOriginField) }
            .doOnNext { event ->
                if (event.editable().toString().isBlank() && shippingOriginField.hasFocus()) {
                    // The map icon shows only while the field is empty and focused.
                    binding.icon2.show()
                } else {
                    binding.icon2.hide()
                }
            }
            .filter { isOriginInvalid() }
            .doOnNext {
                // A user edit makes any picked address stale, so results, error and tag are
                // cleared before the debounce; validateOrigin fails until a new pick.
                hideOriginResults()
                clearOriginError()
                setOriginTag(null)
            }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map { it.editable().toString() }
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.inputText2.showProgress() }
            .observeOn(Schedulers.io())
            .switchMap { query ->
                prismTouchPresenter.searchAddresses(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .onErrorResumeNext { error: Throwable ->
                        showOriginSearchError(error)
                        // After showOriginSearchError has shown the message, an empty list stands
                        // in for the result; the isNotEmpty filter below drops it, so a failed
                        // search does not end the outer chain.
                        Observable.just(ArrayList<Address>())
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { showOriginSearchSuccess(it) },
                { showOriginSearchError(it) },
                { Logger.debug(TAG, "Complete in shipping origin")
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Hides the map icon and progress, clears the inline error, then lists the addresses.
     */
    fun showOriginSearchSuccess(addresses: List<Address>) {
        binding.icon2.hide()
        binding.inputText2.hideProgress()
        shippingOriginContainer.error = null
        shippingOriginContainer.isErrorEnabled = false

        // Show results
        showOriginResults(addresses)
    }

    /**
     * Maps the error type to a helper message, and only ResultEmptyError also drops the tag.
     * Reached both from the per-search fallback and from the subscriber's error handler.
     */
    fun showOriginSearchError(error: Throwable) {
        Logger.error(TAG, "Error while search shipping origin", error)

        // If there is error
        binding.inputText2.hideProgress()
        showOriginError()

        when (error) {
            is ResultEmptyError -> {
                binding.helperText2.setText(getString(R.string.shipping_origin_error_empty))
                setOriginTag(null)
            }
            is NetworkError -> binding.helperText2.setText(
                getString(R.string.shipping_search_error_no_network)
            )
            is NoInternetError -> binding.helperText2.setText(
                getString(R.string.shipping_search_error_no_internet)
            )
            else -> binding.helperText2.setText(
                getString(R.string.shipping_origin_error_unknown)
            )
        }
    }

    /**
     * Returns false exactly once after the flag was raised and resets it; every other text event
     * returns true and passes the filter.
     */
    fun isOriginInvalid(): Boolean {
        if (isOriginPrefilled()) {
            originPrefilled = false
            return false
        }

        return true
    }
    // #endregion - Origin address

    // #region - Destination address
    private fun subscribeDestinationSearch() {
        // Mirrors subscribeOriginSearch for the destination field, using inputIcon, helperText and
        // suggestionList.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { initShippingDestinationAdapter() }
            .flatMap { RxTextView.afterTextChangeEvents(shippingDestinationField) }
            .doOnNext { event ->
                if (event.editable().toString().isBlank() && shippingDestinationField.hasFocus()) {
                    binding.inputIcon.show()
                } else {
                    binding.inputIcon.hide()
                }
            }
            .filter { isDestinationInvalid() }
            .doOnNext {
                // Clears the stale destination pick before the debounce, so validateDestination
                // fails until a new pick.
                hideDestinationResults()
                clearDestinationError()
                setDestinationTag(null)
            }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map { it.editable().toString() }
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.inputText.showProgress() }
            .observeOn(Schedulers.io())
            .switchMap { query ->
                prismTouchPresenter.searchAddresses(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .onErrorResumeNext { error: Throwable ->
                        showDestinationSearchError(error)
                        // Empty fallback after the error message is shown; filtered out below so
                        // the chain keeps listening.
                        Observable.just(ArrayList<Address>())
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { showDestinationSearchSuccess(it) },
                { showDestinationSearchError(it) },
                { Logger.debug(TAG, "Complete in shipping destination") }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Same mapping as the origin handler, with destination messages.
     */
    fun showDestinationSearchError(error: Throwable) {
        Logger.error(TAG, "Error while search shipping destination", error)

        // If there is error
        binding.inputText.hideProgress()
        showDestinationError()

        when (error) {
            is ResultEmptyError -> {
                binding.helperText.setText(getString(R.string.shipping_search_error_empty))
                setDestinationTag(null)
            }
            is NetworkError -> binding.helperText.setText(
                getString(R.string.shipping_search_error_no_network)
            )
            is NoInternetError -> binding.helperText.setText(
                getString(R.string.shipping_search_error_no_internet)
            )
            else -> binding.helperText.setText(
                getString(R.string.shipping_search_error_unknown)
            )
        }
    }

    fun showDestinationSearchSuccess(addresses: List<Address>) {
        Logger.debug(TAG, "Succeeded in shipping destination")
        binding.inputIcon.hide()
        binding.inputText.hideProgress()
        shippingDestinationContainer.error = null
        shippingDestinationContainer.isErrorEnabled = false

        // Show results
        showDestinationResults(addresses)
    }

    /**
     * The source string tells onLocationPicked which field the picked location belongs to.
     */
    fun onDestinationMapClicked() {
        // Track
        prismTouchPresenter.trackDestinationPickerFromDashboard()
        openLocationPicker("dashboard_shipping_cost_destination")
    }

    fun onOriginMapClicked() {
        // Track
        prismTouchPresenter.trackOriginPickerFromDashboard()
        openLocationPicker("dashboard_shipping_cost_origin")
    }

    /**
     * Reached only after isFormValid passed; passes both tagged addresses and the raw weight text.
     */
    fun onSearchClicked() {
        ShippingCostResultActivity.start(this, ShippingCostResultExtra(
            originAddress, destinationAddress, weight
        ))
    }

    /**
     * Same one-shot consumption as isOriginInvalid, for destinationPrefilled.
     */
    fun isDestinationInvalid(): Boolean {
        if (isDestinationPrefilled()) {
            destinationPrefilled = false
            return false
        }
        return true
    }

    fun isFormValid(): Boolean {
        // Every check runs so that all field errors are shown
        val weightValid = validateWeight()
        val destinationValid = validateDestination()
        val originValid = validateOrigin()
        // A blank weight plus a typed but unpicked origin gives false, with errors shown on both
        // fields.
        return weightValid && destinationValid && originValid
    }

    /**
     * Checks only for blank text. On failure it tracks the attempt with the current values and
     * sets the inline error; on success it clears that error.
     */
    fun validateWeight(): Boolean {
        // Have shipping weight
        if (binding.lightInput.textValue().isBlank()) {
            prismTouchPresenter.trackEmptyWeightFailure(
                ShippingProperty(
                    weight,
                    originAddress.address,
                    destinationAddress.address
                )
            )

            binding.inputLayout.error = SpanTextHelper.applyDefaultFont(
                this,
                getString(R.string.error_weight_not_set)
            )
            binding.inputLayout.isErrorEnabled = true
            return false
        } else {
            binding.inputLayout.error = null
            binding.inputLayout.isErrorEnabled = false
        }

        return true
    }

    /**
     * Hides both icons, then shows the origin one only when its field is empty, so at most one map
     * icon is visible.
     */
    fun updateOriginMapVisibility() {
        hideMapButtons()

        if (shippingOriginField.textValue().isBlank()) {
            binding.icon2.show()
        }
    }

    fun updateDestinationMapVisibility() {
        hideMapButtons()

        if (shippingDestinationField.textValue().isBlank()) {
            binding.inputIcon.show()
        }
    }

    /**
     * Text alone is not enough: typing clears the tag, so the address must come from a suggestion
     * or the location picker.
     */
    fun validateDestination(): Boolean {
        val text: String = shippingDestinationField.textValue()
        val address: Address = destinationAddress

        // Only valid when the text is not blank and the address is not empty
        val valid = !text.isBlank() && !address.isEmpty()

        // The failed attempt is tracked with the current values before the inline error is set.
        return if (!valid) {
            prismTouchPresenter.trackDestinationNotSuggestedFailure(
                ShippingProperty(
                    weight,
                    originAddress.address,
                    destinationAddress.address
                )
            )

            shippingDestinationContainer.error = SpanTextHelper.applyDefaultFont(
                this,
                getString(R.string.error_shipping_destination_not_set)
            )
            shippingDestinationContainer.isErrorEnabled = true
            false
        } else {
            shippingDestinationContainer.error = null
            shippingDestinationContainer.isErrorEnabled = false
            true
        }
    }

    /**
     * Same check and tracking for the origin field.
     */
    fun validateOrigin(): Boolean {
        val text: String = shippingOriginField.textValue()
        val address: Address = originAddress

        // Only valid when the text is not blank and the address is not empty
        val valid = !text.isBlank() && !address.isEmpty()

        return if (!valid) {
            prismTouchPresenter.trackOriginNotSuggestedFailure(
                ShippingProperty(
                    weight,
                    originAddress.address,
                    destinationAddress.address
                )
            )

            shippingOriginContainer.error = SpanTextHelper.applyDefaultFont(
                this,
                getString(R.string.error_shipping_origin_not_set)
            )
            shippingOriginContainer.isErrorEnabled = true
            false
        } else {
            shippingOriginContainer.error = null
            shippingOriginContainer.isErrorEnabled = false
            true
        }
    }
    // #endregion - Destination address

    // #region - Location picker
    private fun subscribeLocationPickerResults() {
        // The presenter emits picker results, and each is routed to a field on the main thread.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMap { prismTouchPresenter.getLocationPickerEvents() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { locationPickerEvent -> onLocationPicked(locationPickerEvent) }
        compositeDisposable.add(disposable)
    }

    private fun subscribeLocationPermission() {
        // On each CREATE it asks for fine and coarse location with the rationale text; the emitted
        // result is not consumed here.
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { bundle -> locationPermissionRequests(bundle) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * The picker runs as a separate activity; its result comes back through the presenter's event
     * stream, not as an activity result.
     */
    private fun openLocationPicker(source: String) {
        val locationPickerIntent = Intent(this, ShippingLocationPickerActivity::class.java)
        locationPickerIntent.putExtra("location_picker_source", source)
        startActivity(locationPickerIntent)
    }

    private fun locationPermissionRequests(bundle: Bundle) =
        requestPermissionsAndObserve(
            getString(R.string.location_permission_rationale),
            777,
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )

    /**
     * Any source other than the origin string is treated as the destination. The tag is set before
     * the text so the flagged text event leaves it in place.
     */
    fun onLocationPicked(locationPickerEvent: LocationPickerResultEvent) {
        if (locationPickerEvent.source == "dashboard_shipping_cost_origin") {
            setOriginTag(locationPickerEvent.address)
            initOriginText(
                locationPickerEvent.address.address ?: ""
            )
            originPrefilled = true
        } else {
            setDestinationTag(locationPickerEvent.address)
            initDestinationText(locationPickerEvent.address.address ?: "")
        }
    }

    /**
     * Chooses a branch by comparing hash codes of the focused view and each field; a view matching
     * none of them changes nothing.
     */
    fun onFieldFocused(view: View) {
        when (view.hashCode()) {
            binding.lightInput.hashCode() -> {
                hideMapButtons()
            }
            shippingOriginField.hashCode() -> {
                updateOriginMapVisibility()
            }
            shippingDestinationField.hashCode() -> {
                updateDestinationMapVisibility()
            }
        }
    }
    // #endregion - Location picker

    companion object {
        @JvmField
        val TAG = ShippingCostSearchActivity::class.java.simpleName
    }
}
