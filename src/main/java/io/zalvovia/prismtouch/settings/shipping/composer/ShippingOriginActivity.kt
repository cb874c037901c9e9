/*
 * Lets the user view and edit a shipping origin address kept in ShippingOriginViewModel as three
 * values (getFormattedAddress, getDetailAddress, getSelectedAddressId). The init block only
 * registers RxNavi subscriptions that fire on the CREATE event: one inflates the layout, and the
 * others load the saved origin, wire retry and pull-to-refresh, watch the origin input and receive
 * addresses from observeLocationPicks. Loaded or saved values go into the presenter first, and
 * onEditModeExited then copies them back into the three inputs. The presenter therefore holds the
 * last saved state, which hasUnsavedChanges compares against. Every subscription ends at the
 * DESTROY event.
 */
package io.zalvovia.prismtouch.settings.shipping.composer

import android.Manifest
import android.content.Intent
import android.view.MenuItem
import android.view.View
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding4
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import javax.inject.Inject
import shipping.settings.ShippingOriginViewModel
import app.shipping2.ShippingCostCalculator
import ui.textValue
import app.util.Logger
import app.util.SpanTextHelper
import app.util.toggleKeyboard

@AndroidEntryPoint
class ShippingOriginActivity : Hilt_ShippingOriginActivity() {
    companion object {
        private val TAG = ShippingOriginActivity::class.java.simpleName
    }

    /**
     * Holds the last loaded or saved origin values. Each load and save writes them, and
     * onEditModeExited and hasUnsavedChanges read them.
     */
    @Inject
    lateinit var shippingPresenter: ShippingOriginViewModel
    /**
     * Assigned only inside inflateBinding, which runs on the CREATE event. That is why all view
     * setup below is deferred into CREATE subscriptions instead of running directly in init.
     */
    private lateinit var binding: ListScreenBinding4

    /**
     * Each call only registers a subscription, and nothing runs until CREATE. setupCreateLoad
     * comes first and its subscriber inflates binding. The later CREATE subscribers, such as
     * setupSaveFlow calling showLoading, read binding, so they depend on running after it.
     */
    init {
        setupCreateLoad()
        setupSaveFlow()
        setupRetryListeners()
        observeUnknownRetry()
        setupRefresh()
        observeEditTextState()
        bindEvents()
        setupLocationResult()
    }

    /**
     * binding and the content view are set only when ViewUtils returns a non-null themed inflater.
     */
    private fun inflateBinding() {
        ViewUtils.createThemedInflater(this)?.run {
            binding = ListScreenBinding4.inflate(this)
            setContentView(binding.root)
        }
    }

    /**
     * Returns the screen to read-only mode: it toggles the icons, hides the map shortcut, clears
     * field errors and refills the inputs from the presenter, so any unsaved typing is discarded.
     * Null presenter values become empty text.
     */
    override fun onEditModeExited() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.searchIcon.show()
        binding.clearIcon.hide()
        binding.backIcon.hide()
        binding.contentLayout.hide()
        binding.emptyText.hide()
        binding.searchInput.getEditText().exitEditMode()

        // clear errors
        binding.searchInput.getEditTextContainer().error = null
        binding.searchInput.getEditTextContainer().isErrorEnabled = false
        binding.emailLayout.error = null
        binding.emailLayout.isErrorEnabled = false

        // reset saved values
        setOriginText(shippingPresenter.getFormattedAddress() ?: "")
        // getDetailAddress fills filterInput and getSelectedAddressId fills emailInput, the same
        // pairing that hasUnsavedChanges checks.
        setZipCode(shippingPresenter.getDetailAddress() ?: "")
        setDetailAddress(shippingPresenter.getSelectedAddressId() ?: "")

