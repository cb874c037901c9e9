/*
 * Hosts an editable list of invoice rows shown inside the keyboard. Each row is an InvoiceItemView
 * held in binding.layoutC. populateItems rebuilds the rows from a given list or the presenter's
 * invoiceItems, and itemModels reads the edited values back. Rows report focus, touches,
 * deletions, suggestions and price or quantity edits through listeners this view installs on them.
 * Those listeners drive the totals, the button states and a single-row mode, in which other rows
 * and the summary views are hidden and iconFour is shown. Keys typed on the keyboard reach the
 * focused EditText through activeField, and the set...Listener callbacks carry events out to the
 * host.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import app.ui.binding.DialogBinding2
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import app.keyboard.util.KeyboardUtils
import app.ui.setMaxHeight
import io.zalvovia.prismtouch.R
import app.util.ImageHelper

/**
 * Every constructor calls inflateBinding before onFinishInflate runs. Nearly every member reads
 * the lateinit binding, so it must be set by then or access throws.
 */
class InvoiceItemsSelectionView : RelativeLayout {

    private lateinit var binding: DialogBinding2

    private var backListener: (() -> Unit)? = null
    private var finishListener: (() -> Unit)? = null
    /**
     * Set only by onActiveFieldFocusChange: it holds the EditText that gained focus and becomes
     * null when a watched field loses focus. typeCharacter, deleteCharacter and clearActiveField
     * do nothing while it is null.
     */
    var activeField: EditText? = null
        private set
    private var activeFieldFocusChangeListener: ((View, Boolean) -> Unit)? = null
    private var addProductListener: (() -> Unit)? = null
    private var hideKeyboardListener: (() -> Unit)? = null
    private var showKeyboardListener: (() -> Unit)? = null
    private var addDiscountListener: (() -> Unit)? = null
    /**
     * Looked up through the application context's entry point on first use, so the lookup happens
     * at most once per view instance.
     */
    private val prismTouchPresenter: PrismTouchPresenter by lazy {
        createPrismTouchPresenter()
    }
    /**
     * Both listeners are single instances, so bindItemListeners can hand the same objects to every
     * row each time rows change.
     */
    private val focusChangeListener = OnFocusChangeListener { v, hasFocus -> onActiveFieldFocusChange(v, hasFocus) }
    private val ontouchListener = OnTouchListener { v, event -> onItemTouched(v, event) }

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateBinding()
    }

    private fun createPrismTouchPresenter(): PrismTouchPresenter =
        EntryPointAccessor.fromContext(context.applicationContext, PrismTouchPresenterProvider::class.java)
            .providePresenter()

    /**
     * These heights are read from resources on each access rather than cached. updateScrollHeight,
     * adjustBottomHeight and adjustScrollHeightForSuggestion combine them.
     */
    private val amountContainerHeight: Int
        get() {
            return context.resources.getDimensionPixelSize(2131165274)
        }
    private val navigationHeight: Int
        get() {
            return context.resources.getDimensionPixelSize(2131166140)
        }
    private val topContainerHeight: Int
        get() {
            return context.resources.getDimensionPixelSize(2131166092)
        }
    private val keyboardHeight: Int
        get() {
            // Adds a resource dimension to the resolved keyboard height.
            return KeyboardUtils.getResolvedKeyboardHeight(context) + context.resources.getDimensionPixelSize(2131166186)
        }
    private val bottomButtonHeight: Int
        get() {
            return context.resources.getDimensionPixelSize(2131166086)
        }
    private val dividerHeight: Int
        get() {
            return context.resources.getDimensionPixelSize(2131165370) + context.resources.getDimensionPixelSize(2131166026)
        }

    /**
     * Null when no watched field has focus.
     */
    val activeFieldInputType: Int?
        get() = activeField?.inputType

    fun setActiveFieldFocusChangeListener(activeFieldFocusChangeListener: (View, Boolean) -> Unit) {
        this.activeFieldFocusChangeListener = activeFieldFocusChangeListener
    }

    fun setAddDiscountListener(addButtonListener: () -> Unit) {
        addDiscountListener = addButtonListener
    }

    fun setAddProductListener(addButtonListener: () -> Unit) {
        addProductListener = addButtonListener
    }

    fun setBackListener(backListener: () -> Unit) {
        this.backListener = backListener
    }

    fun setFinishListener(finishListener: () -> Unit) {
        this.finishListener = finishListener
    }

    fun setHideKeyboardListener(hideKeyboardListener: () -> Unit) {
        this.hideKeyboardListener = hideKeyboardListener
    }

    fun setShowKeyboardListener(showKeyboardListener: () -> Unit) {
        this.showKeyboardListener = showKeyboardListener
    }

    /**
     * Entry point through which createPrismTouchPresenter obtains the presenter from the
     * application's dependency graph.
     */
    interface PrismTouchPresenterProvider {

        fun providePresenter(): PrismTouchPresenter
    }

    /**
     * Visits every child and overwrites index at each visible one, so the result is the index of
     * the last visible child, or 0 if none is visible. For example, with children hidden, visible
     * and hidden it returns 1. In single-row mode only the touched row is shown, so the result is
     * that row's index.
     */
    private val activeChildIndex: Int
        get() {
            var index = 0
            binding.layoutC.forEach {
                if (it.isVisible()) {
                    index = binding.layoutC.indexOfChild(it)
                }
            }
            return index
        }

    /**
     * The cast to EditText runs only when focus is gained. The outer listener is invoked after
     * activeField is updated, so it already sees the new value.
     */
    private fun onActiveFieldFocusChange(view: View, hasFocus: Boolean) {
        activeField = if (hasFocus) {
            view as EditText
        } else {
            null
        }
        // Losing focus from textThree posts the collapse of every row's suggestions to layoutC's
        // queue instead of collapsing at once.
        if (view.id == R.id.textThree && !hasFocus) {
            postCollapseItems()
        }
        activeFieldFocusChangeListener?.invoke(view, hasFocus)
    }

    private fun inflateBinding() {
        val layoutInflater = ViewUtils.createThemedInflater(context)
        // If no inflater is created, binding stays uninitialized.
        layoutInflater?.let {
            binding = DialogBinding2.inflate(it, this)
        }
    }

    /**
     * populateItems runs first so that the later button binding and refreshButtons see the rows
     * just built. hideBottomControls runs last and leaves the full multi-row layout showing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        populateItems()
        bindAddProductButton()
        bindAddDiscountButton()
        bindBackButton()
        bindFinishButton()
        refreshButtons()
        bindSingleFieldBackButton()
        hideBottomControls()
    }

    private fun collapseItems() {
        binding.layoutC.forEach {
            if (it is InvoiceItemView) {
                it.hideSuggestions()
            }
        }
    }

    private fun updateTotals() {
        // If any row is discounted, the full total is struck through and the discounted total is
        // shown beside it. Otherwise only the plain total is shown.
        if (TransactionUtils.hasDiscountedInvoiceItem(itemModels)) {
            showDiscountedTotal()
        } else {
            showRegularTotal()
        }
    }

    private fun bindAddProductButton() {
        binding.buttonTwo.setOnClickListener { view -> onAddProductClicked(view) }
    }

    private fun bindAddDiscountButton() {
        binding.buttonOne.setOnClickListener { view -> onAddDiscountClicked(view) }
    }

    private fun bindBackButton() {
        binding.iconThree.setOnClickListener { view -> onBackClicked(view) }
    }

    private fun bindSingleFieldBackButton() {
        binding.iconFour.setOnClickListener { view -> onSingleFieldBackClicked(view) }
    }

    private fun bindFinishButton() {
        binding.buttonThree.setOnClickListener { view -> onFinishClicked(view) }
    }

    /**
     * buttonOne reads edit or add depending on whether any row is discounted. With rows present,
     * the list, summary and buttons are shown and buttonTwo is right-aligned. With no rows,
     * layoutE is shown and stretched, and buttonTwo is centered.
     */
    private fun refreshButtons() {
        val hasDiscount = TransactionUtils.hasDiscountedInvoiceItem(itemModels)
        if (hasDiscount) {
            binding.buttonOne.text = context.getString(R.string.invoice_discount_edit)
        } else {
            binding.buttonOne.text = context.getString(R.string.invoice_discount_add)
        }

        if (hasItems()) {
            show(binding.buttonOne)
            show(binding.buttonTwo)
            show(binding.layoutD)
            show(binding.scrollView)
            show(binding.layoutA)
            hide(binding.layoutE)
            // onFinishClicked compares buttonThree's text with this exact string to choose between
            // saving and adding a row. The label set here therefore decides what Finish does.
            binding.buttonThree.text = context.getString(R.string.invoice_items_save_and_calculate)
            alignButtonRight()
            updateScrollHeight()
        } else {
            hide(binding.buttonOne)
            hide(binding.buttonTwo)
            show(binding.layoutE)
            hide(binding.layoutA)
            hide(binding.layoutD)
            hide(binding.scrollView)
            binding.buttonThree.text = context.getString(R.string.invoice_items_add_items)
            centerItemsButton()
            adjustBottomHeight()
        }
    }

    private fun onAddDiscountClicked(view: View) {
        applyDiscounts()
    }

    private fun onAddProductClicked(view: View) {
        addItem()
        prismTouchPresenter.trackAddMoreOverview()
    }

    /**
     * Acts only on ACTION_UP, so single-row mode starts when the finger lifts. Returning false
     * leaves the event unconsumed, so the field still receives the touch and can take focus.
     */
    private fun onItemTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dimOtherItems(view)
            notifyShowKeyboard()
        }
        return false
    }

    /**
     * Enters single-row mode. Every row except the touched one is hidden and the touched row
     * collapses its suggestions. The divider and layouts A, B and D are hidden, and iconFour is
     * shown, which isSingleFieldBackVisible reports. The scroll view is then pinned to a fixed
     * height, and the scroll to top is posted so it runs after the layout change.
     */
    private fun dimOtherItems(view: View) {
        // the touched field sits five levels below its InvoiceItemView
        val parentView = view.parent.parent.parent.parent.parent
        binding.layoutC.forEach {
            if (it is InvoiceItemView) {
                if (it != parentView) {
                    hide(it)
                } else {
                    it.hideSuggestions()
                }
            }
        }
        hide(binding.divider)
        hide(binding.layoutD)
        hide(binding.layoutB)
        hide(binding.layoutA)
        show(binding.iconFour)
        setScrollContainerHeight()
        scrollToTopOf(rootView)
    }

    private fun addItem() {
        // Positions count from 1. With two rows present, the new row gets position 3, and deleting
        // it later removes index 3 - 1 = 2.
        val position = binding.layoutC.childCount + 1
        val deleteOption = ContextCompat.getDrawable(context, ImageHelper.getThemeAttrResourceId(context, 2130969836))
        val invoiceItemView = InvoiceItemView(context, position, deleteOption, "Keyboard", binding.separator)

        invoiceItemView.apply {
            // After removal, renumberItems makes positions match indices again so later deletes
            // hit the right child. When no rows remain, submitIfEmpty stores the rows in the
            // presenter and calls finishListener.
            setDeleteItemListener {
                val index = invoiceItemView.getPosition() - 1
                this@InvoiceItemsSelectionView.binding.layoutC.removeViewAt(index)
                renumberItems()
                bindItemListeners()
                refreshButtons()
                submitIfEmpty()
                hideBottomControls()
                updateTotals()
            }
            // The scroll is posted to the suggestion container, so it runs after that container
            // has laid out. The scroll height is widened only in single-row mode.
            setSuggestionShownListener {
                hideKeyboard()
                scrollToViewInContainer(it, invoiceItemView)
                adjustScrollHeightForSuggestion()
            }
            setDiscountTextClickListener {
                applyDiscounts()
            }
            // In single-row mode, picking a suggestion pins the scroll height again, returns focus
            // to the name field and asks for the keyboard. Outside that mode it only hides the
            // keyboard.
            setSuggestionClickListener {
                if (this@InvoiceItemsSelectionView.binding.iconFour.isVisible()) {
                    setScrollContainerHeight()
                    requestNameFocus()
                    notifyShowKeyboard()
                } else {
                    hideKeyboard()
                }
                updateTotals()
            }
            setPriceChangedListener {
                updateTotals()
            }
            setQuantityChangedListener {
                updateTotals()
            }
            // Suggestions may use the keyboard height minus the suggestion_max_height dimension.
            setSuggestionMaxHeight(KeyboardUtils.getResolvedKeyboardHeight(context) - context.resources.getDimensionPixelSize(R.dimen.suggestion_max_height))
        }
        // The collapse is posted before addView runs, so it executes after the new row is in
        // layoutC and covers that row too.
        postCollapseItems()
        // The row receives whether single-row mode is active when its suggestions are loaded.
        invoiceItemView.loadSuggestions(isSingleFieldBackVisible)
        binding.layoutC.addView(invoiceItemView)
        bindItemListeners()
        refreshButtons()
    }

    fun removeActiveItem() {
        // The row is removed from layoutC, so it no longer counts in itemModels and hasItems.
        binding.layoutC.removeViewAt(activeChildIndex)
        renumberItems()
        // addItem appends a new row at the end right after the removal, and layoutD stays hidden
        // afterwards.
        addItem()
        updateTotals()
        hide(binding.layoutD)
        setScrollContainerHeight()
    }

    private fun scrollToViewInContainer(container: View, invoiceItemView: View) {
        // Posting defers the scroll until the container has been laid out, so view.top reflects
        // the new layout.
        container.post {
            scrollToView(invoiceItemView)
        }
    }

    private fun scrollToTopOf(rootView: View) {
        rootView.post {
            scrollToTop()
        }
    }

    private fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun scrollToView(view: View) {
        binding.scrollView.smoothScrollTo(0, view.top)
    }

    private fun onBackClicked(view: View) {
        backListener?.invoke()
    }

    private fun onSingleFieldBackClicked(view: View) {
        // Leaves single-row mode by restoring all rows and the summary controls.
        hideBottomControls()
    }

    private fun onFinishClicked(view: View) {
        // With the save label, every row must pass validateAll before the total is checked,
        // because && skips validateTotal otherwise. Only then is a copy of the rows written to the
        // presenter and finishListener called. With any other label the button adds a row instead.
        if (binding.buttonThree.text == context.getString(R.string.invoice_items_save_and_calculate)) {
            if (allItemsValid() && validateTotal()) {
                prismTouchPresenter.invoiceItems = itemModels.toMutableList()
                finishListener?.invoke()
            }
        } else {
            addItem()
        }
    }

    fun typeCharacter(character: String) {
        activeField?.let {
            ViewUtils.insertCharacter(it, character)
        }
    }

    fun deleteCharacter() {
        activeField?.let {
            ViewUtils.deleteCharacter(it)
        }
    }

    /**
     * Reinstalls the shared focus and touch listeners on every row. It runs after each add or
     * removal so every row has the same handlers.
     */
    private fun bindItemListeners() {
        binding.layoutC.forEach {
            if (it is InvoiceItemView) {
                it.setFocusChangeListener(focusChangeListener)
                it.setOntouchListener(ontouchListener)
            }
        }
    }

    /**
     * Sets each row's position to its index plus one; the delete listeners depend on this to find
     * their own index.
     */
    private fun renumberItems() {
        val childCount = binding.layoutC.childCount
        for (i in 0 until childCount) {
            val invoiceItemView = binding.layoutC.getChildAt(i)
            if (invoiceItemView is InvoiceItemView) {
                invoiceItemView.setPosition(i + 1)
            }
        }
    }

    /**
     * Does not stop at the first failure: validateAll is called on every row. With no rows the
     * result is true.
     */
    private fun allItemsValid(): Boolean {
        var result = true
        binding.layoutC.forEach {
            if (it is InvoiceItemView && !it.validateAll()) {
                result = false
            }
        }
        return result
    }

    /**
     * Rebuilt on every access from the rows in layout order, so it always reflects current edits.
     * Callers that store it take a copy with toMutableList.
     */
    val itemModels: List<InvoiceItemViewModel>
        get() {
            val invoiceItemViewModels = arrayListOf<InvoiceItemViewModel>()
            binding.layoutC.forEach {
                if (it is InvoiceItemView) {
                    invoiceItemViewModels.add(it.getInvoiceItemData())
                }
            }
            return invoiceItemViewModels
        }

    /**
     * All rows are removed first. items is used when given; when null, the presenter's
     * invoiceItems are used. refreshButtons runs before the loop, so an empty list leaves the
     * empty-state layout, and runs again after each row is added. addProductListener is invoked
     * once after the loop, whatever the number of rows.
     */
    fun populateItems(items: List<InvoiceItemViewModel>? = null) {
        hideBottomControls()
        binding.layoutC.removeAllViews()
        refreshButtons()
        val itemsList: List<InvoiceItemViewModel> = items ?: prismTouchPresenter.invoiceItems
        for (itemModel in itemsList) {
            val position = binding.layoutC.childCount + 1
            val deleteOption = ContextCompat.getDrawable(context, ImageHelper.getThemeAttrResourceId(context, 2130969836))
            val invoiceItemView = InvoiceItemView(context, position, deleteOption, "Keyboard", binding.separator)
            invoiceItemView.apply {
                setDeleteItemListener {
                    val indexToRemove = invoiceItemView.getPosition() - 1
                    this@InvoiceItemsSelectionView.binding.layoutC.removeViewAt(indexToRemove)
                    renumberItems()
                    bindItemListeners()
                    refreshButtons()
                    submitIfEmpty()
                    hideBottomControls()
                    updateTotals()
                }
                setSuggestionShownListener {
                    hideKeyboard()
                    scrollToViewInContainer(it, invoiceItemView)
                    adjustScrollHeightForSuggestion()
                }
                setDiscountTextClickListener {
                    applyDiscounts()
                }
                setSuggestionClickListener {
                    if (this@InvoiceItemsSelectionView.binding.iconFour.isVisible()) {
                        setScrollContainerHeight()
                        requestNameFocus()
                        notifyShowKeyboard()
                    } else {
                        hideKeyboard()
                    }
                    updateTotals()
                }
                setPriceChangedListener {
                    updateTotals()
                }
                setQuantityChangedListener {
                    updateTotals()
                }
                // Fills the row from its model before the row is added to layoutC.
                setItem(itemModel)
                setSuggestionMaxHeight(KeyboardUtils.getResolvedKeyboardHeight(context) - context.resources.getDimensionPixelSize(R.dimen.suggestion_max_height))
            }
            binding.layoutC.addView(invoiceItemView)
            bindItemListeners()
            refreshButtons()
        }
        addProductListener?.invoke()
        updateTotals()
    }

    private fun submitIfEmpty() {
        // Checks the rows as read from layoutC at the moment of the call.
        if (itemModels.isEmpty()) {
            submitItems()
        }
    }

    /**
     * Runs collapseItems on layoutC's message queue after the current work finishes, not
     * immediately.
     */
    private fun postCollapseItems() {
        binding.layoutC.post {
            collapseItems()
        }
    }

    fun resetItems() {
        // Dismisses every row's popup and leaves the rows themselves in place.
        binding.layoutC.forEach {
            if (it is InvoiceItemView) {
                it.dismissPopup()
            }
        }
    }

    private fun submitItems() {
        // Views are removed before itemModels is read, so the presenter receives the list built
        // from what remains in layoutC.
        binding.layoutC.removeAllViews()
        prismTouchPresenter.invoiceItems = itemModels.toMutableList()
        finishListener?.invoke()
    }

    /**
     * iconFour's visibility is the marker for single-row mode throughout this class.
     */
    val isSingleFieldBackVisible: Boolean
        get() = binding.iconFour.isVisible()

    /**
     * Sets a fixed height through layoutParams, unlike setMaxHeight, which only caps it:
     * navigationHeight minus sibling_views_max_height.
     */
    private fun setScrollContainerHeight() {
        val params = binding.scrollView.layoutParams
        params.height = navigationHeight - context.resources.getDimensionPixelSize(R.dimen.sibling_views_max_height)
        binding.scrollView.layoutParams = params
    }

    /**
     * The list may use keyboard plus navigation height minus button, divider, amount and top
     * container heights. For example, with 800 + 200 - 100 - 10 = 890 and then 890 - 150 - 60, the
     * cap is 680.
     */
    private fun updateScrollHeight() {
        val editTextHeight = amountContainerHeight
        val contentAndKeyboardHeight = keyboardHeight + navigationHeight - bottomButtonHeight - dividerHeight
        val contentHeight = contentAndKeyboardHeight - editTextHeight - topContainerHeight
        binding.scrollView.setMaxHeight(contentHeight)
    }

    /**
     * Uses the same first sum as updateScrollHeight, without subtracting the amount and top
     * container heights, and gives it to the empty-state layoutE.
     */
    private fun adjustBottomHeight() {
        val emptyViewModifiedHeight = keyboardHeight + navigationHeight - bottomButtonHeight - dividerHeight
        val layoutParams = binding.layoutE.layoutParams
        layoutParams.height = emptyViewModifiedHeight
        binding.layoutE.layoutParams = layoutParams
    }

    private fun adjustScrollHeightForSuggestion() {
        // Applies only in single-row mode; otherwise the current cap is kept.
        if (binding.iconFour.isVisible()) {
            val siblingViewsMaxHeight = keyboardHeight + navigationHeight - context.resources.getDimensionPixelSize(R.dimen.sibling_views_max_height)
            binding.scrollView.setMaxHeight(siblingViewsMaxHeight)
        }
    }

    private fun centerItemsButton() {
        // The opposing rule is removed with 0 before the new one is added, since RelativeLayout
        // keeps both rules otherwise. Reassigning layoutParams requests a new layout.
        val layoutParams = binding.buttonTwo.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.buttonTwo.layoutParams = layoutParams
        binding.buttonTwo.invalidate()
    }

    private fun alignButtonRight() {
        val layoutParams = binding.buttonTwo.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        binding.buttonTwo.layoutParams = layoutParams
        binding.buttonTwo.invalidate()
    }

    private fun hasItems(): Boolean {
        // Counts every child of layoutC, not only InvoiceItemView rows.
        return binding.layoutC.childCount > 0
    }

    fun clearActiveField() {
        activeField?.let {
            ViewUtils.clearText(it)
        }
    }

    private fun applyDiscounts() {
        // Stores a copy of the current rows as pendingInvoiceItems before notifying, so the
        // discount flow receives the rows as they are at the moment of the click.
        prismTouchPresenter.trackOpenProductDiscount()
        prismTouchPresenter.pendingInvoiceItems = itemModels.toMutableList()
        addDiscountListener?.invoke()
    }

    fun showRegularTotal() {
        binding.textTwo.text = NumberUtils.formatWithoutDecimals(TransactionUtils.getInvoiceTotal(itemModels))
        // Clears only the strike-through bit and keeps the other paint flags.
        binding.textTwo.paintFlags = binding.textTwo.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        binding.textTwo.setTextColor(ImageHelper.getThemeAttrData(context, 2130969800))
        hide(binding.label)
    }

    fun showDiscountedTotal() {
        binding.textTwo.text = NumberUtils.formatWithoutDecimals(TransactionUtils.getInvoiceTotal(itemModels))
        // The full total stays visible but struck through, and label shows the discounted total.
        binding.textTwo.paintFlags = binding.textTwo.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.textTwo.setTextColor(ContextCompat.getColor(context, 2131099978))
        binding.label.text = NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedInvoiceTotal(itemModels))
        show(binding.label)
    }

    private fun hideKeyboard() {
        if (hideKeyboardListener != null) {
            hideKeyboardListener!!.invoke()
        }
    }

    private fun notifyShowKeyboard() {
        if (showKeyboardListener != null) {
            showKeyboardListener!!.invoke()
        }
    }

    private fun validateTotal(): Boolean {
        // Each price times quantity is computed in Long, so a product does not wrap before the
        // checks. For example, 2,000,000 times 2,000 is 4,000,000,000; that would wrap as an Int,
        // but as a Long it is rejected by the upper bound. Totals below zero, or at or above
        // Int.MAX_VALUE, are refused with a toast.
        val total = itemModels.sumOf { it.price.toLong() * it.quantity.toLong() }
        if (total < 0) {
            ViewUtils.showShortToast(context, context.getString(R.string.invoice_items_amount_validation_message))
            return false
        }
        if (total >= 2147483647) {
            ViewUtils.showShortToast(context, context.getString(R.string.invoice_items_amount_too_high_validation_message))
            return false
        }
        return true
    }

    /**
     * Leaves single-row mode. It shows every row and collapses its suggestions, restores the
     * divider and layouts A, B and D, and hides iconFour. It then hides the keyboard and reapplies
     * the list's maximum height.
     */
    private fun hideBottomControls() {
        binding.layoutC.forEach {
            if (it is InvoiceItemView) {
                show(it)
                it.hideSuggestions()
            }
        }
        show(binding.divider)
        show(binding.layoutD)
        show(binding.layoutB)
        show(binding.layoutA)
        hide(binding.iconFour)
        hideKeyboard()
        updateScrollHeight()
    }
}
