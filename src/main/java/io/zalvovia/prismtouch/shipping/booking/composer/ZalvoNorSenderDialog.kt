/*
 * A full-screen dialog that edits the sender part of a shipping booking and hands the edited
 * ZalvoNorSenderViewEntity to onSaved. Each bind method called from init builds an Rx chain that
 * starts on the dialog's CREATE event and ends at STOP. The chains cannot touch binding directly
 * in the constructor, because binding is only assigned in onCreate. Every edit replaces viewEntity
 * with a copy and validates that one field through the presenter, showing the result on its
 * TextInputLayout. The address comes either from a debounced text search or from the location
 * picker activity. Save re-validates everything before calling onSaved.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.FormLayoutBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.zalvovia.prismtouch.settings.shipping.view.ShippingAddressAdapter
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorSenderViewEntity
import io.zalvovia.prismtouch.shipping.booking.model.ShippingFieldValidation
import io.zalvovia.prismtouch.shipping.booking.presenter.ZalvoNorPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.shipping2.ShippingCostCalculator
import java.util.concurrent.TimeUnit

/** Dialog for filling shipping sender information. */
class ZalvoNorSenderDialog(
    context: Context,
    zalvoNorSenderViewEntity: ZalvoNorSenderViewEntity,
    zalvoNorPresenter: ZalvoNorPresenter,
    private val onSaved: (ZalvoNorSenderViewEntity) -> Unit,
) : NaviDialog(context) {

    /**
     * Assigned only in onCreate, and only when the themed inflater is non-null; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormLayoutBinding
    private val presenter = zalvoNorPresenter
    /**
     * Alias for this, passed to RxNavi.observe as the component whose lifecycle events drive every
     * chain.
     */
    private val self = this
    /**
     * One-shot flag set by onCitySelected just before it writes into addressInput; the search
     * chain consumes it so that this programmatic text change neither clears the chosen address
     * nor starts a new search.
     */
    private var skipNextChange = false
    /**
     * Current form state; it is never mutated in place, only replaced with copy(...), and the
     * latest copy is what onSaved receives.
     */
    private var viewEntity = zalvoNorSenderViewEntity

    init {
        bindInitialState()
        bindCitySearch()
        bindOriginInputs()
        bindPostalCodeInput()
        bindAddressDetail()
        bindAddressNotes()
        bindName()
        bindPhone()
        bindSaveButton()
        bindCancel()
    }

    /**
     * On CREATE, puts the initial entity into the inputs and validates it once, so invalid
     * prefilled fields show errors immediately and the scroll view moves to the first one.
     */
    private fun bindInitialState() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe {
                fillFields(viewEntity)
                validateAll(viewEntity)
            }
            .also(compositeDisposable::add)
    }

    /**
     * When the presenter requires the address field, this shows it and listens to its edits. Each
     * user edit hides old suggestions and clears viewEntity.address. The chain then waits for 1000
     * ms without typing, drops blank queries, shows progress and searches. switchMap discards a
     * search still running when a newer query arrives. For example, typing "Ja" and then "Jakarta"
     * within a second sends only "Jakarta".
     */
    private fun bindCitySearch() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setupCityAdapter() }
            .map { presenter.isSenderAddressNeededForBooking() }
            .doOnNext { visible -> setFieldVisible(visible, binding.addressInput) }
            .filter { it }
            .flatMap { RxTextView.afterTextChangeEvents(binding.addressInput.getEditText()).skipInitialValue() }
            .doOnNext { clearCityState() }
            // Skips the text change caused by picking a search result.
            .filter {
                // Reset here so that only the single change caused by a selection is swallowed;
                // the next keystroke passes through.
                if (skipNextChange) {
                    skipNextChange = false
                    return@filter false
                } else return@filter true
            }
            .doOnNext { clearAddress() }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map { event -> event.editable().toString() }
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.addressInput.showProgress() }
            .observeOn(Schedulers.io())
            .switchMap { query ->
                presenter.searchShippingAddressObservable(query, viewEntity.shippingProvider)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .onErrorResumeNext { error: Throwable ->
                        showCityError(error)
                        // Turning the error into an empty list keeps the outer chain alive for
                        // later queries; the empty list is filtered out next, so no suggestion
                        // area is shown.
                        Observable.just(arrayListOf<Address>())
                    }
            }
            .filter { !it.isEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe(
                { results -> showCityResults(results) },
                { error -> showCityError(error) },
            ).also(compositeDisposable::add)
    }

    /**
     * The postal code field is shown only when the presenter requires it; edits are copied and
     * validated on every change, without a debounce.
     */
    private fun bindPostalCodeInput() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { presenter.isSenderPostalCodeNeededForBooking() }
            .doOnNext { visible -> setFieldVisible(visible, binding.codeLayout) }
            .filter { it }
            .flatMap { RxTextView.afterTextChangeEvents(binding.codeInput).skipInitialValue() }
            .map { event -> event.editable().toString() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { text ->
                viewEntity = viewEntity.copy(postalCode = text)
                validatePostalCode(viewEntity.postalCode)
            }
            .also(compositeDisposable::add)
    }

    /**
     * Each click on captionText runs the full validation; only a true result reaches
     * onSaveConfirmed, while a false one leaves error states and a scroll position.
     */
    private fun bindSaveButton() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { binding.captionText.clicks() }
            .map { validateAll(viewEntity) }
            .filter { it }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { onSaveConfirmed() }
            .also(compositeDisposable::add)
    }

    /**
     * Builds a new adapter on each CREATE; getCityAdapter finds it later by casting the list's
     * adapter.
     */
    private fun setupCityAdapter() {
        val adapter = ShippingAddressAdapter { onCitySelected(it) }
        binding.suggestionList.adapter = adapter
        binding.suggestionList.layoutManager = LinearLayoutManager(getContext())
    }

    private fun onCitySelected(address: Address) {
        // Must be set before setText below, because setText fires the text event that the search
        // chain's filter has to swallow.
        skipNextChange = true
        // Null address text or id are sent as empty strings.
        presenter.trackAddressSuggestionSelected(address.address ?: "", address.id ?: "", "Origin")
        viewEntity = viewEntity.copy(address = address)
        binding.addressInput.getEditText().setText(ShippingCostCalculator.formatAddress(viewEntity.address))
        // Validates the raw address string, not the formatted text shown in the input.
        validateAddress(viewEntity.address.address ?: "")
        fillZipCode(address)
        clearCityState()
    }

    /**
     * Called on every user edit of the search box and by the location input's clear button, so a
     * stale address can never be saved with edited text.
     */
    private fun clearAddress() {
        viewEntity = viewEntity.copy(address = Address.empty)
    }

    private fun showCityResultsArea() {
        showView(binding.suggestionList)
        // Caps the suggestion list height by a dimension resource so that it does not push the
        // rest of the form off screen.
        binding.suggestionList.maxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.shipping_city_search_results_max_height)
    }

    /**
     * Asks before replacing existing notes. single(false) takes the first answer, or false if the
     * dialog completes without one. onConfirmed runs only for true. Errors are swallowed by the
     * empty handler, and the subscription is tied to compositeDisposable.
     */
    private fun confirmAddressNotes(notes: String, onConfirmed: (String) -> Unit) {
        val title = getContext().getString(R.string.address_notes_confirmation_title)
        val message = getContext().getString(R.string.address_notes_confirmation_message, notes)
        val acceptText = getContext().getString(R.string.address_notes_confirmation_positive_button)
        val cancelText = getContext().getString(R.string.address_notes_confirmation_negative_button)
        val disposable = ViewUtils.createTwoButtonDialog(getContext(), title, message, acceptText, cancelText)
            .single(false)
            .subscribe({
                if (it) {
                    onConfirmed(notes)
                }
            }, {})
        compositeDisposable.add(disposable)
    }

    /**
     * Three chains manage the map-picked address. First, the location field is shown or hidden,
     * the map button state is set from whether the address is blank, and the clear button is
     * wired. Any later text change re-checks viewEntity through onMapAddressChanged.
     */
    private fun bindOriginInputs() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { presenter.isSenderMapAddressNeededForBooking() }
            .doOnNext { visible ->
                setMapLoading((viewEntity.address.address ?: "").isBlank())
                setFieldVisible(visible, binding.locationInput)
                binding.locationInput.getEditText().setClearButtonClickListener { clearAddress() }
            }
            .filter { it }
            .flatMap { RxTextView.afterTextChangeEvents(binding.locationInput.getEditText()).skipInitialValue() }
            .map { event -> event.editable().toString() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { onMapAddressChanged() }
            .also(compositeDisposable::add)

        // Clicks on the map button: if the presenter allows picking, false goes straight to the
        // picker. Otherwise confirmOriginChange emits the user's answer. true is filtered out,
        // because that path opens the origin screen instead, while false continues to the picker.
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { binding.locationInput.openMapButton.clicks() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .map { presenter.canPickSenderLocation() }
            .flatMap { allowed ->
                if (allowed) {
                    Observable.just(false)
                } else {
                    confirmOriginChange(presenter.getShippingProviderDisplayName(getContext()))
                }
            }
            .filter { !it }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe {
                // The source and title go to the picker as intent extras.
                openLocationPicker("shipping_booking_form_origin", getContext().getString(R.string.sender_map_address_hint))
            }
            .also(compositeDisposable::add)

        // Picker results from the presenter, limited to origin events, update the address. Where
        // possible they also fill the postal code and address notes.
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { presenter.listenLocationPickerResult() }
            .filter(presenter::isOriginLocationEvent)
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { event ->
                viewEntity = viewEntity.copy(address = event.address)
                // viewEntity is updated on the line before, because this setText fires the first
                // chain's listener, and onMapAddressChanged reads viewEntity rather than the text.
                binding.locationInput.getEditText().setText(ShippingCostCalculator.formatAddress(viewEntity.address))
                fillZipCode(event.address)
                promptNotesIfNeeded(event.address)
            }
            .also(compositeDisposable::add)
    }

    /**
     * A blank address calls showMapButton, a non-blank one showOpenMapButton. The map address is
     * then validated.
     */
    private fun onMapAddressChanged() {
        val address = viewEntity.address.address ?: ""
        setMapLoading(address.isBlank())
        validateMapAddress(address)
    }

    /**
     * Address notes use emailLayout and emailInput; setAddressDetails also writes here, and this
     * listener copies that text into viewEntity.
     */
    private fun bindAddressNotes() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { presenter.isSenderAddressNotesNeededForBooking() }
            .doOnNext { visible -> setFieldVisible(visible, binding.emailLayout) }
            .filter { it }
            .flatMap { RxTextView.afterTextChangeEvents(binding.emailInput).skipInitialValue() }
            .map { event -> event.editable().toString() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { text ->
                viewEntity = viewEntity.copy(addressNotes = text)
                validateAddressNotes(viewEntity.addressNotes)
            }
            .also(compositeDisposable::add)
    }

    /**
     * Phone has no visibility check, so it is always bound.
     */
    private fun bindPhone() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxTextView.afterTextChangeEvents(binding.phoneInput).skipInitialValue() }
            .map { event -> event.editable().toString() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { text ->
                viewEntity = viewEntity.copy(phone = text)
                validatePhone(viewEntity.phone)
            }
            .also(compositeDisposable::add)
    }

    /**
     * Address details are held in nameLayout and nameInput.
     */
    private fun bindAddressDetail() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { presenter.isSenderDetailAddressNeededForBooking() }
            .doOnNext { visible -> setFieldVisible(visible, binding.nameLayout) }
            .filter { it }
            .flatMap { RxTextView.afterTextChangeEvents(binding.nameInput).skipInitialValue() }
            .map { event -> event.editable().toString() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { text ->
                viewEntity = viewEntity.copy(addressDetails = text)
                validateAddressDetails(viewEntity.addressDetails)
            }
            .also(compositeDisposable::add)
    }

    /**
     * The sender name is held in noteInput, and validateName reports on noteLayout.
     */
    private fun bindName() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxTextView.afterTextChangeEvents(binding.noteInput).skipInitialValue() }
            .map { event -> event.editable().toString() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { text ->
                viewEntity = viewEntity.copy(name = text)
                validateName(viewEntity.name)
            }
            .also(compositeDisposable::add)
    }

    /**
     * Clicking titleText dismisses without calling onSaved, so the edits are dropped.
     */
    private fun bindCancel() {
        RxNavi.observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { binding.titleText.clicks() }
            .takeUntil(RxNavi.observe(self, Event.STOP))
            .subscribe { dismiss() }
            .also(compositeDisposable::add)
    }

    private fun openLocationPicker(source: String, title: String) {
        val intent = Intent(getContext(), ShippingLocationPickerActivity::class.java)
        intent.putExtra("location_picker_source", source)
        intent.putExtra("location-picker-custom-title", title)
        getContext().startActivity(intent)
    }

    private fun openOriginScreen() {
        val intent = Intent(getContext(), ShippingOriginActivity::class.java)
        getContext().startActivity(intent)
    }

    /**
     * Shows a two-button dialog with the provider name in its title and message. The presenter is
     * told of every answer, and true opens the origin screen. take(1) completes after the first
     * answer, so the inner observable in the click chain ends.
     */
    private fun confirmOriginChange(shippingProviderDisplayName: String): Observable<Boolean> {
        return ViewUtils.createTwoButtonDialog(
            getContext(),
            getContext().getString(R.string.change_shipping_origin_title, shippingProviderDisplayName),
            getContext().getString(R.string.change_shipping_origin_message, shippingProviderDisplayName),
            getContext().getString(R.string.change_shipping_origin_positive_button),
            getContext().getString(R.string.change_shipping_origin_negative_button),
        ).doOnNext {
            presenter.onOriginConfirmationAnswered()
            if (it) {
                openOriginScreen()
            }
        }.take(1)
    }

    /**
     * Fills the notes input; the listener in bindAddressNotes then copies and validates the value.
     */
    private fun setAddressDetails(address: String) {
        binding.emailInput.setText(address)
    }

    private fun validateAddressNotes(addressNotes: String): Boolean {
        return presenter.validateSenderAddressNotes(getContext(), addressNotes)
            .applyTo(binding.emailLayout)
    }

    /**
     * All seven validators run before any decision, so every field shows its own error state. The
     * when then scrolls to the first failure in a fixed order: address, postal code, details, map
     * address, notes, name, phone. Example: postal code and phone both invalid gives two errors, a
     * scroll to codeLayout and false.
     */
    private fun validateAll(viewEntity: ZalvoNorSenderViewEntity): Boolean {
        val senderAddressValid = validateAddress(viewEntity.address.address ?: "")
        val postalCodeValid = validatePostalCode(viewEntity.postalCode)
        val addressDetailsValid = validateAddressDetails(viewEntity.addressDetails)
        val mapAddressValid = validateMapAddress(viewEntity.address.address ?: "")
        val senderNoteValid = validateAddressNotes(viewEntity.addressNotes)
        val nameValid = validateName(viewEntity.name)
        val phoneValid = validatePhone(viewEntity.phone)
        return when {
            !senderAddressValid -> {
                binding.scrollView.smoothScrollTo(0, binding.addressInput.top)
                false
            }
            !postalCodeValid -> {
                binding.scrollView.smoothScrollTo(0, binding.codeLayout.top)
                false
            }
            !addressDetailsValid -> {
                binding.scrollView.smoothScrollTo(0, binding.nameLayout.top)
                false
            }
            !mapAddressValid -> {
                binding.scrollView.smoothScrollTo(0, binding.locationInput.top)
                false
            }
            !senderNoteValid -> {
                binding.scrollView.smoothScrollTo(0, binding.emailLayout.top)
                false
            }
            !nameValid -> {
                binding.scrollView.smoothScrollTo(0, binding.noteLayout.top)
                false
            }
            !phoneValid -> {
                binding.scrollView.smoothScrollTo(0, binding.phoneLayout.top)
                false
            }
            else -> true
        }
    }

    private fun validateAddressDetails(addressDetails: String): Boolean {
        return presenter.validateSenderDetailAddress(getContext(), addressDetails)
            .applyTo(binding.nameLayout)
    }

    /**
     * Destructures the result into validity and error text, sets the error and enables the error
     * display only when invalid. It returns validity so each validate method can return it
     * directly.
     */
    private fun ShippingFieldValidation.applyTo(layout: TextInputLayout): Boolean {
        val (isValid, error) = this
        layout.error = error
        layout.isErrorEnabled = !isValid
        return isValid
    }

    private fun validateName(name: String): Boolean {
        return presenter.validateSenderName(getContext(), name)
            .applyTo(binding.noteLayout)
    }

    private fun validatePhone(phone: String): Boolean {
        return presenter.validateSenderPhone(getContext(), phone)
            .applyTo(binding.phoneLayout)
    }

    private fun validatePostalCode(postalCode: String): Boolean {
        return presenter.validateSenderPostalCode(getContext(), postalCode)
            .applyTo(binding.codeLayout)
    }

    private fun validateAddress(address: String): Boolean {
        return presenter.validateSenderAddress(getContext(), address)
            .applyTo(binding.addressInput.getEditTextContainer())
    }

    private fun validateMapAddress(address: String): Boolean {
        return presenter.validateSenderMapAddress(getContext(), address)
            .applyTo(binding.locationInput.getEditTextContainer())
    }

    /**
     * The title feature must be requested before setContentView. The window is stretched to match
     * the parent in both directions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutInflater = ViewUtils.createThemedInflater(getContext())
        if (layoutInflater != null) {
            binding = FormLayoutBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Never overwrites a postal code already entered, and does nothing when the field is not
     * required. setText triggers the postal-code listener, which updates viewEntity and validates;
     * a null zip becomes "".
     */
    private fun fillZipCode(address: Address) {
        if (viewEntity.postalCode.isBlank() && presenter.isSenderPostalCodeNeededForBooking()) {
            binding.codeInput.setText(address.zipCode ?: "")
        }
    }

    /**
     * The same formatted address goes into both address inputs. The map input is disabled, so only
     * programmatic setText from picker results changes it.
     */
    private fun fillFields(viewEntity: ZalvoNorSenderViewEntity) {
        binding.addressInput.getEditText().setText(ShippingCostCalculator.formatAddress(viewEntity.address))
        binding.locationInput.getEditText().setText(ShippingCostCalculator.formatAddress(viewEntity.address))
        binding.locationInput.getEditText().isEnabled = false
        binding.codeInput.setText(viewEntity.postalCode)
        binding.nameInput.setText(viewEntity.addressDetails)
        binding.emailInput.setText(viewEntity.addressNotes)
        binding.noteInput.setText(viewEntity.name)
        binding.phoneInput.setText(viewEntity.phone)
    }

    /**
     * Blank or null presenter notes change nothing. Empty current notes are filled silently, while
     * existing notes are replaced only after confirmation.
     */
    private fun promptNotesIfNeeded(address: Address) {
        val senderAddressNotes = presenter.getSenderAddressNotes(address, viewEntity.shippingProvider) ?: ""
        if (!senderAddressNotes.isBlank()) {
            if (viewEntity.addressNotes.isBlank()) {
                setAddressDetails(senderAddressNotes)
            } else {
                confirmAddressNotes(senderAddressNotes) {
                    setAddressDetails(senderAddressNotes)
                }
            }
        }
    }

    /**
     * Stops progress, hides suggestions and shows a message chosen by error type; unlisted error
     * types get the generic search message.
     */
    private fun showCityError(e: Throwable) {
        binding.scrollView.smoothScrollTo(0, binding.addressInput.top)
        binding.addressInput.hideProgress()
        hideView(binding.suggestionList)
        showView(binding.helperText)
        when (e) {
            is ResultEmptyError -> binding.helperText.setText(getContext().getString(R.string.city_district_not_found))
            is NetworkError -> binding.helperText.setText(getContext().getString(R.string.network_error))
            is NoInternetError -> binding.helperText.setText(getContext().getString(R.string.no_internet_error))
            else -> binding.helperText.setText(getContext().getString(R.string.city_district_search_error))
        }
    }

    /**
     * Shows the returned addresses in the suggestion list; if the list's adapter is not a
     * ShippingAddressAdapter, nothing is set.
     */
    private fun showCityResults(items: List<Address>) {
        binding.scrollView.smoothScrollTo(0, binding.addressInput.top)
        binding.addressInput.hideProgress()
        showCityResultsArea()
        val cityAdapter = getCityAdapter()
        cityAdapter?.setItems(items)
    }

    private fun getCityAdapter(): ShippingAddressAdapter? {
        return binding.suggestionList.adapter as? ShippingAddressAdapter
    }

    /**
     * Empties and hides the suggestions and the helper text; it is run on every edit and after a
     * selection.
     */
    private fun clearCityState() {
        getCityAdapter()?.clearItems()
        hideView(binding.helperText)
        hideView(binding.suggestionList)
    }

    private fun setFieldVisible(visible: Boolean, view: View) {
        if (visible) {
            showView(view)
        } else {
            hideView(view)
        }
    }

    /**
     * true calls showMapButton, false showOpenMapButton; callers pass whether the address is
     * blank.
     */
    private fun setMapLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.locationInput.showMapButton()
        } else {
            binding.locationInput.showOpenMapButton()
        }
    }

    /**
     * The callback receives the latest copy before the dialog closes.
     */
    private fun onSaveConfirmed() {
        onSaved(viewEntity)
        dismiss()
    }
}
