/*
 * A full-screen dialog for editing one package's description, price, weight, dimension and
 * category, which hands the result back through onSaved. Construction only registers Rx chains
 * keyed to Navi lifecycle events; when CREATE arrives they install filters and listeners, and show
 * or hide each section as the presenter directs. Each edit replaces the held
 * PackageDetailViewEntity with a modified copy and re-runs that field's validation, marking the
 * field in the form. Confirm checks the fields in a fixed order, stops at the first failure and
 * scrolls to it, and saves only when every check passes. All chains end at STOP and are collected
 * in compositeDisposable.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import adapter.TextSpinnerAdapter
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.itemSelections
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.FormBinding3
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.adapter.TextAdapter
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.shipping.booking.model.DimensionDetail
import io.zalvovia.prismtouch.shipping.booking.model.PackageDetailViewEntity
import io.zalvovia.prismtouch.shipping.booking.presenter.ZalvoNorPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import app.ui.getText
import app.util.DoubleRangeInputFilter
import app.util.Logger
import app.util.LongRangeInputFilter
import app.util.ResourceUtils
import java.util.concurrent.TimeUnit

class ZalvoNorPackageDialog(context: Context,
                                   regularZalvoNorPresenter: ZalvoNorPresenter,
                                   packageDetailViewEntity: PackageDetailViewEntity,
                                   private val onSaved: (packageDetail: PackageDetailViewEntity) -> Unit)
    : NaviDialog(context) {
    /**
     * Supplies every option list, size limit and validation result the dialog shows; the dialog
     * itself decides nothing about validity.
     */
    private val presenter: ZalvoNorPresenter = regularZalvoNorPresenter
    /**
     * Assigned only in inflateLayout, and only when an inflater is found. Every use sits inside a
     * callback that runs after RxNavi.observe(self, Event.CREATE) emits, so nothing reads it during
     * construction.
     */
    private lateinit var binding: FormBinding3
    /**
     * The working copy of the package. It is never changed in place: each handler swaps in a
     * copy() with one field replaced, and this latest value is what onSaved receives.
     */
    private var regularDeliveryPackageDetailViewEntity: PackageDetailViewEntity
    /**
     * One-shot flag: applySuggestion sets it, and the filter in subscribeSuggestions clears it
     * while dropping exactly one text-change event.
     */
    private var suppressNextSuggestionSearch = false

    /**
     * Passed to RxNavi.observe as the source of lifecycle events.
     */
    private val self = this

    companion object {
        /**
         * Log tag for the Logger.error calls in the error handlers below.
         */
        @JvmField
        val TAG: String = ZalvoNorPackageDialog::class.java.simpleName
    }

    /**
     * These only set up subscriptions. The view work waits for Event.CREATE, because binding is still
     * unset at this point.
     */
    init {
        this.regularDeliveryPackageDetailViewEntity = packageDetailViewEntity
        subscribeEvents()
        subscribeConfirm()
        bindCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateLayout()
    }

    private fun inflateLayout() {
        // Android requires window features to be requested before setContentView, so this line
        // must stay ahead of the inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = ViewUtils.createThemedInflater(context)
        // When createThemedInflater returns null, no content view is set and binding stays
        // unassigned.
        if (inflater != null) {
            binding = FormBinding3.inflate(inflater)
            setContentView(binding.root)
        }
        // Set after the content so the dialog window fills the screen in both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun subscribeEvents() {
        // Runs the whole view setup once CREATE arrives, on the main thread. Filters and text
        // listeners go in first, so the saved values that the update calls then write with setText
        // pass through the input filters and reach the change handlers.
        RxNavi.observe(self, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe {
                    bindDimensionInputs()
                    applyInputFilters()
                    applyWeightFilter()
                    configurePriceInput()
                    setupSuggestions()
                    showTotal()
                    updateDescriptionVisibility()
                    updatePriceVisibility()
                    updateWeightVisibility()
                    updateDimensionVisibility()
                    updateCategoryVisibility()
                }
                .apply { compositeDisposable.add(this) }
    }

    private fun setupSuggestions() {
        // The suggestion list is a RecyclerView capped at the size_250 dimension in height.
        // Tapping a row calls applySuggestion with that row's text.
        binding.linearLayout.layoutManager = LinearLayoutManager(context)
        binding.linearLayout.maxHeight = context.resources.getDimensionPixelOffset(R.dimen.size_250)
        binding.linearLayout.adapter = TextAdapter { text -> applySuggestion(text) }
    }

    private fun showTotal() {
        // Summary line built entirely by the presenter.
        binding.secondInputInputTextView.text = presenter.getPackageInfo(context)
    }

    /**
     * When the presenter does not need a price, the field is hidden and returns before the saved
     * price is written, so the field stays empty. Confirm still calls validatePrice either way.
     */
    private fun updatePriceVisibility() {
        val shouldShow = presenter.isPackagePriceNeededForBooking()
        if (!shouldShow) {
            hide(binding.input2Layout)
            return
        }
        show(binding.input2Layout)
        binding.input2.setText(regularDeliveryPackageDetailViewEntity.price)
    }

    private fun updateWeightVisibility() {
        val shouldShow = presenter.isWeightNeededForBooking()
        if (!shouldShow) {
            hide(binding.multiLineInputLayout)
            return
        }
        show(binding.multiLineInputLayout)
        binding.multiLineInput.setText(regularDeliveryPackageDetailViewEntity.weight)
    }

    private fun updateDimensionVisibility() {
        val shouldShow = presenter.isDimensionNeededForBooking()
        if (!shouldShow) {
            hide(binding.footerTextView)
            return
        }
        show(binding.footerTextView)
        // The saved dimension is resolved to a spinner position before the list loads, so
        // selectDimensionIndex can restore it once the adapter is in place.
        val dimensionIndex = presenter.getDimensionIndex(context, regularDeliveryPackageDetailViewEntity.dimension)
        val dimensionList = presenter.getDimensionOptionsForBooking(context)
        // Display names are mapped on the io scheduler, and the adapter is built and attached back
        // on the main thread. The stored index is then selected. flatMap switches the chain to the
        // spinner's selections, and skipInitialValue drops the value emitted at subscription.
        Observable.just(dimensionList)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map { list ->
                    list.map { item -> item.displayName }.toList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    createServiceAdapter(it)
                }
                .doOnNext { adapter -> binding.autoCompleteTextView2.adapter = adapter }
                .doOnNext { selectDimensionIndex(dimensionList, dimensionIndex) }
                .flatMap { binding.autoCompleteTextView2.itemSelections().skipInitialValue() }
                .doOnNext { updateCustomDimension(it) }
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe({ selectedIndex ->
                    regularDeliveryPackageDetailViewEntity = regularDeliveryPackageDetailViewEntity.copy(
                            dimension = buildDimension(selectedIndex))
                    updateDimensionLabel()
                    validateDimension()
                }, { it -> Logger.error(TAG, "Error in updatePackageDimension", it) })
                .apply { compositeDisposable.add(this) }
    }

    /**
     * Shared by the spinner handler and onDimensionChange, so a change to either the spinner or
     * any size field recomputes the complete dimension. The three texts go in length, width,
     * height order, matching the filters in applyInputFilters.
     */
    private fun buildDimension(selected: Int) = presenter.createDimension(
            context,
            selected,
            getText(binding.autoCompleteTextView3),
            getText(binding.input3),
            getText(binding.autoCompleteTextView4))

    private fun createServiceAdapter(serviceList: List<String>) =
            TextSpinnerAdapter(context, R.layout.row_spinner3, R.id.text, serviceList)

    private fun updateDimensionLabel() {
        // INVALID_POSITION means nothing is selected, for example with an empty adapter, and the
        // fallback string is shown. Otherwise the selected item is shown, or null if it is not a
        // String.
        if (binding.autoCompleteTextView2.selectedItemPosition == AdapterView.INVALID_POSITION) {
            binding.subtitle.text = context.getString(R.string.label_no_service_selected)
        } else {
            binding.subtitle.text = binding.autoCompleteTextView2.selectedItem as? String
        }
    }

    private fun bindCancel() {
        // Cancel switches to clicks only after CREATE, when binding exists. Dismissing here skips
        // onSaved, so edits made in the dialog are not passed back.
        RxNavi.observe(self, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.textView17) }
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe { dismiss() }
                .apply { compositeDisposable.add(this) }
    }

    /**
     * Every change that is not suppressed hides the list at once. Debounce then waits for one
     * quiet second, so typing "box" quickly sends a single query for "box". Debounce emits on
     * another scheduler, which is why the chain returns to the main thread before touching views.
     */
    private fun subscribeSuggestions(packageNoteObservable: ConnectableObservable<TextViewAfterTextChangeEvent>) {
        // A picked suggestion sets the text itself, so the next change starts no search
        packageNoteObservable.filter {
            if (suppressNextSuggestionSearch) {
                suppressNextSuggestionSearch = false
                return@filter false
            } else {
                return@filter true
            }
        }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { hide(binding.linearLayout) }
                .debounce(1L, TimeUnit.SECONDS)
                .flatMap { presenter.getItemSuggestions(it.editable.toString()) }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe({
                    // The list becomes visible only when results arrive, and its rows are replaced
                    // with the new texts.
                    show(binding.linearLayout)
                    (binding.linearLayout.adapter as TextAdapter?)?.replaceTexts(it)
                }, { Logger.error(TAG, "Error in loadPackageSuggestions", it) })
                .apply { compositeDisposable.add(this) }
    }

    private fun applySuggestion(text: String) {
        // The flag must be set before setText, because setText fires the change event that the
        // filter has to swallow. The description subscriber has no such filter, so the picked text
        // still updates the entity and is validated.
        suppressNextSuggestionSearch = true
        hide(binding.linearLayout)
        binding.input.setText(text)
    }

    private fun applyInputFilters() {
        val shippingProvider = regularDeliveryPackageDetailViewEntity.shippingProvider
        // Maximums come per shipping provider in length, width, height order. Each field then
        // accepts values from 1 up to its own maximum.
        val (maxLengthValue, maxWidthValue, maxHeightValue) = presenter.getDimensionMaxSize(shippingProvider)

        val lengthRangeFilter = LongRangeInputFilter(1, maxLengthValue)
        val widthRangeFilter = LongRangeInputFilter(1, maxWidthValue)
        val heightRangeFilter = LongRangeInputFilter(1, maxHeightValue)

        // Assigning filters replaces each field's whole filter array rather than appending to it.
        binding.autoCompleteTextView3.filters = arrayOf<InputFilter>(lengthRangeFilter)
        binding.input3.filters = arrayOf<InputFilter>(widthRangeFilter)
        binding.autoCompleteTextView4.filters = arrayOf<InputFilter>(heightRangeFilter)
    }

    private fun applyWeightFilter() {
        // The weight limit is in kilograms, and the lower bound is 1.0.
        val maxWeightValue = presenter.getMaxWeightInKg(regularDeliveryPackageDetailViewEntity.shippingProvider)
        val weightRangeFilter = DoubleRangeInputFilter(1.0, maxWeightValue)
        binding.multiLineInput.filters = arrayOf<InputFilter>(weightRangeFilter)
    }

    private fun configurePriceInput() {
        binding.input2.setMaxDigitOfNumber(10)
    }

    private fun subscribeConfirm() {
        // Confirm is bound only after CREATE, when binding exists.
        RxNavi.observe(self, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.firstInputLabelTextView) }
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe {
                    // Fields are checked in the order price, category, dimension, weight,
                    // description. Each step runs only if the previous one passed, and its scroll
                    // helper moves the form to that field only on failure, so only the first
                    // failing field is scrolled to and gets its error refreshed here.
                    val isPriceValid = validatePrice()
                    scrollToPrice(isPriceValid)
                    if (isPriceValid) {
                        var isCategoryValid = validateCategory()
                        scrollToCategory(isCategoryValid)
                        if (isCategoryValid) {
                            val isDimensionValid = validateDimension()
                            scrollToDimension(isDimensionValid)
                            if (isDimensionValid) {
                                // isCategoryValid is reused here to hold the weight result.
                                isCategoryValid = validateWeight()
                                scrollToWeight(isCategoryValid)
                                if (isCategoryValid) {
                                    val isDescriptionValid = validateDescription()
                                    scrollToDescription(isDescriptionValid)
                                    if (!isDescriptionValid) {
                                        return@subscribe
                                    }
                                    // The callback receives the latest copy, and the dialog closes
                                    // only after it returns.
                                    onSaved(regularDeliveryPackageDetailViewEntity)
                                    dismiss()
                                }
                            }
                        }
                    }
                }
                .apply { compositeDisposable.add(this) }
    }

    private fun scrollToCategory(result: Boolean) {
        // The scroll helpers do nothing on a valid result. On failure they scroll the root
        // vertically to the top of the field's container.
        if (!result) binding.rootLayout.smoothScrollTo(0, binding.spinnerLayout.top)
    }

    private fun scrollToDimension(result: Boolean) {
        if (!result) binding.rootLayout.smoothScrollTo(0, binding.footerTextView.top)
    }

    private fun scrollToWeight(result: Boolean) {
        if (!result) binding.rootLayout.smoothScrollTo(0, binding.multiLineInputLayout.top)
    }

    private fun scrollToPrice(result: Boolean) {
        if (!result) binding.rootLayout.smoothScrollTo(0, binding.input2Layout.top)
    }

    private fun scrollToDescription(result: Boolean) {
        if (!result) binding.rootLayout.smoothScrollTo(0, binding.inputLayout.top)
    }

    private fun observeDescription() {
        // Replayed so that both the entity update and the suggestion search get every change
        val packageDescriptionObservable = binding.input.afterTextChangeEvents().replay()
        // Both subscribers attach before connect, so neither misses the initial event. No events
        // flow until connect runs.
        packageDescriptionObservable.observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe { event -> onDescriptionChange(event) }
                .apply { compositeDisposable.add(this) }

        subscribeSuggestions(packageDescriptionObservable)
        packageDescriptionObservable.connect()
    }

    private fun onDescriptionChange(event: TextViewAfterTextChangeEvent) {
        // Each keystroke replaces the description and shows its validation state at once, with no
        // debounce.
        regularDeliveryPackageDetailViewEntity = regularDeliveryPackageDetailViewEntity.copy(description = event.editable.toString())
        validateDescription()
    }

    private fun bindDimensionInputs() {
        observeDescription()
        // Weight is kept as the raw text and revalidated on every change.
        binding.multiLineInput.afterTextChangeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe { event ->
                    regularDeliveryPackageDetailViewEntity = regularDeliveryPackageDetailViewEntity.copy(weight = event.editable.toString())
                    validateWeight()
                }
                .apply { compositeDisposable.add(this) }

        val firstDimensionObservable = binding.autoCompleteTextView3.afterTextChangeEvents()
        val secondDimensionObservable = binding.input3.afterTextChangeEvents()
        val thirdDimensionObservable = binding.autoCompleteTextView4.afterTextChangeEvents()
        // The three size fields share one debounce. Typing 30 into length and 20 into width within
        // a second causes a single rebuild once all three fields have been quiet for a second. The
        // observeOn afterwards returns delivery to the main thread.
        Observable.merge(firstDimensionObservable, secondDimensionObservable, thirdDimensionObservable)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe({ onDimensionChange() }, { Logger.error(TAG, "Error in after text change packageDimension", it) })
                .apply { compositeDisposable.add(this) }

        // The price is read through input2.getValue rather than from the event's text, and that
        // value is stored.
        binding.input2.afterTextChangeEvents()
                .map { binding.input2.getValue() }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe { onPriceInputChanged(it) }
                .apply { compositeDisposable.add(this) }
    }

    private fun onPriceInputChanged(price: String) {
        regularDeliveryPackageDetailViewEntity = regularDeliveryPackageDetailViewEntity.copy(price = price)
        validatePrice()
    }

    private fun onDimensionChange() {
        // Uses the spinner's current position, so editing the size fields recomputes the dimension
        // against whichever option is selected.
        regularDeliveryPackageDetailViewEntity = regularDeliveryPackageDetailViewEntity.copy(dimension = buildDimension(binding.autoCompleteTextView2.selectedItemPosition))
        validateDimension()
    }

    /**
     * By default the category list is fetched fresh from the presenter. The spinner handler passes
     * its already-loaded list instead.
     */
    private fun validateCategory(categoryList: List<String> = presenter.getCategoryOptions(context), track: Boolean = false): Boolean {
        val selectedCategory = getSelectedCategory(categoryList)
        val validationResult = presenter.validatePackageCategories(selectedCategory, track)
        // A valid category hides headerTitle and paints view in the normal colour. An invalid one
        // shows headerTitle and paints view red.
        if (validationResult.isValid) {
            hide(binding.headerTitle)
            binding.view.setBackgroundColor(ResourceUtils.getColorOrZero(context, R.color.file_cell_title))
        } else {
            show(binding.headerTitle)
            binding.view.setBackgroundColor(ResourceUtils.getColorOrZero(context, R.color.red_error))
        }
        return validationResult.isValid
    }

    private fun getSelectedCategory(categoryList: List<String>): List<String>? {
        var selectedCategory: List<String>? = null
        // Index 0 counts as no category and yields null. Any other index is wrapped in a one-item
        // list; for example, index 3 gives listOf(categoryList[3]).
        if (regularDeliveryPackageDetailViewEntity.categoryIndex != 0) {
            selectedCategory = listOf(categoryList[regularDeliveryPackageDetailViewEntity.categoryIndex])
        }
        return selectedCategory
    }

    private fun validateDimension(track: Boolean = false): Boolean {
        val validateDimensionResult = presenter.validatePackageDimension(regularDeliveryPackageDetailViewEntity.dimension, track)
        if (validateDimensionResult.isValid) {
            // pageTitle acts as the dimension error marker, shown only while the presenter rejects
            // the current dimension.
            hide(binding.pageTitle)
        } else {
            show(binding.pageTitle)
        }
        return validateDimensionResult.isValid
    }

    private fun validateWeight(track: Boolean = false): Boolean {
        // The presenter returns both the validity and the error text, which showFieldError applies
        // to the weight layout.
        val (isValid, weightErrorText) = presenter.validatePackageWeight(context, regularDeliveryPackageDetailViewEntity.weight,
                track)
        showFieldError(isValid, weightErrorText, binding.multiLineInputLayout)
        return isValid
    }

    private fun validateDescription(track: Boolean = false): Boolean {
        val (isValid, errorText) = presenter.validatePackageDescription(context, regularDeliveryPackageDetailViewEntity.description,
                track)
        showFieldError(isValid, errorText, binding.inputLayout)
        return isValid
    }

    private fun validatePrice(track: Boolean = false): Boolean {
        val (isValid, priceErrorText) = presenter.validatePackagePrice(context, regularDeliveryPackageDetailViewEntity.insuranceChecked,
                regularDeliveryPackageDetailViewEntity.price, track)
        showFieldError(isValid, priceErrorText, binding.input2Layout)
        return isValid
    }

    private fun showFieldError(isValid: Boolean, priceErrorText: Spannable?, textInputLayout: TextInputLayout) {
        // A valid result clears the message and collapses the error area. An invalid one sets the
        // given text and enables the area.
        if (isValid) {
            textInputLayout.error = null
            textInputLayout.isErrorEnabled = false
        } else {
            textInputLayout.error = null
            textInputLayout.error = priceErrorText
            textInputLayout.isErrorEnabled = true
        }
    }

    private fun selectDimensionIndex(servicesList: List<DimensionDetail>, dimensionIndex: Int) {
        // Selecting first lets updateDimensionLabel read the restored position.
        binding.autoCompleteTextView2.setSelection(dimensionIndex)
        updateDimensionLabel()
        fillDimensionFields(servicesList, dimensionIndex)
    }

    private fun fillDimensionFields(servicesList: List<DimensionDetail>, dimensionIndex: Int) {
        // Only the custom option writes the saved length, width and height back into the fields,
        // using an empty string for any missing value. Those setText calls also feed the debounced
        // dimension chain.
        val isCustomSelected = presenter.isCustomDimension(servicesList[dimensionIndex])
        if (isCustomSelected) {
            binding.autoCompleteTextView3.setText(regularDeliveryPackageDetailViewEntity.dimension?.length?.toString() ?: "")
            binding.input3.setText(regularDeliveryPackageDetailViewEntity.dimension?.width?.toString() ?: "")
            binding.autoCompleteTextView4.setText(regularDeliveryPackageDetailViewEntity.dimension?.height?.toString() ?: "")
        }
    }

    private fun updateCustomDimension(checkedDimension: Int) {
        // Here the custom check takes a position through isCustomDimensionAt, while
        // fillDimensionFields checks the DimensionDetail item itself.
        val isCustomSelected = presenter.isCustomDimensionAt(context, checkedDimension)
        if (isCustomSelected) show(binding.autocompleteLayout)
        else hide(binding.autocompleteLayout)
    }

    private fun createCategoryAdapter(categoryList: List<String>) =
            TextSpinnerAdapter(context, R.layout.row_spinner3, R.id.text, categoryList)

    private fun selectCategoryIndex(categoryIndex: Int) {
        // The selection is set before the label so updateCategoryLabel reads the restored
        // position.
        binding.autoCompleteTextView.setSelection(categoryIndex)
        updateCategoryLabel()
    }

    private fun updateCategoryVisibility() {
        val shouldShow = presenter.isCategoryNeededForBooking()
        if (!shouldShow) {
            hide(binding.spinnerLayout)
            return
        }
        show(binding.spinnerLayout)
        val categoryIndex = regularDeliveryPackageDetailViewEntity.categoryIndex
        val categoryList = presenter.getCategoryOptions(context)
        // Nothing is mapped on the io scheduler. The adapter is created and attached on the main
        // thread, the saved index is selected, and the chain then switches to the spinner's later
        // selections.
        Observable.just(categoryList)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { createCategoryAdapter(it) }
                .doOnNext { binding.autoCompleteTextView.adapter = it }
                .doOnNext { selectCategoryIndex(categoryIndex) }
                .flatMap { binding.autoCompleteTextView.itemSelections().skipInitialValue() }
                .takeUntil(RxNavi.observe(self, Event.STOP))
                .subscribe({ selectedCategoryIndex ->
                    regularDeliveryPackageDetailViewEntity = regularDeliveryPackageDetailViewEntity.copy(
                            categoryIndex = selectedCategoryIndex)
                    updateCategoryLabel()
                    validateCategory(categoryList)
                }, { Logger.error(TAG, "Error in initCategorySpinner", it) })
                .apply { compositeDisposable.add(this) }
    }

    private fun updateCategoryLabel() {
        // errorView holds the category label text: the selected name, or the no-category string
        // when no position is selected.
        if (binding.autoCompleteTextView.selectedItemPosition == AdapterView.INVALID_POSITION) {
            binding.errorView.text = context.getString(R.string.title_no_category_selected)
        } else {
            binding.errorView.text = binding.autoCompleteTextView.selectedItem as? String
        }
    }

    private fun updateDescriptionVisibility() {
        val shouldShow = presenter.isPackageDetailNeededForBooking()
        if (!shouldShow) {
            hide(binding.inputLayout)
            return
        }
        // The saved description is written only when the field is shown.
        show(binding.inputLayout)
        binding.input.setText(regularDeliveryPackageDetailViewEntity.description)
    }
}
