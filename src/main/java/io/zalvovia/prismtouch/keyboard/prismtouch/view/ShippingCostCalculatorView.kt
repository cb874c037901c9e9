/*
 * Runs a shipping cost form inside the keyboard. The user enters a weight and picks origin and
 * destination addresses from debounced search results, recent addresses or a map picker, then
 * requests costs from PrismTouchPresenter and can copy the selected results or start a booking.
 * Each address field keeps its chosen Address in its EditText tag, and typing clears that tag, so
 * validation passes only for picked addresses. The layout switches between a full form and a
 * single-field mode, marked by the visible single-field back button, and scroll and list heights
 * are recomputed from the keyboard height on each switch. Construction inflates the binding and
 * onFinishInflate then runs setupViews, while keys from the keyboard reach the focused field
 * through activeField and every Rx subscription ends when the view first detaches.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.binding.ViewShippingCostCalculatorBinding
import androidx.core.content.ContextCompat
import app.util.SpanTextHelper
import app.util.Logger
import app.util.copyToClipboard
import app.util.kilogramsToGrams
import app.shipping2.ShippingCostCalculator
import app.ui.setMaxHeight
import app.ui.getTextOrEmpty
import app.keyboard.util.KeyboardUtils

import io.zalvovia.prismtouch.base.view.ClearableLightTextInputEditText
import io.zalvovia.prismtouch.base.view.LightTextInputEditText
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingOriginNotSetError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingProperty
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.zalvovia.prismtouch.settings.shipping.view.ShippingAddressAdapter
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra

import java.util.Locale
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The host reacts to this view only through the nullable listener lambdas set by the setters near
 * the end; each one is called with ?.invoke, so an unset listener is skipped.
 */
class ShippingCostCalculatorView : RelativeLayout {

    /**
     * The presenter is resolved on first access instead of at construction, and every call goes
     * through prismTouchPresenter, which reads this delegate.
     */
    private val presenterDelegate = lazy {
        createPrismTouchPresenter()
    }

    private val prismTouchPresenter: PrismTouchPresenter
        get() = presenterDelegate.value

