/*
 * Builds one editable invoice row inside a LinearLayout, with name, price and quantity inputs and
 * an optional discounted price, and reports edits to its owner through settable callbacks. The
 * init block inflates the layout and wires the inputs in a fixed order, and most methods read
 * binding, so that setup must come first. Text typed in the name field runs through an Rx pipeline
 * that asks the EditTransactionPresenter for matching products. Results appear in a popup window
 * when source is "Keyboard" and in an inline list otherwise. Picking a suggestion fills name and
 * price and sets suppressSearch, so the text change it causes does not start another search. The
 * validate methods set or clear error text on each input layout, and getInvoiceItemData reads the
 * fields back into an InvoiceItemViewModel.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.R
import app.dashboard.view.InvoiceSuggestionAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import dagger.hilt.android.EntryPointAccessors
import app.ui.binding.FormScreenBinding3
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemSuggestionViewModel
import io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.products.list.model.Product
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import app.ui.getText
import app.util.DecimalInputFilter
import app.util.Logger
import app.util.SpanTextHelper
import app.util.isLengthBelow80
import util.normalize
import app.notification.ui.FocusChangeDelegate
import app.notification.ui.SuggestionsPopupWindow

/**
 * The view has no (Context, AttributeSet) constructor, so it can only be created from code and
 * never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class InvoiceItemView (
    context: Context,
    position: Int,
    suggestionBackground: Drawable?,
    source: String,
    private var topView: View? = null): LinearLayout(context)
{
    /**
     * Row number shown in the name hint, assigned in init and changed through setPosition.
     */
    private var position: Int
    /**
     * Background applied to the inline suggestion list by initSuggestion.
     */
    private var suggestionBackground: Drawable?
    private val source: String
    /**
     * Resolved through getPresenter the first time any search, load or selection uses it, then
     * reused for the life of the view.
     */
    private val editTransactionPresenter by lazy { getPresenter() }

    /**
     * Created lazily, so the first hideSuggestions call creates it through its isShowing check.
     * Its adapter sends taps to applySuggestion, just as the inline adapter does.
     */
    private val keyPopSuggestions: SuggestionsPopupWindow by lazy {
        SuggestionsPopupWindow(
            context,
            InvoiceSuggestionAdapter { applySuggestion(it) },
            topView
        )
    }
    /**
     * Re-read on every access; it is null until initSuggestion installs the adapter, and the ?.
     * calls below then do nothing.
     */
    private val invoiceItemSuggestionAdapter: InvoiceSuggestionAdapter? get() = binding.suggestionsRecyclerView.adapter as? InvoiceSuggestionAdapter
    private val popupInvoiceItemSuggestionAdapter: InvoiceSuggestionAdapter? get() = keyPopSuggestions.getAdapter() as InvoiceSuggestionAdapter?

    private var suppressSearch: Boolean = false

    /**
     * Assigned only in initViews, and only when a themed inflater is returned.
     */
    lateinit var binding: FormScreenBinding3

    /**
     * Owner callbacks. Each stays null until its setter is called, and every call site skips it
     * while it is null.
     */
    private var nameChangedListener: (() -> Unit)? = null
    private var priceChangedListener: (() -> Unit)? = null
    private var quantityChangedListener: (() -> Unit)? = null
    private var suggestionShownListener: ((View) -> Unit)? = null
    private var suggestionClickListener: (() -> Unit)? = null
    private var deleteItemListener: (() -> Unit)? = null
    private var discountTextClickListener: (() -> Unit)? = null

    /**
     * The search pipeline checks this both on each keystroke and after the debounce, so results
     * are dropped once the field has lost focus.
     */
    fun isNameFieldFocused(): Boolean {
        return binding.firstTextInput.isFocused
    }

    /**
     * The items go to the popup adapter before the window is shown.
     */
    fun showPopupSuggestions(suggestions: List<InvoiceItemSuggestionViewModel>) {
        popupInvoiceItemSuggestionAdapter?.addItems(suggestions)
        keyPopSuggestions.show(context)
    }

    /**
     * The list is made visible and filled before suggestionShownListener receives it.
     */
    fun showInlineSuggestions(suggestions: List<InvoiceItemSuggestionViewModel>) {
        show(binding.suggestionsRecyclerView)
        invoiceItemSuggestionAdapter?.addItems(suggestions)
        suggestionShownListener?.invoke(binding.suggestionsRecyclerView)
    }

    fun isSuppressSearch(): Boolean {
        return suppressSearch
    }

    /**
     * Each surface is cleared only while it is showing, so calling this with nothing displayed has
     * no effect.
     */
    fun hideSuggestions() {
        if (binding.suggestionsRecyclerView.isVisible()) {
            invoiceItemSuggestionAdapter?.clearItems()
            hide(binding.suggestionsRecyclerView)
        }
        if (keyPopSuggestions.isShowing) {
            popupInvoiceItemSuggestionAdapter?.clearItems()
            keyPopSuggestions.dismiss()
        }
    }

    /**
     * suppressSearch is set before setText because the name watcher sees that change. The filter
     * in initNameSearch consumes the flag and drops the selected name instead of searching for it.
     * Setting the price also fires priceChangedListener when the price passes validatePrice.
     */
    fun applySuggestion(suggestion: InvoiceItemSuggestionViewModel) {
        editTransactionPresenter.onProductSelected(Product(suggestion.productId, "", ""))
        suppressSearch = true
        hideSuggestions()
        binding.firstTextInput.setText(suggestion.name)
        binding.secondCurrencyInput.setText(NumberUtils.formatWithoutDecimals(suggestion.price))
        suggestionClickListener?.invoke()
    }

    /**
     * Must run before any showInlineSuggestions call, because the adapter getter is null until
     * this assignment.
     */
    fun initSuggestion() {
        binding.suggestionsRecyclerView.background = suggestionBackground
        binding.suggestionsRecyclerView.adapter = InvoiceSuggestionAdapter { applySuggestion(it) }
        binding.suggestionsRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun initDiscountButton() {
        binding.firstFieldContainer.setOnClickListener{discountTextClickListener?.invoke()}
    }

    /**
     * setPosition needs binding. resetQuantity runs before initQuantityInput subscribes, so the
     * default quantity of "1" never reaches quantityChangedListener.
     */
    fun initViews() {
        val themedInflater = ViewUtils.createThemedInflater(context)
        if (themedInflater != null) {
            binding = FormScreenBinding3.inflate(themedInflater, this, true)
        }
        this.setPosition(position)
        this.initSuggestion()
        this.resetQuantity()
        this.initClearButton()
        this.initNameSearch()
        this.initPriceInput()
        this.initQuantityInput()
        this.initOnFocusChangeNameFieldListener()
        this.initDiscountButton()
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so suppressSearch ends
     * up true here. The first name change after construction, such as the one from setItem, skips
     * the search.
     */
    init {
        this.position = position
        this.suggestionBackground = suggestionBackground
        this.source = source
        suppressSearch = true
        initViews()
    }

    /**
     * Parses the value as a double and truncates it: "2.9" gives 2 and passes; "0.5" gives 0 and
     * fails; text that is not a number counts as 0.
     */
    fun isPositiveQuantity(quantity: String): Boolean {
        val q = quantity.toDoubleOrNull()?.toInt() ?: 0
        return q > 0
    }

    fun requestNameFocus() {
        binding.firstTextInput.requestFocus()
        binding.firstTextInput.requestFocusFromTouch()
    }
    /**
     * Price and quantity are truncated the same way, so a price of 12.75 is read as 12 and an
     * unparseable price as 0. The discount comes from the tag that showDiscount and showPlainPrice
     * write.
     */
    fun getInvoiceItemData(): InvoiceItemViewModel {
        val name = getText(binding.firstTextInput)
        val price = binding.secondCurrencyInput.getValue().toDoubleOrNull()?.toInt() ?: 0
        val quantity = getText(binding.secondTextInput).toDoubleOrNull()?.toInt() ?: 0
        val discount = binding.firstCurrencyInput.tag as? Discount ?: Discount.empty
        return InvoiceItemViewModel(name, quantity, price, discount)
    }
    fun getPosition() : Int{
        return position
    }
    /**
     * Resetting the tag makes getInvoiceItemData report Discount.empty afterwards.
     */
    fun showPlainPrice(){
        show(binding.secondInputLayout)
        hide(binding.firstFieldContainer)
        binding.firstCurrencyInput.tag =  Discount.empty
    }
    /**
     * The discounted price comes from TransactionUtils, and the model's discount is stored in the
     * tag so that getInvoiceItemData returns it.
     */
    fun showDiscount(model: InvoiceItemViewModel){
        hide(binding.secondInputLayout)
        show(binding.firstFieldContainer)
        binding.firstCurrencyInput.setText(NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedInvoiceItemPrice(model)))
        binding.firstCurrencyInput.tag = model.discount
    }

    /**
     * Focus is cleared before deleteItemListener runs, so the focus-change handlers, including the
     * one that hides suggestions, act before the owner removes the row.
     */
    fun initClearButton() {
        binding.backButton.setOnClickListener {
            binding.firstTextInput.clearFocus()
            binding.secondTextInput.clearFocus()
            binding.secondCurrencyInput.clearFocus()
            deleteItemListener?.invoke()
        }
    }
    /**
     * Unlike hideSuggestions, this keeps the popup adapter's items.
     */
    fun dismissPopup() {
            keyPopSuggestions.dismiss()
    }

    fun resetQuantity() {
        binding.secondTextInput.setText("1")
    }
    /**
     * Looks up the presenter through the Hilt entry point attached to the application context.
     */
    fun getPresenter(): EditTransactionPresenter {
        val appContext = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            EditTransactionPresenterProvider::class.java
        )
        return entryPoint.editTransactionPresenter()
    }

    /**
     * Uses only the first emission and drops an empty list. An error is logged and nothing is
     * shown.
     */
    fun loadSuggestions(showPopup: Boolean) {
        editTransactionPresenter.getProductSuggestions()
            .take(1)
            .filter { suggestions -> suggestions.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { suggestions ->
                    showSearchResults(suggestions.toMutableList(), false, showPopup)
                },
                {
                    Logger.debug(TAG, "Error in fetch Product")
                }
            )
    }

    /**
     * An error becomes an empty list, so switchMap in initNameSearch keeps its stream alive; the
     * empty list is then dropped by the filter that follows.
     */
    private fun searchSuggestions(query: String) =
        editTransactionPresenter.searchProductSuggestions(query)
            .onErrorResumeNext(Function { error: Throwable ->
                Logger.error(TAG, "Error while onSearchSuggestion", error)
                Observable.just(ArrayList<InvoiceItemSuggestionViewModel>())
            })

    /**
     * With source "Keyboard", search results always go to the popup. Loaded defaults go there only
     * when shouldShowPopup is true, so loadSuggestions(false) shows them inline. With any other
     * source, everything is shown inline.
     */
    fun showSearchResults(
        suggestions: MutableList<InvoiceItemSuggestionViewModel>,
        isFromSearch: Boolean,
        shouldShowPopup: Boolean
    ) {
        val suggestionList = buildSuggestionList(suggestions,isFromSearch)
        if (shouldShowPopup && source == "Keyboard") {
            showPopupSuggestions(suggestionList)
        } else if (isFromSearch && source == "Keyboard") {
            showPopupSuggestions(suggestionList)
        } else {
            showInlineSuggestions(suggestionList)
        }
    }

    // Sorts the given list in place; header rows are marked by the ids "-999" and "-111".
    fun buildSuggestionList(invoiceItemSuggestionViewModels: MutableList<InvoiceItemSuggestionViewModel>, isFromSearch: Boolean): List<InvoiceItemSuggestionViewModel>{
        // Example with no search and items A (hitCount 0), B (3), C (1): the result is -999, B, C,
        // -111, A, B, C. Top hits therefore appear twice.
        val newSuggestions = arrayListOf<InvoiceItemSuggestionViewModel>()
        // This call also reorders the caller's list by descending hitCount before the name sort
        // below.
        val topHitSuggestions = topSuggestions(invoiceItemSuggestionViewModels)
        if (!isFromSearch && !topHitSuggestions.isEmpty()){
            newSuggestions.add(InvoiceItemSuggestionViewModel("-999", "", 0, 0))
            newSuggestions.addAll(topHitSuggestions)
        }
        if (invoiceItemSuggestionViewModels.size > 1) {
            invoiceItemSuggestionViewModels.sortWith(compareBy { it.name })
        }
        // The "-111" header is added even when the list is empty; the callers filter out empty
        // lists before this point.
        newSuggestions.add(InvoiceItemSuggestionViewModel("-111", "", 0, 0))
        newSuggestions.addAll(invoiceItemSuggestionViewModels)
        return newSuggestions
    }

    fun initNameSearch() {
        // Each edit first runs the immediate side effects. Then one pending suppression is
        // consumed, and the text waits for a 1000 ms pause in typing. It is normalized, and blank
        // text or text from an unfocused field is dropped. switchMap replaces any search still
        // running with the newest query. The subscription ends when the view is detached.
        RxTextView.textChanges(binding.firstTextInput)
            .skipInitialValue()
            .doOnNext { text ->
                nameChangedListener?.invoke()
                // An empty focused field shows the presenter's default list. Its results arrive
                // later through the main-thread scheduler, after the hideSuggestions step below
                // has already run for this edit.
                val isEmptyQuery = text.isBlank()
                if (isEmptyQuery && isNameFieldFocused()) {
                    loadSuggestions(true)
                } else {
                    hideSuggestions()
                }
            }
            .filter {
                // A pending suppression skips exactly one search
                val suppressed = isSuppressSearch()
                // The flag is reset inside the filter, so exactly one edit after applySuggestion
                // or construction skips the search.
                if (suppressed) {
                    suppressSearch = false
                }
                !suppressed
            }
            .doOnNext {
                // Hide while the user is typing
                hideSuggestions()
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { text -> text.toString().normalize() }
            .filter { query -> !query.isBlank() }
            .filter { isNameFieldFocused() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap { query -> searchSuggestions(query) }
            .filter { suggestions -> suggestions.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxView.detaches(this).take(1))
            .subscribe(
                { suggestions ->
                    Logger.debug(TAG, "Success while onSearchSuggestion")
                    // Passing true for both flags makes "Keyboard" rows use the popup and all
                    // other rows use the inline list.
                    showSearchResults(suggestions.toMutableList(), true, true)
                },
                { error ->
                    Logger.error(TAG, "Error while onSearchSuggestion", error)
                }
            )
    }

    /**
     * setFocusChangeListener assigns the same property, replacing this handler.
     */
    fun initOnFocusChangeNameFieldListener() {
        binding.firstTextInput.onFocusChangeListener = FocusChangeDelegate{_, hasFocus->
            if(!hasFocus){
                hideSuggestions()
            }
        }
    }

    fun initPriceInput() {
        // DecimalInputFilter is installed before the watcher subscribes, so every change the
        // watcher sees has already passed the filter.
        binding.secondCurrencyInput.filters = arrayOf<InputFilter>(DecimalInputFilter())
        RxTextView.textChanges(binding.secondCurrencyInput)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxView.detaches(this).take(1))
                .subscribe { _ ->
                    if (validatePrice()) {
                        // Invalid prices still update the error text through validatePrice, but
                        // they do not notify the owner.
                        priceChangedListener?.invoke()
                    }
                }
    }

    /**
     * Same pattern as initPriceInput: the owner hears only about quantities that pass
     * validateQuantity.
     */
    fun initQuantityInput() {
        RxTextView.textChanges(binding.secondTextInput)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxView.detaches(this).take(1))
                .subscribe { _ ->
                    if (validateQuantity()) {
                        quantityChangedListener?.invoke()
                    }
                }
    }

    // Sorts the given list in place by descending hit count.
    fun topSuggestions(invoiceItemSuggestionViewModels: MutableList<InvoiceItemSuggestionViewModel>): List<InvoiceItemSuggestionViewModel>{
        // The sort is stable, so items with equal hitCount keep their earlier relative order.
        if (invoiceItemSuggestionViewModels.size > 1) {
            invoiceItemSuggestionViewModels.sortWith(compareByDescending { it.hitCount })
        }
        // At most five items, and only those with a positive hitCount; a list of zero-hit items
        // gives an empty result.
        val suggestions = invoiceItemSuggestionViewModels.filter { item -> item.hitCount > 0 }.take(5).toList()
        return  suggestions
    }

    /**
     * All three are evaluated before combining, so every field shows or clears its error even when
     * an earlier one fails.
     */
    fun validateAll(): Boolean {

        val isNameValid = validateName()
        val isPriceValid = validatePrice()
        val isQuantityValid = validateQuantity()

        return isNameValid && isPriceValid && isQuantityValid
    }


    /**
     * Sets the name layout's error for a blank name or for one that fails isLengthBelow80, and
     * clears it otherwise.
     */
    fun validateName() : Boolean {

        val name = getText(binding.firstTextInput)
        return when {
            name.isBlank() -> {
                binding.firstInputLayout.error =  SpanTextHelper.styleMessageDefaultFont(context, context.getString(R.string.invoice_items_name_validation_message))
                binding.firstInputLayout.isErrorEnabled = true
                false
            }

            // Reached only for non-blank names.
            !name.isLengthBelow80() -> {
                binding.firstInputLayout.error =  SpanTextHelper.styleMessageDefaultFont(context, context.getString(R.string.invoice_items_name_length_validation_message))
                binding.firstInputLayout.isErrorEnabled = true
                false
            }

            else -> {
                binding.firstInputLayout.error = null
                binding.firstInputLayout.isErrorEnabled = false
                true
            }
        }
    }

    fun validatePrice() : Boolean {
        val price = getText(binding.secondCurrencyInput)
        return when {
            price.isBlank() -> {
                binding.secondInputLayout.error =  SpanTextHelper.styleMessageDefaultFont(context, context.getString(R.string.invoice_items_name_validation_message))
                binding.secondInputLayout.isErrorEnabled = true
                false
            }
            // Only a lone minus sign is rejected here; a value such as "-5" passes this check.
            price == "-" -> {
                binding.secondInputLayout.error =  SpanTextHelper.styleMessageDefaultFont(context, context.getString(R.string.invoice_items_price_signed_validation_message))
                binding.secondInputLayout.isErrorEnabled = true
                false
            }
            else -> {
                binding.secondInputLayout.error = null
                binding.secondInputLayout.isErrorEnabled = false
                true
            }
        }
    }


    /**
     * Blank text, zero, fractions below one and text that is not a number all fail, because
     * isPositiveQuantity truncates to an Int.
     */
    fun validateQuantity(): Boolean {
        val quantity = getText(binding.secondTextInput)

        return if (!quantity.isBlank() && isPositiveQuantity(quantity)) {
            binding.thirdInputLayout.error = null
            binding.thirdInputLayout.isErrorEnabled = false
            true
        } else {
            binding.thirdInputLayout.error = SpanTextHelper.styleMessageDefaultFont(context, context.getString(R.string.invoice_items_quantity_validation_message))
            binding.thirdInputLayout.isErrorEnabled = true
            false
        }
    }
    fun setDeleteItemListener(onDeleteItemListener: () -> Unit) {
        deleteItemListener = onDeleteItemListener
    }
    fun setDiscountTextClickListener(onDiscountTextClickListener: () -> Unit) {
        discountTextClickListener = onDiscountTextClickListener
    }
    /**
     * This replaces the name field's focus handler from initOnFocusChangeNameFieldListener with
     * the given listener.
     */
    fun setFocusChangeListener(focusChangeListener: View.OnFocusChangeListener){
        binding.firstTextInput.onFocusChangeListener = focusChangeListener
        binding.secondCurrencyInput.onFocusChangeListener = focusChangeListener
        binding.secondTextInput.onFocusChangeListener = focusChangeListener
    }
    /**
     * Each setText goes through the text watchers, so a valid price or quantity notifies the
     * owner. The name change is searched only if no suppression is pending.
     */
    fun setItem(itemViewModel: InvoiceItemViewModel){
        binding.firstTextInput.setText(itemViewModel.name)
        binding.secondCurrencyInput.setText(NumberUtils.formatWithoutDecimals(itemViewModel.price))
        binding.secondTextInput.setText(itemViewModel.quantity.toString())
        if(itemViewModel.discount.isNotEmpty()){
            showDiscount(itemViewModel)
        } else {
            showPlainPrice()
        }
    }
    fun setNameChangedListener(onNameChangedListener: () -> Unit) {
        nameChangedListener = onNameChangedListener
    }
    fun setOntouchListener(onTouchListener: View.OnTouchListener){
        binding.firstTextInput.setOnTouchListener(onTouchListener)
        binding.secondCurrencyInput.setOnTouchListener(onTouchListener)
        binding.secondTextInput.setOnTouchListener(onTouchListener)
    }
    /**
     * The new number goes into the name field's hint through a format string.
     */
    fun setPosition(position: Int){
        this.position = position
        binding.firstInputLayout.hint = context.getString(R.string.invoice_items_name_format, position)
    }
    fun setPriceChangedListener(onPriceChangedListener: () -> Unit) {
        priceChangedListener = onPriceChangedListener
    }
    fun setQuantityChangedListener(onQuantityChangedListener: () -> Unit) {
        quantityChangedListener = onQuantityChangedListener
    }
    fun setSuggestionClickListener(onSuggestionClickListener: () -> Unit) {
        suggestionClickListener = onSuggestionClickListener
    }
    /**
     * Setting both bounds to the same value pins the list's height to itemHeight.
     */
    fun setSuggestionMaxHeight(itemHeight: Int){
        binding.suggestionsRecyclerView.maxHeight = itemHeight
        binding.suggestionsRecyclerView.minimumHeight = itemHeight
    }
    fun setSuggestionShownListener(onSuggestionShownListener: (View) -> Unit) {
        suggestionShownListener = onSuggestionShownListener
    }

    /**
     * Log tag used by the search and load subscriptions.
     */
    companion object {
        private val TAG: String = InvoiceItemView::class.java.simpleName
    }

    /**
     * Entry point that getPresenter resolves from the application context to obtain the presenter.
     */
    interface EditTransactionPresenterProvider {
        fun editTransactionPresenter(): EditTransactionPresenter
    }
}