        // disable views when not in edit mode
        binding.filterInput.isEnabled = false
        binding.emailInput.isEnabled = false
    }

    /**
     * backIcon and clearIcon are visible only in edit mode and searchIcon only outside it, as set
     * by onEditModeShown and onEditModeExited.
     */
    override fun getPrimaryView(): View {
        return binding.backIcon
    }

    override fun getSecondaryView(): View {
        return binding.searchIcon
    }

    override fun getTertiaryView(): View {
        return binding.clearIcon
    }

    /**
     * Compares each input with its stored presenter value, treating a null stored value as empty
     * text. For example, with nothing saved, an origin input holding "Main St" makes this true,
     * while three empty inputs make it false.
     */
    override fun hasUnsavedChanges(): Boolean {
        return binding.searchInput.getEditText().text.toString() != shippingPresenter.getFormattedAddress().nonBlankOrEmpty() ||
                binding.filterInput.text.toString() != shippingPresenter.getDetailAddress().nonBlankOrEmpty() ||
                binding.emailInput.text.toString() != shippingPresenter.getSelectedAddressId().nonBlankOrEmpty()
    }

    /**
     * Only records a cancelled update with the presenter. Resetting the views is done separately
     * by onEditModeExited.
     */
    override fun onEditModeExit() {
        shippingPresenter.trackUpdateCancelled()
    }

    /**
     * validateFields runs at once on the calling thread while just() is built, so field errors
     * appear even when nothing is sent. An invalid form is dropped by the first filter and the
     * chain ends without a request.
     */
    override fun onToggleRequested() {
        val disposable = io.reactivex.Observable.just(validateFields())
                .filter { hasSource ->
                    hasSource
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap {
                    // The address comes from the origin input's tag, set by applyPickedAddress or
                    // a load, not from the input's text.
                    val selectedAddress = binding.searchInput.getEditText().getAddressFromView()
                    // emailInput text is passed before filterInput text. After success,
                    // saveAddress stores them through setSelectedAddressId and setDetailAddress.
                    shippingPresenter.updateOriginAddress(
                            selectedAddress,
                            binding.emailInput.textValue(),
                            binding.filterInput.textValue()
                    ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .onErrorResumeNext { error: Throwable ->
                                handleSaveError(error)
                                // A failed request is reported by handleSaveError and mapped to
                                // false. The next filter drops that false, so saveAddress runs
                                // only on a true result.
                                io.reactivex.Observable.just(false)
                            }
                }
                .filter { isSaved -> isSaved }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    // Runs on the main thread only after updateOriginAddress emitted true.
                    saveAddress()
                }, {
                    error: Throwable ->
                    handleSaveError(error)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Enables the two detail inputs and shows the map shortcut. The location permission request is
     * made every time edit mode is shown.
     */
    override fun onEditModeShown() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.searchIcon.hide()
        binding.clearIcon.show()
        binding.backIcon.show()
        binding.contentLayout.show()
        binding.searchInput.getEditText().enterEditMode()

        // enable when in edit mode only
        binding.filterInput.isEnabled = true
        binding.emailInput.isEnabled = true
        requestLocationPermission()
    }

    private fun setupCreateLoad() {
        // inflateBinding must precede setupToolbar and setupMapOriginClick, because both read
        // binding.
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    inflateBinding()
                    setupToolbar()
                    setupMapOriginClick()
                }
        compositeDisposable.add(disposable)
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRetryListeners() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // The button stays disabled until showNetworkError enables it again, so
                    // repeated taps cannot start several loads at once.
                    binding.errorView.setActionOnClickListener {
                        binding.errorView.isEnabled = false
                        showLoading()
                        loadShippingOrigin()
                    }
                }
        compositeDisposable.add(disposable)
    }

    private fun observeUnknownRetry() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // Same retry flow for the unknown-error view. showUnknownError re-enables this
                    // view.
                    binding.secondaryErrorView.setActionOnClickListener {
                        binding.secondaryErrorView.isEnabled = false
                        showLoading()
                        loadShippingOrigin()
                    }
                }
        compositeDisposable.add(disposable)
    }

    private fun setupRefresh() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap {
                    binding.refreshLayout.setColorSchemeResources(R.color.shipping_origin_list_refresher)
                    // flatMap switches the stream to swipe gestures. Each pull runs
                    // loadShippingOrigin, which clears the spinner through stopRefreshing on
                    // either success or error.
                    binding.refreshLayout.refreshes()
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    loadShippingOrigin()
                }
        compositeDisposable.add(disposable)
    }

    /**
     * Each address emitted by observeLocationPicks fills the origin input. An error is only
     * logged, and it ends this subscription, so later picks are no longer received.
     */
    private fun setupLocationResult() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap {
                    shippingPresenter.observeLocationPicks()
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ addressPayload ->
                    var address = addressPayload.address
                    // The picked address is applied with fromMap set to true.
                    applyPickedAddress(address.copy(fromMap = true))
                }, { error: Throwable ->
                    Logger.error(TAG, "Error in load address origin", error)
                })
        compositeDisposable.add(disposable)
    }

    private fun observeEditTextState() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    // Disables the origin input at creation. Its text is then changed by
                    // setOriginText calls, such as map picks and resets, and each change reaches
                    // the listener below.
                    binding.searchInput.getEditText().isEnabled = false
                }
                .flatMap {
                    com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.searchInput.getEditText())
                }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    // For example, after a map pick fills the text, the shortcut hides. Clearing
                    // the text while clearIcon is visible shows the shortcut again. The empty
                    // error handler ends the subscription without logging.
                    val text = it.editable().toString()

                    // the map shortcut is offered only while editing and the origin input is blank
                    if (text.isBlank() && binding.clearIcon.isVisible()) {
                        binding.contentLayout.show()
                    } else {
                        binding.contentLayout.hide()
                    }
                }, {})
        compositeDisposable.add(disposable)
    }

    private fun setupMapOriginClick() {
        // contentLayout doubles as the map shortcut that opens the picker screen.
        binding.contentLayout.setOnClickListener {
            openLocationPicker("settings_shipping_origin")
        }
    }

    /**
     * Records the picker opening, then starts ShippingLocationPickerActivity with the caller's
     * source string as an extra.
     */
    private fun openLocationPicker(from: String) {
        shippingPresenter.trackOriginPickerOpened()
        Intent(this, ShippingLocationPickerActivity::class.java).apply {
            putExtra("location_picker_source", from)
            startActivity(this)
        }
    }

    /**
     * Both the tag and the text are set, because validation and saveAddress read the Address from
     * the tag while the user sees only the text.
     */
    private fun applyPickedAddress(address: Address) {
        setAddressTag(address)
        setOriginText(ShippingCostCalculator.formatAddress(address))
    }

    private fun requestLocationPermission() {
        val reason = getString(R.string.location_permission_rationale)
        // Asks for fine and coarse location under request code 777 with the rationale string. The
        // empty subscribe only triggers the request.
        val disposable = requestPermissionsAndObserve(reason, 777, listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
        compositeDisposable.add(disposable)
    }

    /**
     * Reload path used by the retry buttons and pull-to-refresh. A load error is handled on the
     * main thread and replaced by ShippingOriginAddress.empty. The isNotEmpty filter drops that
     * value, so showOriginAddress runs only for a real address.
     */
    private fun loadShippingOrigin() {
        val disposable = shippingPresenter.observeOrigin()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext { error: Throwable ->
                    handleLoadError(error)
                    io.reactivex.Observable.just(ShippingOriginAddress.empty)
                }
                .filter { it.isNotEmpty() }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    Logger.info(TAG, "Success in retryLoadShippingOrigin")
                    this.showOriginAddress(it)
                }, { error: Throwable ->
                    Logger.error(TAG, "Error in retryLoadShippingOrigin", error)
                    handleLoadError(error)
                })
        compositeDisposable.add(disposable)
    }

    private fun setupSaveFlow() {
        // Performs the initial load on CREATE: it shows the loading view, then fetches the saved
        // origin the same way loadShippingOrigin does.
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    showLoading()
                }
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap {
                    // observeOn(main) comes before onErrorResumeNext, so handleLoadError touches
                    // views on the main thread.
                    shippingPresenter.observeOrigin().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onErrorResumeNext { error: Throwable ->
                        handleLoadError(error)
                        io.reactivex.Observable.just(ShippingOriginAddress.empty)
                    }
                }
                .filter { it.isNotEmpty() }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    Logger.info(TAG, "Success in load address origin")
                    this.showOriginAddress(it)
                }, { error: Throwable ->
                    Logger.error(TAG, "Error in load address origin", error)
                    handleLoadError(error)
                })
        compositeDisposable.add(disposable)
    }

    private fun saveAddress() {
        // Re-reads the inputs after the server accepted them and makes them the presenter's saved
        // state. onEditModeExited then refills the inputs from that state and disables them.
        val source = binding.searchInput.getEditText().getAddressFromView()
        val sourceTag = source
        val zipCode = binding.filterInput.textValue()
        val sourceSubtitle = binding.emailInput.textValue()

        // The success event carries the address field of the attached Address.
        shippingPresenter.trackUpdateSucceeded(sourceTag.address)
        shippingPresenter.setFormattedAddress(sourceTag)
        shippingPresenter.setDetailAddress(zipCode)
        shippingPresenter.setSelectedAddressId(sourceSubtitle)

        // Publishes the changed origin setting once all three presenter values are updated.
        shippingPresenter.postShippingOriginSettingChanges()
        onEditModeExited()
        ViewUtils.showShortToast(this, getString(R.string.save_shipping_origin_succeeded))
        checkShowKeyboardOnSave()
    }

    /**
     * Stores the loaded address in the presenter, with zipCode as the detail address and
     * rawAddress as the selected address id. onEditModeExited then fills all three inputs from
     * these values. A null address stores nulls, which show as empty text.
     */
    private fun showOriginAddress(originAddress: ShippingOriginAddress) {
        stopRefreshing()
        showList()

        setAddressTag(originAddress.address)
        shippingPresenter.setFormattedAddress(originAddress.address)
        shippingPresenter.setDetailAddress(originAddress.address?.zipCode)
        shippingPresenter.setSelectedAddressId(originAddress.address?.rawAddress)
        setZipCode(originAddress.address?.zipCode)
        onEditModeExited()
    }

    private fun setAddressTag(address: Address?) {
        binding.searchInput.getEditText().tag = address
    }

    private fun setOriginText(text: String) {
        binding.searchInput.getEditText().setText(text)
    }

    private fun setZipCode(text: String?) {
        binding.filterInput.setText(text)
    }

    private fun setDetailAddress(text: String?) {
        binding.emailInput.setText(text)
    }

    /**
     * When the list is already showing, network and unknown errors only raise a snackbar, so the
     * current content stays in place. Otherwise a full-screen error view replaces the loading
     * view. For example, a NoInternetError during pull-to-refresh gives a snackbar, while the same
     * error during the first load shows errorView.
     */
    private fun handleLoadError(error: Throwable) {
        Logger.error(TAG, "Error in load address origin", error)
        stopRefreshing()
        when (error) {
            is NetworkError -> {
                if (binding.refreshLayout.isVisible()) {
                    showSnackbar(getString(R.string.error_network))
                } else {
                    showNetworkError()
                }
            }
            is NoInternetError -> {
                if (binding.refreshLayout.isVisible()) {
                    showSnackbar(getString(R.string.error_no_internet))
                } else {
                    showNetworkError()
                }
            }
            is ResultEmptyError -> {
                // no origin address saved yet: show an empty form
                showList()

                // Clearing the presenter as well means onEditModeExited also empties filterInput
                // and emailInput, and hasUnsavedChanges then compares the inputs against empty
                // text.
                setAddressTag(null)
                setOriginText("")
                shippingPresenter.setFormattedAddress(null)
                shippingPresenter.setDetailAddress(null)
                shippingPresenter.setSelectedAddressId(null)
                onEditModeExited()
            }
            else -> {
                if (binding.refreshLayout.isVisible()) {
                    showSnackbar(getString(R.string.error_unknown))
                } else {
                    showUnknownError()
                }
            }
        }
    }

    /**
     * Records the failure with the error's class name, for example "NetworkError", and the current
     * origin text. It then shows a message chosen by the error type.
     */
    private fun handleSaveError(error: Throwable) {
        Logger.error(TAG, "Error while saving address origin", error)
        val cause = error::class.java.simpleName
        shippingPresenter.trackUpdateFailed(cause, binding.searchInput.getEditText().textValue())

        when (error) {
            is NetworkError -> {
                showErrorSnackbar(getString(R.string.error_network))
            }
            is NoInternetError -> {
                showErrorSnackbar(getString(R.string.error_no_internet))
            }
            else -> {
                showErrorSnackbar(getString(R.string.save_shipping_origin_failed))
            }
        }
    }

    private fun showSnackbar(message: String) {
        // Attaches the snackbar to the activity's root content view.
        ViewUtils.showErrorSnackbar(findViewById(android.R.id.content), message)
    }

    private fun showErrorSnackbar(errorMessage: String) {
        // Shows a message dialog from ViewUtils.createMessageDialog. Its subscription ends at
        // DESTROY.
        ViewUtils.createMessageDialog(this, errorMessage)
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }

    private fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun showNetworkError() {
        hideAllStates()
        binding.errorView.isEnabled = true
        binding.errorView.show()
    }

    private fun showUnknownError() {
        hideAllStates()
        binding.secondaryErrorView.isEnabled = true
        binding.secondaryErrorView.show()
    }

    private fun showLoading() {
        hideAllStates()
        binding.loadingView.show()
    }

    private fun showList() {
        hideAllStates()
        binding.refreshLayout.show()
    }

    /**
     * Each state helper (showNetworkError, showUnknownError, showLoading, showList) calls this
     * first. As a result, at most one of refreshLayout, errorView, secondaryErrorView and
     * loadingView is visible at a time. It also stops the refresh spinner.
     */
    private fun hideAllStates() {
        binding.refreshLayout.hide()
        binding.errorView.hide()
        binding.secondaryErrorView.hide()
        binding.loadingView.hide()
        binding.emptyText.hide()

        stopRefreshing()
    }

    /**
     * A tag that is null or not an Address yields Address.empty, which validateSourceSelected
     * rejects through isEmpty().
     */
    fun View.getAddressFromView(): Address {
        return tag as? Address ?: Address.empty
    }

    /**
     * Maps null and empty strings to empty text and returns any other string unchanged. Blank text
     * such as three spaces is kept as it is.
     */
    private fun String?.nonBlankOrEmpty(): String {
        return if (isNullOrEmpty()) {
            ""
        } else {
            this!!
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen without asking about unsaved changes.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun checkShowKeyboardOnSave() {
        // Runs only when the launching intent sets ShowShippingKeyboardOnSave to true. The extra
        // defaults to false.
        if (intent.getBooleanExtra("ShowShippingKeyboardOnSave", false)) {
            finish()
            // The activity is finished first. The keyboard toggle and post then run only when the
            // presenter reports the keyboard as enabled.
            showShippingKeyboard()
        }
    }

    private fun showShippingKeyboard() {
        // When isKeyboardEnabled reports false, both the post and the keyboard toggle are skipped.
        if (shippingPresenter.isKeyboardEnabled(this)) {
            shippingPresenter.postShowShippingView()
            toggleKeyboard()
        }
    }

    private fun validateDetailAddress(): Boolean {
        // validate detail address
        val originDetail = binding.emailInput.textValue()

        // A blank detail input fails validation: the failure is tracked with the attached address,
        // and the error text is shown on emailLayout in the default font.
        return if (originDetail.isBlank()) {
            shippingPresenter.trackUpdateFailed("Empty detail address", binding.searchInput.getEditText().getAddressFromView().address)

            val errorDetail = getString(R.string.midtrans_activation_store_profile_error_detail_address_empty)
            binding.emailLayout.error = SpanTextHelper.applyDefaultFont(this, errorDetail)
            binding.emailLayout.isErrorEnabled = true
            false
        } else {
            // Clearing a previous error here means a corrected field loses its message on the next
            // save attempt.
            binding.emailLayout.error = null
            binding.emailLayout.isErrorEnabled = false
            true
        }
    }

    private fun validateFields(): Boolean {
        // both checks run so that every invalid field shows its error
        val isValidSource = validateSourceSelected()
        val validDetailAddress = validateDetailAddress()
        return isValidSource && validDetailAddress
    }

    private fun validateSourceSelected(): Boolean {
        // the origin is valid only when the input is not blank and an address is attached to it
        val sourceInput = binding.searchInput.getEditText().textValue()
        val isValid = !sourceInput.isBlank() && !binding.searchInput.getEditText().getAddressFromView().isEmpty()

        return if (isValid) {
            binding.searchInput.getEditTextContainer().error = null
            binding.searchInput.getEditTextContainer().isErrorEnabled = false
            true
        } else {
            // An input that holds text but has no attached Address, such as after
            // setAddressTag(null), fails here. Its failure is tracked with the address field of
            // Address.empty.
            shippingPresenter.trackUpdateFailed("Shipping origin not from suggestion", binding.searchInput.getEditText().getAddressFromView().address)
            binding.searchInput.getEditTextContainer().isErrorEnabled = true
            val error = getString(R.string.error_shipping_origin_field)
            binding.searchInput.getEditTextContainer().error = SpanTextHelper.applyDefaultFont(this, error)
            false
        }
    }
}
