/*
 * A scrollable panel that shows one editable discount row per pending invoice item, with the
 * invoice total above them. The total is struck through in red over the discounted total whenever
 * any row carries a discount. The panel switches between a full list and a focus mode that shows
 * only the touched row while an external keyboard edits its field. Input reaches that field
 * through insertCharacter and deleteActiveCharacter, which act on activeField as tracked by the
 * focus listener. Rows map to presenter.pendingInvoiceItems by position, and Done writes the
 * edited copies back to that list.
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
import app.ui.binding.ScrollLayoutBinding
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import app.keyboard.util.KeyboardUtils
import app.ui.setMaxHeight

class DiscountView : RelativeLayout {
    private lateinit var binding: ScrollLayoutBinding

    /**
     * Resolved on first use through the application-context entry point, so no presenter lookup
     * happens during construction or inflation.
     */
    private val prismTouchPresenter: PrismTouchPresenter by lazy { createPresenter() }

    private var backListener: (() -> Unit)? = null
    private var finishListener: (() -> Unit)? = null

    /**
     * Set when a row's field gains focus and cleared when a field loses it, so it is null whenever
     * no row field has focus.
     */
    var activeField: EditText? = null
        private set

    private var activeFieldFocusChangeListener: ((View, Boolean) -> Unit)? = null
    private var hideKeyboardListener: (() -> Unit)? = null
    private var showKeyboardListener: (() -> Unit)? = null

    private val focusChangeListener =
        OnFocusChangeListener { view, hasFocus -> onItemFocusChanged(view, hasFocus) }
    private val touchListener = OnTouchListener { view, motionEvent -> onItemTouched(view, motionEvent) }

    val activeFieldInputType: Int?
        get() = activeField?.inputType

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateBinding()
    }

    /**
     * The resolved keyboard height padded by a medium content margin.
     */
    private fun getKeyboardHeight(): Int {
        return KeyboardUtils.getResolvedKeyboardHeight(context) +
                context.resources.getDimensionPixelSize(R.dimen.content_margin_medium)
    }

    private fun getNavigationHeight(): Int = context.resources.getDimensionPixelSize(R.dimen.navigation_view_header_height)

    private fun getBottomButtonHeight(): Int =
        context.resources.getDimensionPixelSize(R.dimen.discount_view_button_height)

    private fun getDividerHeight(): Int =
        context.resources.getDimensionPixelSize(R.dimen.card_divider_height) +
                context.resources.getDimensionPixelSize(R.dimen.middle_button_padding)

    private fun getAmountContainerHeight(): Int =
        context.resources.getDimensionPixelSize(R.dimen.discount_view_amount_container_height)

    private fun getTopContainerHeight(): Int =
        context.resources.getDimensionPixelSize(R.dimen.discount_view_top_container_height)

    fun clearActiveFieldFocus() {
        activeField?.let { ViewUtils.pressEnter(it) }
    }

    fun updateScrollHeight() {
        // The available space is the keyboard plus navigation height minus the fixed chrome around
        // the list. For example, 700 + 120 - 100 - 20 - 80 - 100 gives a 520px cap.
        val height = getKeyboardHeight() + getNavigationHeight() - getBottomButtonHeight() -
                getDividerHeight() - getAmountContainerHeight() - getTopContainerHeight()
        binding.scrollView.setMaxHeight(height)
    }

    fun updateItemsLayout() {
        val params = binding.scrollView.layoutParams
        // In focus mode the list gets a fixed height of the navigation height less the middle
        // padding, instead of the capped height used in list mode.
        params.height = getNavigationHeight() -
                context.resources.getDimensionPixelSize(R.dimen.middle_button_padding)
        binding.scrollView.layoutParams = params
    }

    fun showStrikethroughPrice() {
        binding.titleText.text = NumberUtils.formatWithoutDecimals(
            TransactionUtils.getInvoiceTotal(buildInvoiceItems())
        )
        // OR adds the strike-through flag and keeps the paint flags already set.
        binding.titleText.paintFlags =
            binding.titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.titleText.setTextColor(
            ContextCompat.getColor(context, R.color.prismtouch_red)
        )
        binding.titleText.show()

        // The discounted total is rebuilt from the rows' current discounts. buildInvoiceItems is
        // called again here, so both totals come from live row state.
        binding.subtitleText.text = NumberUtils.formatWithoutDecimals(
            TransactionUtils.getDiscountedInvoiceTotal(buildInvoiceItems())
        )
        binding.subtitleText.show()
    }

    /**
     * Reverses focusItem: it restores every row and the surrounding sections, asks the host to
     * hide the keyboard, and re-applies the scroll height cap.
     */
    fun showAllItems() {
        for (i in 0 until binding.contentLayout.childCount) {
            val child = binding.contentLayout.getChildAt(i)
            if (child is DiscountItemView) child.show()
        }
        binding.footerDivider.show()
        binding.middleLayout.show()
        binding.topLayout.show()
        binding.bottomLayout.show()
        binding.iconImage.hide()
        invokeHideKeyboard()
        updateScrollHeight()
    }

    fun showPlainPrice() {
        binding.titleText.text = NumberUtils.formatWithoutDecimals(
            TransactionUtils.getInvoiceTotal(buildInvoiceItems())
        )
        // AND with the inverted flag clears only the strike-through bit.
        binding.titleText.paintFlags =
            binding.titleText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        binding.titleText.setTextColor(
            ContextCompat.getColor(context, R.color.prismtouch_text_dark_gray)
        )
        binding.titleText.show()
        binding.subtitleText.hide()
    }

    fun focusItem(itemView: View) {
        // The DiscountItemView that holds the touched field
        val container = itemView.parent.parent.parent.parent.parent
        for (i in 0 until binding.contentLayout.childCount) {
            val child = binding.contentLayout.getChildAt(i)
            // If the five-level parent walk does not land on a row in contentLayout, no row
            // matches and every row is hidden.
            if (child is DiscountItemView && child != container) {
                child.hide()
            }
        }
        binding.footerDivider.hide()
        binding.middleLayout.hide()
        binding.topLayout.hide()
        binding.bottomLayout.hide()
        binding.iconImage.show()
        updateItemsLayout()
        // Posted so the scroll runs after the layout pass that applies the visibility and height
        // changes above.
        scrollToTopDeferred(rootView)
    }

    private fun updateAmountDisplay() {
        if (TransactionUtils.hasDiscountedInvoiceItem(buildInvoiceItems()))
            showStrikethroughPrice()
        else
            showPlainPrice()
    }

    /**
     * This runs after each row is added, so earlier rows get the same listener instances set
     * again.
     */
    fun attachItemListeners() {
        for (i in 0 until binding.contentLayout.childCount) {
            val child = binding.contentLayout.getChildAt(i)
            if (child is DiscountItemView) {
                child.setFocusChangeListener(focusChangeListener)
                child.setOntouchListener(touchListener)
            }
        }
    }

    fun allItemsValid(): Boolean {
        var valid = true
        // There is no early exit, so validateDiscount runs on every row even after one has failed.
        for (i in 0 until binding.contentLayout.childCount) {
            val child = binding.contentLayout.getChildAt(i)
            if (child is DiscountItemView && !child.validateDiscount()) valid = false
        }
        return valid
    }

    fun addDiscountItemToContainer(index: Int, item: InvoiceItemViewModel) {
        val itemView = DiscountItemView(context).apply {
            setItem(item)
            setPreFilledDiscountValue(item)
            // The closure captures index, so it reads the presenter's item at that position each
            // time the value changes. A blank value clears the discount. Any other value keeps the
            // type from TransactionUtils, and toIntOrNull turns a string that is not a plain
            // integer into a null amount.
            setDiscountValueChangedListener { discountValue ->
                val freshItem = prismTouchPresenter.pendingInvoiceItems[index]
                setItem(
                    freshItem.copy(
                        discount = if (discountValue.isBlank()) Discount.empty
                        else Discount(TransactionUtils.getDiscountType(discountValue), discountValue.toIntOrNull())
                    )
                )
                updateAmountDisplay()
            }
        }
        binding.contentLayout.addView(itemView)
        attachItemListeners()
    }

    private fun onBackClick(v: View) {
        backListener?.invoke()
    }

    private fun onExpandClick(v: View) {
        showAllItems()
    }

    private fun onConfirmClick(v: View) {
        // This only clears the rows and refreshes the totals. The presenter's pending items stay
        // unchanged until Done succeeds.
        prismTouchPresenter.trackRemoveAllProductDiscounts()
        resetItemStates()
        updateAmountDisplay()
    }

    private fun onDoneClick(v: View) {
        // Nothing is saved and the finish listener is not called while any row fails validation.
        if (allItemsValid()) {
            val items = buildInvoiceItems()
            // The edited copies replace the presenter's pending list, which later rebuilds and
            // discount edits read by index.
            prismTouchPresenter.pendingInvoiceItems = items.toMutableList()
            prismTouchPresenter.trackSaveProductDiscount(items)
            finishListener?.invoke()
        }
    }

    private fun onItemFocusChanged(view: View, hasFocus: Boolean) {
        // The focused view must be an EditText or the cast throws.
        activeField = if (hasFocus) view as EditText else null
        activeFieldFocusChangeListener?.invoke(view, hasFocus)
    }

    private fun onItemTouched(view: View, motionEvent: MotionEvent): Boolean {
        // On release the panel enters focus mode for the touched row and asks the host to show the
        // keyboard.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            focusItem(view)
            invokeShowKeyboard()
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself.
        return false
    }

    fun insertCharacter(character: String) {
        activeField?.let { ViewUtils.insertCharacter(it, character) }
    }

    fun deleteActiveCharacter() {
        activeField?.let { ViewUtils.deleteBackwardSmart(it) }
    }

    private fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * The post goes to the given view's queue, but the scroll always targets this panel's scroll
     * view.
     */
    fun scrollToTopDeferred(view: View) {
        view.post { scrollToTop() }
    }

    fun resetItemStates() {
        for (i in 0 until binding.contentLayout.childCount) {
            val child = binding.contentLayout.getChildAt(i)
            if (child is DiscountItemView) child.clearDiscountValue()
        }
    }

    /**
     * Child position i is used as the index into pendingInvoiceItems. This holds only while
     * contentLayout contains nothing but rows added in the same order, and no more rows than that
     * list has. Even when populateItems received its own list, each item here is a copy of the
     * presenter's entry with only the discount replaced from its row.
     */
    fun buildInvoiceItems(): List<InvoiceItemViewModel> {
        val items = ArrayList<InvoiceItemViewModel>()
        for (i in 0 until binding.contentLayout.childCount) {
            val child = binding.contentLayout.getChildAt(i)
            if (child is DiscountItemView) {
                items.add(prismTouchPresenter.pendingInvoiceItems[i].copy(discount = child.getDiscount()))
            }
        }
        return items
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Rows must exist before showAllItems below makes them visible. populateItems also sets
        // the initial total display.
        populateItems()
        setupBackButton()
        setupDoneButton()
        setupExpandButton()
        setupConfirmButton()
        showAllItems()
    }

    fun setupBackButton() {
        binding.thumbnailImage.setOnClickListener { view -> onBackClick(view) }
    }

    fun setupExpandButton() {
        binding.iconImage.setOnClickListener { view -> onExpandClick(view) }
    }

    fun setupDoneButton() {
        binding.primaryButton.setOnClickListener { view -> onDoneClick(view) }
    }

    fun setupConfirmButton() {
        binding.secondaryButton.setOnClickListener { view -> onConfirmClick(view) }
    }

    fun inflateBinding() {
        // If no themed inflater is returned, binding stays uninitialized and any later access to
        // it throws.
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = ScrollLayoutBinding.inflate(inflater, this)
        }
    }

    fun populateItems(items: List<InvoiceItemViewModel>? = null) {
        // Leaves focus mode before the rows are rebuilt.
        showAllItems()
        binding.contentLayout.removeAllViews()
        val source = items ?: prismTouchPresenter.pendingInvoiceItems
        // Each row is bound to its position in source, and its value-change closure looks up the
        // presenter's item at that same position.
        for (i in 0 until source.size) addDiscountItemToContainer(i, source[i])
        updateAmountDisplay()
    }

    fun setActiveFieldFocusChangeListener(activeFieldFocusChangeListener: (View, Boolean) -> Unit) {
        this.activeFieldFocusChangeListener = activeFieldFocusChangeListener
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

    fun invokeHideKeyboard() {
        hideKeyboardListener?.invoke()
    }

    fun invokeShowKeyboard() {
        showKeyboardListener?.invoke()
    }

    private fun createPresenter(): PrismTouchPresenter {
        val applicationContext = context.applicationContext
        // The presenter is resolved from the application context rather than this view's context.
        return EntryPointAccessor
            .fromContext(applicationContext, PresenterProvider::class.java)
            .providePresenter()
    }

    interface PresenterProvider {
        fun providePresenter(): PrismTouchPresenter
    }
}