    /**
     * Shared by the weight, origin and destination fields. On focus it records the field as
     * activeField, so typeCharacter, deleteCharacter and clearText edit it, and focusFieldLayout
     * may collapse the form to that field. On blur activeField becomes null and those methods do
     * nothing until another field takes focus. The host listener gets the view, the focus flag and
     * whether a recent list is open.
     */
    private val fieldFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            activeField = view as EditText
            focusFieldLayout(activeField)
        } else {
            activeField = null
        }
        activeFieldFocusListener?.invoke(view, hasFocus, isRecentAddressesShown)
    }

    /**
     * Set only when ViewUtils.createThemedInflater returns an inflater; almost every method reads
     * it, so they rely on initBinding having inflated the layout first.
     */
    private lateinit var binding: ViewShippingCostCalculatorBinding

    /**
     * Field that keyboard input goes to; null while no field of this view has focus.
     */
    private var activeField: EditText? = null

    /**
     * Callbacks supplied by the host through the set... methods at the end of the class.
     */
    private var backButtonListener: (() -> Unit)? = null
    private var hideKeyboardListener: (() -> Unit)? = null
    private var showKeyboardListener: (() -> Unit)? = null
    private var activeFieldFocusListener: ((View, Boolean, Boolean) -> Unit)? = null
    private var invalidTokenErrorListener: ((Throwable) -> Unit)? = null
    private var costSucceededListener: ((property: ShippingProperty, costs: List<ShippingCostViewModel>) -> Unit)? =
        null
    private var costResultListener: (() -> Unit)? = null
    private var copyShippingCostListener: (() -> Unit)? = null
    private var costFailedListener: ((throwable: Throwable, property: ShippingProperty) -> Unit)? =
        null

    // Set when a field's text is changed from code, so the next text change event is not treated as a search
    private var destinationEdited = false
    private var originEdited = false

    // True while a single address field shows its recent addresses
    private var isRecentAddressesShown = false

    /**
     * Each constructor inflates the layout right away, so binding is ready before onFinishInflate
     * calls setupViews.
     */
    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBinding()
    }

    /**
     * These getters cast on every read and return null if the list holds no adapter of that type,
     * which is why callers use ?. on them. The adapters are installed by initShippingCost,
     * initShippingDestination and initShippingOrigin.
     */
    private val shippingCostAdapter
        get() = binding.shippingCostResults.adapter as? ShippingCostAdapter

    private val shippingDestinationAdapter
        get() = binding.shippingDestinationResults.adapter as? ShippingAddressAdapter

    private val shippingOriginAdapter
        get() = binding.shippingOriginResults.adapter as? ShippingAddressAdapter

    /**
     * The chosen address lives in the EditText tag, not in its text. setOriginTag stores it and a
     * typed change clears it, so this returns Address.empty whenever the text was typed by hand
     * instead of picked.
     */
    private val shippingOriginAddress: Address
        get() = getAddressFromView(binding.shippingOrigin.getEditText())

    private val shippingDestinationAddress: Address
        get() = getAddressFromView(binding.shippingDestination.getEditText())

    /**
     * Snapshot of the current inputs, built fresh on each read, for tracking calls and the cost
     * listeners.
     */
    private val shippingProperty: ShippingProperty
        get() = ShippingProperty(
            binding.weight.getTextOrEmpty(),
            shippingOriginAddress.address,
            shippingDestinationAddress.address
        )

    /**
     * These heights are read from resources on each access and feed the scroll container and
     * result list sizing further down.
     */
    private val bottomButtonHeight: Int
        get() = context.resources.getDimensionPixelSize(2131166086)

    private val shippingCostHeight: Int
        get() = context.resources.getDimensionPixelSize(2131166082)

    private val topDividerHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.sibling_views_max_height)

    private val topNavigationHeight: Int
        get() = context.resources.getDimensionPixelSize(2131166140)

    /**
     * setupViews is skipped in the layout editor preview, where isInEditMode is true, so no
     * presenter calls or Rx subscriptions happen there.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            setupViews()
        }
    }

    /**
     * initBookingTutorial runs first and, when no prompt is due, already calls
     * showShippingCostCalculator, which sets the weight text and fills the origin. The later init
     * calls then attach adapters, click and focus listeners and the Rx subscriptions, and the
     * heights are set from the current keyboard height.
     */
    fun setupViews() {
        initBookingTutorial()
        initWeightField()
        initShippingOrigin()
        initShippingDestination()
        initDirectShippingButton()
        initShippingCost()
        initBackButton()
        initSelectAllButton()
        observeShippingOriginSettingChanges()
        observeLogout()
        setupFieldListeners()
        adjustAddressResultsHeight()
        initFieldNavigation()
    }

    /**
     * Routes taps on each field to setupFieldTouch, and makes each address field's clear button
     * open its recent list when the presenter has saved addresses; with none saved, clearing only
     * empties the text.
     */
    fun setupFieldListeners() {
        setupFieldTouch(binding.weight, binding.weightContainer)
        setupFieldTouch(binding.shippingOrigin.getEditText(), binding.shippingOriginContainer)
        setupFieldTouch(binding.shippingDestination.getEditText(), binding.shippingDestinationContainer)
        // Leaving single-field mode goes through scheduleLayoutRefresh, so the full form comes
        // back on a later message-queue turn.
        binding.singleFieldBackButton.setOnClickListener {
            scheduleLayoutRefresh()
        }
        binding.shippingOrigin.getEditText().setClearButtonClickListener(object :
            ClearableLightTextInputEditText.ClearButtonClickListener {
            override fun onClearClicked() {
                if (prismTouchPresenter.getOriginAddresses().isNotEmpty()) {
                    showRecentOrigins()
                }
            }

        })
        binding.shippingDestination.getEditText().setClearButtonClickListener(object :
            ClearableLightTextInputEditText.ClearButtonClickListener {
            override fun onClearClicked() {
                if (prismTouchPresenter.getDestinationAddresses().isNotEmpty()) {
                    showRecentDestinations()
                }
            }
        })
    }

    /**
     * Posted to the button container so the work runs after the current event finishes: it resizes
     * the scroll area, shows every field, hides the keyboard and stops any address field spinner.
     */
    fun scheduleLayoutRefresh() {
        binding.calculateShippingCostButtonContainer.post {
            adjustScrollContainerHeight()
            showAllFields()
            invokeHideKeyboardListener()
            hideFieldLoading()
        }
    }

    fun invokeShowKeyboardListener() {
        showKeyboardListener?.invoke()
    }

    fun invokeHideKeyboardListener() {
        hideKeyboardListener?.invoke()
    }

    /**
     * On finger up, a blank address field with saved recents opens its recent list, and any other
     * tap collapses the form to the tapped field's container. Returning false leaves the event
     * unconsumed, so the EditText still takes focus and places the cursor.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupFieldTouch(editText: EditText?, container: LinearLayout?) {
        editText?.setOnTouchListener { _, e: MotionEvent ->
            if (e.action == MotionEvent.ACTION_UP) {
                when {
                    shouldShowOriginRecents(editText) -> showRecentOrigins()
                    shouldShowDestinationRecents(editText) -> showRecentDestinations()
                    else -> showOnlyLayout(container)
                }
            }
            false
        }
    }

    /**************** INITIALIZATION ****************/
    fun initBinding() {
        // The two-argument inflate attaches the layout's views to this RelativeLayout as their
        // parent.
        ViewUtils.createThemedInflater(context)?.let {
            binding = ViewShippingCostCalculatorBinding.inflate(it, this)
        }
    }

    /**
     * The lookup uses the application context, so it goes through the application-level Hilt
     * component declared by PrismTouchPresenterEntryPoint.
     */
    fun createPrismTouchPresenter(): PrismTouchPresenter {
        val applicationContext = context.applicationContext
        return dagger.hilt.android.EntryPointAccessors.fromApplication(applicationContext, PrismTouchPresenterEntryPoint::class.java).prismTouchPresenter()
    }

    /**
     * Shows a yes or no prompt before the calculator when the presenter says one is due; both
     * answers end in showShippingCostCalculator.
     */
    fun initBookingTutorial() {
        if (prismTouchPresenter.shouldShowBookingTutorialConfirmation()) {
            initBookingTutorialConfirmation()
        } else {
            showShippingCostCalculator()
        }
    }

    fun initBookingTutorialConfirmation() {
        binding.tutorialConfirmationYesButton.setOnClickListener {
            openBookingTutorial()
            showShippingCostCalculator()
        }
        binding.tutorialConfirmationNoButton.setOnClickListener {
            showShippingCostCalculator()
        }
        showBookingTutorialConfirmation()
        invokeHideKeyboardListener()
    }

    /**
     * The prompt and the calculator share the same space: whenever one is shown the other is
     * hidden.
     */
    fun showBookingTutorialConfirmation() {
        binding.shippingCostScrollContainer.hide()
        binding.calculateShippingCostButtonContainer.hide()
        binding.zalvoNorTutorialConfirmation.show()
    }

    fun hideBookingTutorialConfirmation() {
        binding.zalvoNorTutorialConfirmation.hide()
        binding.shippingCostScrollContainer.show()
        binding.calculateShippingCostButtonContainer.show()
    }

    /**
     * Brings back the calculator after the prompt. The weight text is reset to the presenter's
     * shipping cost limit, the origin is filled only if blank, and the scroll and list heights are
     * recomputed for the current keyboard before all fields are shown.
     */
    fun showShippingCostCalculator() {
        hideBookingTutorialConfirmation()
        clearFieldErrors()
        initWeightField()
        fillShippingOriginFromSetting()
        adjustScrollContainerHeight()
        adjustAddressResultsHeight()
        showAllFields()
        invokeHideKeyboardListener()
    }

    /**
     * The tutorial is marked as shown before launch. The first start uses the view's context as
     * is; if that throws, as Android does for a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK, the launch is retried with that flag.
     */
    fun openBookingTutorial() {
        prismTouchPresenter.markZalvoNorTutorialShown()
        val tutorial = prismTouchPresenter.bookingTutorial
        val extra = TutorialActivityExtra("Keyboard", tutorial)
        val intent = TutorialActivity.newIntent(context, extra)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Puts the presenter's shipping cost limit in as the weight text and attaches the shared focus
     * listener.
     */
    fun initWeightField() {
        binding.weight.setText(prismTouchPresenter.getShippingCostLimit().toString())
        binding.weight.onFocusChangeListener = fieldFocusChangeListener
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.weight)
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe()
    }

    /**
     * Fills the origin from settings, then installs the results list, whose item clicks go to
     * onShippingOriginClick, and the shared focus listener.
     */
    fun initShippingOrigin() {
        fillShippingOriginFromSetting()
        binding.shippingOriginResults.adapter = ShippingAddressAdapter { onShippingOriginClick(it) }
        binding.shippingOriginResults.layoutManager = LinearLayoutManager(context)
        binding.shippingOrigin.getEditText().onFocusChangeListener = fieldFocusChangeListener
        // Origin search pipeline. Every text change first updates the map button. A change made
        // through setOriginText is then dropped once by consuming originEdited, while a typed
        // change clears old results (unless recents are open), errors and the picked address.
        // After one second without typing, a non-blank query in single-field mode shows a spinner
        // and searches, and switchMap drops the reply of an older query once a newer one starts.
        // Empty replies are filtered out, so the list keeps its cleared state.
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.shippingOrigin.getEditText())
            .doOnNext { updateOriginFieldButton(it.editable().toString()) }
            .filter {
                // Consuming the flag here means exactly one change event is skipped for each
                // programmatic setText.
                val edited = isOriginEdited()
                if (edited) {
                    originEdited = false
                }
                !edited
            }
            .doOnNext {
                // While a recent list is open, typing over it does not hide that list.
                if (!isRecentAddressesShown) {
                    clearOriginResults()
                }
                clearOriginErrors()
                // Typing drops any picked address, so validateOrigin fails until a result or map
                // pick sets the tag again.
                setOriginTag(null)
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { it.editable().toString() }
            .filter { it.isNotBlank() && isSingleFieldMode() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.shippingOrigin.showProgress() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap { query ->
                prismTouchPresenter.searchAddresses(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .onErrorResumeNext { error: Throwable ->
                        if (isSingleFieldMode()) {
                            // A search error is shown only while still in single-field mode;
                            // otherwise it is dropped silently.
                            onShippingOriginSearchError(error)
                        }
                        // An empty list takes the error's place so the outer stream is not
                        // terminated and later queries still run; the filter below discards it.
                        Observable.just<List<Address>>(ArrayList())
                    }
            }
            .doOnNext { binding.shippingOrigin.resetEditText() }
            .filter { it.isNotEmpty() && isSingleFieldMode() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe(
                { showShippingOrigins(it) },
                { onShippingOriginSearchError(it) },
                { Logger.d(TAG, "Complete in shipping origin") }
            )
    }

    /**
     * Same pipeline as initShippingOrigin, driven by the destination field, destinationEdited and
     * the shared cost error view; unlike the origin, nothing is pre-filled here.
     */
    fun initShippingDestination() {
        binding.shippingDestinationResults.adapter = ShippingAddressAdapter { onShippingDestinationClick(it) }
        binding.shippingDestinationResults.layoutManager = LinearLayoutManager(context)
        binding.shippingDestination.getEditText().onFocusChangeListener = fieldFocusChangeListener
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.shippingDestination.getEditText())
            .doOnNext { updateDestinationFieldButton(it.editable().toString()) }
            .filter {
                val edited = isDestinationEdited()
                if (edited) {
                    destinationEdited = false
                }
                !edited
            }
            .doOnNext {
                if (!isRecentAddressesShown) {
                    clearDestinationResults()
                }
                clearDestinationErrors()
                // Clearing the tag makes validateDestination fail until a result or map pick sets
                // it again.
                setDestinationTag(null)
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { it.editable().toString() }
            .filter { it.isNotBlank() && isSingleFieldMode() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.shippingDestination.showProgress() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap { query ->
                prismTouchPresenter.searchAddresses(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .onErrorResumeNext { error: Throwable ->
                        if (isSingleFieldMode()) {
                            onShippingDestinationSearchError(error)
                        }
                        Observable.just<List<Address>>(ArrayList())
                    }
            }
            .doOnNext { binding.shippingDestination.resetEditText() }
            .filter { it.isNotEmpty() && isSingleFieldMode() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe(
                { showShippingDestinations(it) },
                { onShippingDestinationSearchError(it) },
                { Logger.d(TAG, "Complete in shipping destination") }
            )
    }

    fun initDirectShippingButton() {
        binding.directShippingButton.setOnClickListener {
            onDirectShippingClick()
        }
    }

    /**
     * Wires the cost list, the calculate and copy buttons and both map buttons. Each map button
     * passes its own source string, and onLocationPickerResult compares that string to send the
     * picked address to the right field.
     */
    fun initShippingCost() {
        binding.shippingCostResults.adapter = ShippingCostAdapter { onShippingCostClick(it) }
        binding.shippingCostResults.layoutManager = LinearLayoutManager(context)
        binding.calculateShippingCostButton.setOnClickListener {
            calculateShippingCost()
        }
        binding.copyShippingCostButton.setOnClickListener {
            copyShippingCost()
            copyShippingCostListener?.invoke()
        }
        binding.shippingOrigin.getOpenMapButton().setOnClickListener {
            prismTouchPresenter.trackOriginPickerFromKeyboard()
            openLocationPicker("keyboard_shipping_cost_origin")
        }
        binding.shippingDestination.getOpenMapButton().setOnClickListener {
            prismTouchPresenter.trackDestinationPickerFromKeyboard()
            openLocationPicker("keyboard_shipping_cost_destination")
        }
        // Map picks come back as presenter events, observed on the main thread until this view
        // first detaches; an error is only logged and ends this subscription.
        prismTouchPresenter.getLocationPickerEvents()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe(
                { onLocationPickerResult(it) },
                { Logger.e(TAG, "Error while listen location picker", it) }
            )
    }

    fun initBackButton() {
        binding.backButton.setOnClickListener {
            invokeBackListener()
        }
    }

    /**
     * The button's current label decides the action: while it reads the select-all string every
     * item is selected, otherwise every item is deselected, and updateSelectAllText then switches
     * the label.
     */
    fun initSelectAllButton() {
        binding.selectAllShippingCostButton.setOnClickListener {
            if (binding.selectAllShippingCostButton.text == context.getString(R.string.select_all_shipping_cost_button)) {
                shippingCostAdapter?.selectAll()
            } else {
                shippingCostAdapter?.deselectAll()
            }
            updateResultButtons()
        }
    }

    /**
     * When the saved origin setting changes, the origin field is overwritten even if it already
     * holds text, unlike fillShippingOriginFromSetting.
     */
    fun observeShippingOriginSettingChanges() {
        prismTouchPresenter.getShippingOriginSettingEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe { updateShippingOriginFromSetting() }
    }

    /**
     * On logout all three fields are emptied. These setText calls are ordinary text changes, so
     * unless an edited flag is still set the address streams treat them like typing and clear
     * results, errors and picked addresses.
     */
    fun observeLogout() {
        prismTouchPresenter.getLogoutEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe {
                binding.shippingOrigin.getEditText().setText("")
                binding.shippingDestination.getEditText().setText("")
                binding.weight.setText("")
            }
    }

    fun initFieldNavigation() {
        generateFieldIds()
        setupImeNavigation()
        initWeightEditorAction()
    }

    /**
     * Fresh ids are required because nextFocusDownId in setupImeNavigation refers to the address
     * fields by id; generateViewId yields ids that do not clash with resource ids.
     */
    fun generateFieldIds() {
        binding.shippingOrigin.getEditText().id = View.generateViewId()
        binding.shippingDestination.getEditText().id = View.generateViewId()
    }

    /**
     * IME order is origin, then destination, then weight, where the action becomes Done.
     */
    fun setupImeNavigation() {
        binding.shippingOrigin.getEditText().nextFocusDownId = binding.shippingDestination.getEditText().id
        binding.shippingOrigin.getEditText().imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.shippingDestination.getEditText().nextFocusDownId = binding.weight.id
        binding.shippingDestination.getEditText().imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.weight.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * Only an Enter key event brings back the full form; IME actions that arrive with a null event
     * change nothing. Returning true marks every editor action as handled.
     */
    fun initWeightEditorAction() {
        binding.weight.setOnEditorActionListener { _, _, event: KeyEvent? ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                scheduleLayoutRefresh()
            }
            true
        }
    }

    /**
     * Uses the same launch fallback as openBookingTutorial. The source extra is one of the two
     * strings that onLocationPickerResult checks for.
     */
    fun openLocationPicker(source: String) {
        val intent = Intent(context, ShippingLocationPickerActivity::class.java)
        intent.putExtra("location_picker_source", source)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Any source other than the origin string, unknown ones included, is treated as the
     * destination. The tag is set before the text, and the edited flag set by setOriginText or
     * setDestinationText keeps the resulting text change from clearing that tag again.
     */
    fun onLocationPickerResult(event: LocationPickerResultEvent) {
        val isOrigin = event.source == "keyboard_shipping_cost_origin"
        val address = event.address
        if (isOrigin) {
            setOriginTag(address)
            setOriginText(address.address ?: "")
            prismTouchPresenter.saveRecentOriginAddresses(address)
        } else {
            setDestinationTag(address)
            setDestinationText(address.address ?: "")
            prismTouchPresenter.saveRecentDestinationAddresses(address)
        }
    }

    /**
     * Fills the origin only when a saved origin exists and the field is blank, so text the user
     * already entered survives showShippingCostCalculator.
     */
    fun fillShippingOriginFromSetting() {
        if (!prismTouchPresenter.getShippingOriginAddress().isEmpty()) {
            if (binding.shippingOrigin.getEditText().getTextOrEmpty().isBlank()) {
                setOriginTag(prismTouchPresenter.getShippingOriginAddress().address)
                setOriginText(prismTouchPresenter.getShippingOriginAddress().address?.address ?: "")
            }
        }
    }

    fun updateShippingOriginFromSetting() {
        if (prismTouchPresenter.getShippingOriginAddress().isNotEmpty()) {
            setOriginTag(prismTouchPresenter.getShippingOriginAddress().address)
            setOriginText(prismTouchPresenter.getShippingOriginAddress().address?.address ?: "")
        }
    }

    /**
     * Validation runs on the main thread with the button in its loading state, and invalid input
     * restores the button and ends the chain at the filter. Valid input reads both addresses and
     * the weight, asks the presenter for costs on an io scheduler, and takes only the first result
     * back on the main thread; errors go to onShippingCostError.
     */
    fun calculateShippingCost() {
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.calculateShippingCostButton.showLoading() }
            .map { validateFields() }
            .doOnNext { isValid ->
                if (!isValid) {
                    binding.calculateShippingCostButton.showContent()
                }
            }
            .filter { it }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { Triple(shippingOriginAddress, shippingDestinationAddress, binding.weight.getTextOrEmpty()) }
            .flatMap { (origin, destination, weight) ->
                prismTouchPresenter.calculateShippingCost(origin, destination, weight)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe(
                { onShippingCostCalculated(it) },
                { onShippingCostError(it) }
            )
    }

    /**
     * Wraps the copy in a one-item stream observed on the main thread, so the clipboard write and
     * the toast run after the click handler returns.
     */
    fun copyShippingCost() {
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { Logger.d(TAG, "Next in detaches") }
                    .doOnComplete { Logger.d(TAG, "Complete in detaches") }
            )
            .subscribe {
                copyShippingCostText(shippingCostAdapter?.items)
                ViewUtils.showShortToast(context, context.getString(2131952055))
            }
    }

    /**
     * Builds the text from the selected items and reports whether the clipboard write worked to
     * the presenter, together with the current inputs.
     */
    fun copyShippingCostText(list: List<ShippingCostViewModel>?) {
        val text = buildShippingCostText(list)
        if (context.copyToClipboard(text)) {
            prismTouchPresenter.trackCopyShippingSucceeded(shippingProperty, list)
        } else {
            prismTouchPresenter.trackCopyShippingFailed(shippingProperty, list)
        }
    }

    /**
     * Adds one line per selected item: the code in upper case, a dash and
     * ShippingCostCalculator.formatSummary. A newline goes only between lines, so two selected
     * items give "A - x", a newline and "B - y". A null list or a list with no selection gives an
     * empty string.
     */
    fun buildShippingCostText(shippingCostViewModels: List<ShippingCostViewModel>?): String {
        var text = ""
        if (shippingCostViewModels != null) {
            for (model in shippingCostViewModels) {
                if (model.selected) {
                    var line = model.code?.uppercase(Locale.ROOT) + " - " +
                            ShippingCostCalculator.formatSummary(model, context)
                    if (text != "") {
                        line = "\n" + line
                    }
                    text += line
                }
            }
        }
        return text
    }

    /**
     * Booking opens only when the presenter finds a single provider in the results and reports
     * them bookable; each failed check shows its own toast.
     */
    fun onDirectShippingClick() {
        val shippingCosts = shippingCostAdapter?.items ?: emptyList()
        if (prismTouchPresenter.hasSingleProvider(shippingCosts)) {
            if (prismTouchPresenter.isAvailableToBook(shippingCosts)) {
                openPreBooking()
            } else {
                ViewUtils.showShortToast(context, context.getString(2131953930))
            }
        } else {
            ViewUtils.showShortToast(context, context.getString(2131953929))
        }
    }

    /**
     * Requires at least one selected item, because first with a predicate throws when none
     * matches. The weight text is parsed as a Double, passed through kilogramsToGrams, truncated
     * to Int and sent as a string.
     */
    fun openPreBooking() {
        val shippingCosts = shippingCostAdapter?.items ?: emptyList()
        prismTouchPresenter.trackZalvoNorInitiated(shippingCosts)
        val transactions = arrayListOf(prismTouchPresenter.buildTransactionForShipping(shippingCosts))
        val selectedCost = shippingCosts.first { it.selected }
        val weight = binding.weight.getTextOrEmpty().toDoubleOrNull()
        PreBookingActivity.start(
            context,
            transactions,
            selectedCost,
            shippingOriginAddress,
            shippingDestinationAddress,
            weight?.let { it.kilogramsToGrams().toInt() }.toString()
        )
    }

    /**
     * The selection is stored through the presenter and the adapter refreshed, then the copy,
     * select-all and booking buttons are recomputed from the new selection.
     */
    fun onShippingCostClick(model: ShippingCostViewModel) {
        prismTouchPresenter.selectShippingCost(model)
        shippingCostAdapter?.refresh()
        updateResultButtons()
        updateDirectShippingButtonText()
    }

    /**
     * The full form comes back on a later post, the address is saved as recent, the results are
     * cleared, and then the tag and formatted text are set. The cursor move to the end is posted
     * so it runs after the text change above.
     */
    fun onShippingOriginClick(address: Address) {
        prismTouchPresenter.trackCekOngkirKeyboard(address.address ?: "", address.id ?: "", "Origin")
        scheduleLayoutRefresh()
        prismTouchPresenter.saveRecentOriginAddresses(address)
        clearOriginResults()
        setOriginTag(address)
        setOriginText(ShippingCostCalculator.formatAddress(address))
        binding.shippingOrigin.getEditText().post {
            binding.shippingOrigin.getEditText().setSelection(binding.shippingOrigin.getEditText().text?.length ?: 0)
        }
    }

    fun onShippingDestinationClick(address: Address) {
        prismTouchPresenter.trackCekOngkirKeyboard(address.address ?: "", address.id ?: "", "Destination")
        // Addresses without an id only fill the text
        if (address.id.isNullOrBlank()) {
            fillDestinationText(address)
        } else {
            selectShippingDestination(address)
        }
    }

    /**
     * Uses a plain setText without destinationEdited, so the stream treats it as typing: the tag
     * stays cleared and, after the debounce, the text is searched again while single-field mode is
     * still on.
     */
    fun fillDestinationText(address: Address) {
        binding.shippingDestination.getEditText().setText(ShippingCostCalculator.formatAddress(address))
        binding.shippingDestination.setOpenMapState()
        shippingDestinationAdapter?.clearItems()
    }

    /**
     * Same steps as onShippingOriginClick, applied to the destination field.
     */
    fun selectShippingDestination(address: Address) {
        scheduleLayoutRefresh()
        prismTouchPresenter.saveRecentDestinationAddresses(address)
        clearDestinationResults()
        setDestinationTag(address)
        setDestinationText(ShippingCostCalculator.formatAddress(address))
        binding.shippingDestination.getEditText().post {
            binding.shippingDestination.getEditText().setSelection(
                binding.shippingDestination.getEditText().text?.length ?: 0
            )
        }
    }

    /**
     * The success listener gets the raw list first. The results view is shown and the adapter
     * filled before scrollToCostResults posts its scroll, so the scroll runs after these updates.
     */
    fun onShippingCostCalculated(list: List<ShippingCostViewModel>) {
        costSucceededListener?.invoke(shippingProperty, list)
        adjustResultsScrollHeight()
        showShippingCostResults()
        costResultListener?.invoke()
        shippingCostAdapter?.replaceItems(list)
        scrollToCostResults()
        updateResultButtons()
        updateDirectShippingButtonText()
    }

    /**
     * The origin-not-set case writes to the origin error view, which showShippingCostError has
     * just shown, and every other case writes to the shared cost error. InvalidTokenError only
     * calls the host listener, leaving the cost error text as it was.
     */
    fun onShippingCostError(throwable: Throwable) {
        Logger.e(TAG, "Error while calculating shipping cost", throwable)
        showShippingCostError(throwable)
        scrollToCostError()
        costFailedListener?.invoke(throwable, shippingProperty)
        when (throwable) {
            is ShippingOriginNotSetError -> binding.shippingOriginError.text = context.getString(R.string.shipping_origin_error)
            is ResultEmptyError -> binding.shippingCostError.text = context.getString(R.string.shipping_cost_error)
            is NetworkError -> binding.shippingCostError.text = context.getString(2131952260)
            is NoInternetError -> binding.shippingCostError.text = context.getString(2131952266)
            is InvalidTokenError -> invalidTokenErrorListener?.invoke(throwable)
            else -> binding.shippingCostError.text = context.getString(2131952310)
        }
    }

    /**
     * A failed destination search uses the shared cost error view; an empty result also clears the
     * picked destination.
     */
    fun onShippingDestinationSearchError(throwable: Throwable) {
        Logger.e(TAG, "Error while search shipping destination", throwable)
        binding.shippingDestination.resetEditText()
        showDestinationSearchError()
        scrollToCostError()
        adjustScrollContainerForResults()
        invokeHideKeyboardListener()
        when (throwable) {
            is ResultEmptyError -> {
                binding.shippingCostError.text = context.getString(R.string.shipping_cost_error_2)
                setDestinationTag(null)
            }
            is NetworkError -> binding.shippingCostError.text = context.getString(2131952260)
            is NoInternetError -> binding.shippingCostError.text = context.getString(2131952266)
            is InvalidTokenError -> invalidTokenErrorListener?.invoke(throwable)
            else -> binding.shippingCostError.text = context.getString(R.string.shipping_cost_error_3)
        }
    }

    /**
     * Like onShippingDestinationSearchError, but it writes to the origin error view and scrolls to
     * just under the origin field.
     */
    fun onShippingOriginSearchError(throwable: Throwable) {
        Logger.e(TAG, "Error while search shipping origin", throwable)
        binding.shippingOrigin.resetEditText()
        showOriginSearchError()
        scrollToOriginError()
        adjustScrollContainerForResults()
        invokeHideKeyboardListener()
        when (throwable) {
            is ResultEmptyError -> {
                binding.shippingOriginError.text = context.getString(R.string.shipping_origin_error_2)
                setOriginTag(null)
            }
            is NetworkError -> binding.shippingOriginError.text = context.getString(2131952260)
            is NoInternetError -> binding.shippingOriginError.text = context.getString(2131952266)
            is InvalidTokenError -> invalidTokenErrorListener?.invoke(throwable)
            else -> binding.shippingOriginError.text = context.getString(R.string.shipping_origin_error_3)
        }
    }

    /**
     * Exactly one of the two error views is shown, matching where onShippingCostError writes its
     * message, and the calculate button leaves its loading state.
     */
    fun showShippingCostError(throwable: Throwable) {
        hideAllResults()
        if (throwable is ShippingOriginNotSetError) {
            binding.shippingOriginError.show()
        } else {
            binding.shippingCostError.show()
        }
        binding.calculateShippingCostButton.showContent()
    }

    /**
     * Results replace the calculate button with the copy and booking buttons. The hidden calculate
     * button still has its loading state reset, and focus moves to the form container.
     */
    fun showShippingCostResults() {
        hideAllResults()
        binding.shippingCostTittle.show()
        binding.shippingCostResults.show()
        showBottomButtons()
        binding.calculateShippingCostButton.hide()
        binding.calculateShippingCostButton.showContent()
        binding.shippingCostCalculatorContainer.requestFocus()
        binding.shippingCostCalculatorContainer.requestFocusFromTouch()
    }

    fun showDestinationSearchError() {
        hideDestinationResultViews()
        binding.shippingCostError.show()
        binding.calculateShippingCostButton.showContent()
    }

    fun showOriginSearchError() {
        hideOriginResultViews()
        binding.shippingOriginError.show()
        binding.calculateShippingCostButton.showContent()
    }

    fun showDestinationResultsList() {
        hideDestinationResultViews()
        binding.shippingDestinationResults.show()
        adjustScrollContainerForResults()
    }

    fun showOriginResultsList() {
        hideOriginResultViews()
        binding.shippingOriginResults.show()
        adjustScrollContainerForResults()
    }

    /**
     * Any field error is cleared and the list is shown before it is filled, then the view scrolls
     * to the list and the keyboard is hidden.
     */
    fun showShippingDestinations(list: List<Address>) {
        binding.shippingDestination.resetEditText()
        binding.shippingDestination.getEditTextContainer().error = null
        binding.shippingDestination.getEditTextContainer().isErrorEnabled = false
        showDestinationResultsList()
        shippingDestinationAdapter?.setItems(list)
        scrollToDestinationResults()
        invokeHideKeyboardListener()
    }

    fun showShippingOrigins(list: List<Address>) {
        binding.shippingOrigin.resetEditText()
        binding.shippingOrigin.getEditTextContainer().error = null
        binding.shippingOrigin.getEditTextContainer().isErrorEnabled = false
        showOriginResultsList()
        shippingOriginAdapter?.setItems(list)
        scrollToOriginResults()
        invokeHideKeyboardListener()
    }

    /**
     * Collapses to the destination field without asking for the keyboard, then fills the list from
     * the saved addresses. The flag is set last, and only showAllFields clears it.
     */
    fun showRecentDestinations() {
        showOnlyLayout(binding.shippingDestinationContainer, false)
        showShippingDestinations(prismTouchPresenter.getDestinationAddresses().toMutableList())
        isRecentAddressesShown = true
    }

    fun showRecentOrigins() {
        showOnlyLayout(binding.shippingOriginContainer, false)
        showShippingOrigins(prismTouchPresenter.getOriginAddresses().toMutableList())
        isRecentAddressesShown = true
    }

    /**
     * True only for the destination field, when no recent list is open yet, the presenter has
     * saved destinations and the field is blank.
     */
    fun shouldShowDestinationRecents(editText: EditText?): Boolean {
        if (!isRecentAddressesShown) {
            if (editText == binding.shippingDestination.getEditText() &&
                !prismTouchPresenter.getDestinationAddresses().isEmpty()
            ) {
                if (binding.shippingDestination.getEditText().getTextOrEmpty().isBlank()) {
                    return true
                }
            }
        }
        return false
    }

    fun shouldShowOriginRecents(editText: EditText?): Boolean {
        if (!isRecentAddressesShown) {
            if (editText == binding.shippingOrigin.getEditText() &&
                !prismTouchPresenter.getOriginAddresses().isEmpty()
            ) {
                if (binding.shippingOrigin.getEditText().getTextOrEmpty().isBlank()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Single-field mode has no flag of its own: it is read from whether the back button shown by
     * showOnlyLayout is visible, and showAllFields hides that button.
     */
    fun isSingleFieldMode(): Boolean {
        return binding.singleFieldBackButton.isVisible()
    }

    fun isDestinationEdited(): Boolean {
        return destinationEdited
    }

    fun isOriginEdited(): Boolean {
        return originEdited
    }

    /**
     * All three validators run without short-circuit, so each field shows its own error; the
     * result is true only when all pass.
     */
    fun validateFields(): Boolean {
        val isWeightValid = validateWeight()
        val isDestinationValid = validateDestination()
        val isOriginValid = validateOrigin()
        return isWeightValid && isDestinationValid && isOriginValid
    }

    /**
     * Valid only when the field has text and a picked Address is stored in its tag; typed text
     * alone fails and is reported to the presenter.
     */
    fun validateDestination(): Boolean {
        val text = binding.shippingDestination.getEditText().getTextOrEmpty()
        val address = shippingDestinationAddress
        return if (!text.isBlank() && !address.isEmpty()) {
            binding.shippingDestination.getEditTextContainer().error = null
            binding.shippingDestination.getEditTextContainer().isErrorEnabled = false
            true
        } else {
            prismTouchPresenter.trackDestinationNotSuggestedFailureFromKeyboard(shippingProperty)
            binding.shippingDestination.getEditTextContainer().error =
                SpanTextHelper.styleMessageDefaultFont(context, context.getString(2131952293))
            binding.shippingDestination.getEditTextContainer().isErrorEnabled = true
            false
        }
    }

    fun validateOrigin(): Boolean {
        val text = binding.shippingOrigin.getEditText().getTextOrEmpty()
        val address = shippingOriginAddress
        return if (!text.isBlank() && !address.isEmpty()) {
            binding.shippingOrigin.getEditTextContainer().error = null
            binding.shippingOrigin.getEditTextContainer().isErrorEnabled = false
            true
        } else {
            prismTouchPresenter.trackOriginNotSuggestedFailureFromKeyboard(shippingProperty)
            binding.shippingOrigin.getEditTextContainer().error =
                SpanTextHelper.styleMessageDefaultFont(context, context.getString(R.string.shipping_origin_error))
            binding.shippingOrigin.getEditTextContainer().isErrorEnabled = true
            false
        }
    }

    /**
     * Only blank text fails; any other text passes this check.
     */
    fun validateWeight(): Boolean {
        return if (binding.weight.getTextOrEmpty().isBlank()) {
            prismTouchPresenter.trackEmptyWeightFailureFromKeyboard(shippingProperty)
            binding.weightInputLayout.error =
                SpanTextHelper.styleMessageDefaultFont(context, context.getString(2131952314))
            binding.weightInputLayout.isErrorEnabled = true
            false
        } else {
            binding.weightInputLayout.error = null
            binding.weightInputLayout.isErrorEnabled = false
            true
        }
    }

    /**
     * Hides every direct child of the form container except the one whose id matches layout, and
     * also hides both result lists, the calculate button and the bottom buttons. Showing the back
     * button is what puts the view into single-field mode, and the scroll area is capped at
     * getSingleFieldOffset.
     */
    fun showOnlyLayout(layout: LinearLayout?, showKeyboard: Boolean = true) {
        binding.shippingCostCalculatorContainer.forEach { child ->
            if (layout != null && child.id == layout.id) {
                child.show()
            } else {
                child.hide()
            }
        }
        binding.shippingOriginResults.hide()
        binding.shippingDestinationResults.hide()
        binding.calculateShippingCostButton.hide()
        binding.calculateShippingCostButtonContainer.hide()
        hideBottomButtons()
        binding.singleFieldBackButton.show()
        binding.shippingCostScrollContainer.setMaxHeight(getSingleFieldOffset())
        if (showKeyboard) {
            invokeShowKeyboardListener()
        }
        scrollToTop(layout as View)
    }

    /**
     * Collapses to the focused field only while already in single-field mode; for the address
     * fields an open recent list is left as it is.
     */
    fun focusFieldLayout(editText: EditText?) {
        if (binding.singleFieldBackButton.isVisible()) {
            if (editText == binding.shippingOrigin.getEditText()) {
                if (!isRecentAddressesShown) {
                    showOnlyLayout(binding.shippingOriginContainer)
                }
            } else if (editText == binding.shippingDestination.getEditText()) {
                if (!isRecentAddressesShown) {
                    showOnlyLayout(binding.shippingDestinationContainer)
                }
            } else if (editText == binding.weight) {
                showOnlyLayout(binding.weightContainer)
            }
        }
    }

    /**
     * Leaves single-field mode: it clears the recent-list flag, shows every form child, hides all
     * lists, errors and results, and brings back the calculate button.
     */
    fun showAllFields() {
        isRecentAddressesShown = false
        binding.shippingCostCalculatorContainer.forEach { it.show() }
        binding.singleFieldBackButton.hide()
        binding.shippingOriginResults.hide()
        binding.shippingDestinationResults.hide()
        binding.shippingCostTittle.hide()
        binding.shippingCostResults.hide()
        binding.shippingOriginError.hide()
        binding.shippingCostError.hide()
        showCalculateButton()
        binding.calculateShippingCostButtonContainer.show()
    }

    fun showCalculateButton() {
        hideBottomButtons()
        binding.calculateShippingCostButton.show()
    }

    fun showBottomButtons() {
        binding.copyShippingCostButton.show()
        binding.directShippingButton.show()
    }

    fun hideBottomButtons() {
        binding.copyShippingCostButton.hide()
        binding.directShippingButton.hide()
    }

    fun hideAllResults() {
        hideDestinationResultViews()
        hideOriginResultViews()
    }

    fun hideDestinationResultViews() {
        binding.shippingCostError.hide()
        binding.shippingCostTittle.hide()
        binding.shippingCostResults.hide()
        binding.shippingDestinationResults.hide()
        hideBottomButtons()
    }

    fun hideOriginResultViews() {
        binding.shippingOriginError.hide()
        binding.shippingCostTittle.hide()
        binding.shippingCostResults.hide()
        binding.shippingOriginResults.hide()
        hideBottomButtons()
    }

    fun clearDestinationResults() {
        shippingDestinationAdapter?.clearItems()
        hideDestinationResultViews()
        binding.shippingDestinationResults.hide()
    }

    fun clearOriginResults() {
        shippingOriginAdapter?.clearItems()
        hideOriginResultViews()
        binding.shippingOriginResults.hide()
    }

    fun clearDestinationErrors() {
        if (binding.shippingCostError.isVisible()) {
            binding.shippingCostError.hide()
        }
        if (binding.shippingDestination.getEditTextContainer().isErrorEnabled) {
            binding.shippingDestination.getEditTextContainer().error = null
            binding.shippingDestination.getEditTextContainer().isErrorEnabled = false
        }
    }

    fun clearOriginErrors() {
        if (binding.shippingOriginError.isVisible()) {
            binding.shippingOriginError.hide()
        }
        if (binding.shippingOrigin.getEditTextContainer().isErrorEnabled) {
            binding.shippingOrigin.getEditTextContainer().error = null
            binding.shippingOrigin.getEditTextContainer().isErrorEnabled = false
        }
    }

    fun clearFieldErrors() {
        binding.weightInputLayout.error = null
        binding.weightInputLayout.isErrorEnabled = false
        binding.shippingDestination.getEditTextContainer().error = null
        binding.shippingDestination.getEditTextContainer().isErrorEnabled = false
    }

    fun hideFieldLoading() {
        binding.shippingOrigin.resetEditText()
        binding.shippingDestination.resetEditText()
    }

    fun updateDestinationFieldButton(text: String) {
        if (text.isBlank()) {
            binding.shippingDestination.showMapButton()
        } else {
            binding.shippingDestination.showOpenMapButton()
        }
    }

    fun updateOriginFieldButton(text: String) {
        if (text.isBlank()) {
            binding.shippingOrigin.showMapButton()
        } else {
            binding.shippingOrigin.showOpenMapButton()
        }
    }

    fun updateResultButtons() {
        updateCopyButtonState()
        updateSelectAllText()
    }

    /**
     * Only items that pass isNotErrorAndNotEmpty count; copy is enabled when at least one of them
     * is selected.
     */
    fun updateCopyButtonState() {
        var hasSelection = false
        shippingCostAdapter?.items
            ?.filter { it.isNotErrorAndNotEmpty() }
            ?.forEach {
                if (it.selected) {
                    hasSelection = true
                }
            }
        setCopyButtonEnabled(hasSelection)
    }

    /**
     * With no countable items allSelected stays true, so the label switches to the second string
     * and the next select-all click deselects.
     */
    fun updateSelectAllText() {
        var allSelected = true
        shippingCostAdapter?.items
            ?.filter { it.isNotErrorAndNotEmpty() }
            ?.forEach {
                if (!it.selected) {
                    allSelected = false
                }
            }
        if (allSelected) {
            binding.selectAllShippingCostButton.text = context.getString(R.string.select_all_shipping_cost_button_2)
        } else {
            binding.selectAllShippingCostButton.text = context.getString(R.string.select_all_shipping_cost_button)
        }
    }

    fun setCopyButtonEnabled(enabled: Boolean) {
        binding.copyShippingCostButton.setEnabledState(enabled)
        if (enabled) {
            binding.copyShippingCostButton.setButtonTextColor(ContextCompat.getColor(context, 2131099705))
        } else {
            binding.copyShippingCostButton.setButtonTextColor(ContextCompat.getColor(context, 2131099706))
        }
    }

    /**
     * With a single provider the button shows that provider's label from the presenter; otherwise
     * it shows the general direct shipping text.
     */
    fun updateDirectShippingButtonText() {
        val shippingCosts = shippingCostAdapter?.items ?: emptyList()
        if (prismTouchPresenter.hasSingleProvider(shippingCosts)) {
            binding.directShippingButton.setButtonText(
                prismTouchPresenter.getShippingProviderLabel(context, shippingCosts)
            )
        } else {
            binding.directShippingButton.setButtonText(context.getString(R.string.direct_shipping_button))
        }
    }

    /**
     * Used by showOnlyLayout as the scroll container's max height and by
     * adjustScrollContainerForResults as part of its sum.
     */
    fun getSingleFieldOffset(): Int {
        return topNavigationHeight - topDividerHeight
    }

    /**
     * The height is keyboard height plus getSingleFieldOffset plus topDividerHeight, which equals
     * keyboard height plus topNavigationHeight: for example 800 + (120 - 8) + 8 = 920 px. Min and
     * max are both set, so the area keeps exactly that height.
     */
    fun adjustScrollContainerForResults() {
        adjustAddressResultsHeight()
        val height = KeyboardUtils.getKeyboardHeight(context) + getSingleFieldOffset() + topDividerHeight
        binding.shippingCostScrollContainer.setMaxHeight(height)
        binding.shippingCostScrollContainer.minimumHeight = height
        binding.shippingCostScrollContainer.setMaxHeight(height)
    }

    /**
     * Keyboard height plus topNavigationHeight minus bottomButtonHeight, for example 800 + 120 -
     * 60 = 860 px, used as both min and max.
     */
    fun adjustScrollContainerHeight() {
        val height = KeyboardUtils.getKeyboardHeight(context) + topNavigationHeight - bottomButtonHeight
        binding.shippingCostScrollContainer.setMaxHeight(height)
        binding.shippingCostScrollContainer.minimumHeight = height
        binding.shippingCostScrollContainer.setMaxHeight(height)
    }

    /**
     * Caps the area at keyboard height plus shippingCostHeight and turns off nested scrolling on
     * the results list, so the outer scroll container scrolls it.
     */
    fun adjustResultsScrollHeight() {
        val height = KeyboardUtils.getKeyboardHeight(context) + shippingCostHeight
        binding.shippingCostScrollContainer.setMaxHeight(height)
        binding.shippingCostResults.isNestedScrollingEnabled = false
    }

    /**
     * Both result lists get min and max height of one dimension plus keyboard height minus the
     * suggestion dimension, for example 300 + 800 - 40 = 1060 px, so they grow with the keyboard.
     */
    fun adjustAddressResultsHeight() {
        val keyboardHeight = KeyboardUtils.getKeyboardHeight(context)
        binding.shippingOriginResults.maxHeight =
            context.resources.getDimensionPixelSize(2131166186) + keyboardHeight -
                    context.resources.getDimensionPixelSize(R.dimen.suggestion_max_height)
        binding.shippingOriginResults.minimumHeight =
            context.resources.getDimensionPixelSize(2131166186) + keyboardHeight -
                    context.resources.getDimensionPixelSize(R.dimen.suggestion_max_height)
        binding.shippingDestinationResults.maxHeight =
            context.resources.getDimensionPixelSize(2131166186) + keyboardHeight -
                    context.resources.getDimensionPixelSize(R.dimen.suggestion_max_height)
        binding.shippingDestinationResults.minimumHeight =
            keyboardHeight + context.resources.getDimensionPixelSize(2131166186) -
                    context.resources.getDimensionPixelSize(R.dimen.suggestion_max_height)
    }

    /**
     * Posting on the given view delays the scroll until after the visibility changes queued before
     * it.
     */
    fun scrollToTop(view: View) {
        view.post {
            binding.shippingCostScrollContainer.smoothScrollTo(0, 0)
        }
    }

    fun scrollToCostError() {
        binding.shippingCostError.post {
            binding.shippingCostScrollContainer.scrollTo(0, binding.shippingCostError.top)
        }
    }

    fun scrollToCostResults() {
        binding.shippingCostResults.post {
            binding.shippingCostScrollContainer.scrollTo(0, binding.shippingCostTittle.top)
        }
    }

    /**
     * Scrolls so the list starts just under the destination field, pulled up by a dimension value.
     */
    fun scrollToDestinationResults() {
        binding.shippingDestinationResults.post {
            binding.shippingCostScrollContainer.scrollTo(
                0,
                binding.shippingDestination.getEditTextContainer().bottom -
                        context.resources.getDimensionPixelSize(2131165817)
            )
        }
    }

    fun scrollToOriginError() {
        binding.shippingOriginError.post {
            binding.shippingCostScrollContainer.scrollTo(
                0,
                binding.shippingOrigin.getEditTextContainer().bottom -
                        context.resources.getDimensionPixelSize(2131165817)
            )
        }
    }

    fun scrollToOriginResults() {
        binding.shippingOriginResults.post {
            binding.shippingCostScrollContainer.scrollTo(
                0,
                binding.shippingOrigin.getEditTextContainer().bottom -
                        context.resources.getDimensionPixelSize(2131165817)
            )
        }
    }

    /**
     * Keyboard input is applied to activeField; with no focused field these methods do nothing.
     */
    fun typeCharacter(character: String) {
        activeField?.let { ViewUtils.insertCharacter(it, character) }
    }

    fun deleteCharacter() {
        activeField?.let { ViewUtils.deleteCharacter(it) }
    }

    fun clearText() {
        activeField?.let { ViewUtils.clearText(it) }
    }

    /**
     * Falls back to the destination field when none is focused, so callers always get an EditText.
     */
    fun getActiveField(): EditText {
        return activeField ?: binding.shippingDestination.getEditText()
    }

    fun getActiveFieldInputType(): Int? {
        return activeField?.inputType
    }

    fun setActiveFieldFocusChangeListener(activeFieldFocusChangeListener: (View, Boolean, Boolean) -> Unit) {
        this.activeFieldFocusListener = activeFieldFocusChangeListener
    }

    fun setHideKeyboardListener(hideKeyboardListener: () -> Unit) {
        this.hideKeyboardListener = hideKeyboardListener
    }

    fun setShowKeyboardListener(showKeyboardListener: () -> Unit) {
        this.showKeyboardListener = showKeyboardListener
    }

    fun setBackButtonListener(backButtonListener: () -> Unit) {
        this.backButtonListener = backButtonListener
    }

    fun setOnCalculateShippingCostSucceededListener(
        succeededListener: (property: ShippingProperty, costs: List<ShippingCostViewModel>) -> Unit
    ) {
        this.costSucceededListener = succeededListener
    }

    fun setCopyShippingCostListener(copyShippingCostListener: () -> Unit) {
        this.copyShippingCostListener = copyShippingCostListener
    }

    fun setInvalidTokenErrorListener(invalidTokenErrorListener: (throwable: Throwable) -> Unit) {
        this.invalidTokenErrorListener = invalidTokenErrorListener
    }

    fun setCostResultListener(costResultListener: () -> Unit) {
        this.costResultListener = costResultListener
    }

    fun setOnCalculateShippingCostFailedListener(
        failedListener: (throwable: Throwable, property: ShippingProperty) -> Unit
    ) {
        this.costFailedListener = failedListener
    }

    /**
     * Anything in the tag that is not an Address, null included, reads as Address.empty.
     */
    fun getAddressFromView(view: View): Address {
        return (view.tag as? Address) ?: Address.empty
    }

    fun setOriginTag(address: Address?) {
        binding.shippingOrigin.getEditText().tag = address
    }

    fun setDestinationTag(address: Address?) {
        binding.shippingDestination.getEditText().tag = address
    }

    /**
     * The flag is set before setText, so the text-change stream skips this change and keeps the
     * tag. setOpenMapState runs after the stream's own map button update and so sets the final
     * button state.
     */
    fun setOriginText(text: String) {
        originEdited = true
        binding.shippingOrigin.getEditText().setText(text)
        binding.shippingOrigin.setOpenMapState()
    }

    fun setDestinationText(text: String) {
        destinationEdited = true
        binding.shippingDestination.getEditText().setText(text)
        binding.shippingDestination.setOpenMapState()
    }

    fun invokeBackListener() {
        backButtonListener?.invoke()
    }

    companion object {
        private val TAG = ShippingCostCalculatorView::class.java.simpleName
    }

    // Entry point used to obtain the presenter from the application's dependency graph
    interface PrismTouchPresenterEntryPoint {
        fun prismTouchPresenter(): PrismTouchPresenter
    }
}
