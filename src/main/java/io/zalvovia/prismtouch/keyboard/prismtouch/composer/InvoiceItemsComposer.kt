/*
 * Runs the invoice item selection panel of the soft keyboard and acts as the InputView that takes
 * key input while that panel is active. Typed text, deletes and Enter go to the panel's active
 * field through the optional panel binding, and panel calls do nothing when that binding is null.
 * At construction it connects the panel's callbacks to SoftKeyboard: back, add-product and hide
 * close all composers, finish shows the invoice generator, and a focus change refreshes the
 * keyboard mode. showItems opens the panel with a list, and add-discount switches to the discount
 * view.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.view.View
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import app.ui.binding.KeyboardPanelBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter

class InvoiceItemsComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val prismTouchPresenter: PrismTouchPresenter
) : InputView {

    /**
     * Listeners are attached once, here; if the binding is null at construction, none are ever
     * attached.
     */
    init {
        initBackListener()
        initFinishListener()
        initActiveFieldFocusListener()
        initAddProductListener()
        initAddDiscountListener()
        initHideKeyboardListener()
        initShowKeyboardListener()
    }

    override fun commitText(text: String) {
        commitTextToField(text)
    }

    override fun deleteCharacter() {
        deleteFromField()
    }

    override fun enterCharacter() {
        submitActiveField()
    }

    /**
     * Takes the type from the panel's active field instead of the editor info, and gives null when
     * there is no binding.
     */
    override fun getInputType(currentInputEditorInfo: EditorInfo?): Int? {
        return softKeyboardView?.invoiceItemsSelectionView?.activeFieldInputType
    }

    override fun getCursorCapsMode(inputType: Int): Int? {
        val field = softKeyboardView?.invoiceItemsSelectionView?.activeField
        return ViewUtils.getAutoCapsMode(field, inputType)
    }

    fun commitTextToField(text: String) {
        softKeyboardView?.invoiceItemsSelectionView?.typeCharacter(text)
    }

    /**
     * A delete key press clears the whole active field through clearActiveField, not one
     * character.
     */
    fun deleteFromField() {
        softKeyboardView?.invoiceItemsSelectionView?.clearActiveField()
    }

    fun submitActiveField() {
        // Enter runs the focused field's IME action.
        (softKeyboardView?.invoiceItemsSelectionView?.findFocus() as? EditText)?.let {
            // The mask keeps only the action bits of imeOptions and drops flag bits. If the
            // focused view is not an EditText, nothing happens.
            it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
    }

    /**
     * Calls resetItems on the panel.
     */
    fun moveSelectionNext() {
        softKeyboardView?.invoiceItemsSelectionView?.resetItems()
    }

    fun dismissSelection() {
        softKeyboardView?.invoiceItemsSelectionView?.removeActiveItem()
    }

    fun hideSelectionView() {
        softKeyboardView?.invoiceItemsSelectionView?.hide()
    }

    fun isSelectionVisible(): Boolean {
        // Comparing with true turns a missing binding into false.
        return softKeyboardView?.invoiceItemsSelectionView?.isVisible() == true
    }

    fun initBackListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setBackListener {
            softKeyboard.hideAllComposers()
        }
    }

    fun initFinishListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setFinishListener {
            softKeyboard.setInvoiceGeneratorVisible(true)
        }
    }

    fun initShowKeyboardListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setShowKeyboardListener {
            softKeyboard.showKeyboard()
        }
    }

    fun initHideKeyboardListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setHideKeyboardListener {
            softKeyboard.hideAllComposers()
        }
    }

    fun initActiveFieldFocusListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setActiveFieldFocusChangeListener { view: View, selected: Boolean ->
            if (selected) {
                // Only these three layouts force the keyboard to show, but any view that gains
                // focus still gets the mode refresh below.
                when (view.id) {
                    R.id.quantityLayout,
                    R.id.titleLayout,
                    R.id.priceLayout -> {
                        softKeyboard.showKeyboard()
                    }
                }
                // The mode is worked out again from the current editor info, applied, and then the
                // keyboard view is redrawn.
                val newInputType = softKeyboard.getKeyboardMode(softKeyboard.currentInputEditorInfo)
                softKeyboard.setKeyboardMode(newInputType, 233)
                softKeyboard.updateKeyboardView()
            }
        }
    }

    fun initAddProductListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setAddProductListener {
            softKeyboard.hideAllComposers()
        }
    }

    fun initAddDiscountListener() {
        softKeyboardView?.invoiceItemsSelectionView?.setAddDiscountListener {
            // Replaces the items view with the discount view and fills it with the presenter's
            // pending invoice items.
            softKeyboardView!!.let {
                it.invoiceItemsSelectionView.hide()
                it.discountView.show()
                it.discountView.populateItems(prismTouchPresenter.pendingInvoiceItems)
            }
        }
    }

    fun showItems(items: List<InvoiceItemViewModel>) {
        // Other composers are closed and the keyboard state is reset before the items view is
        // shown. The discount view is hidden so that only one panel is visible, and then the list
        // is filled.
        softKeyboard.hideAllComposers()
        softKeyboard.resetKeyboardState()
        softKeyboardView?.invoiceItemsSelectionView?.show()
        softKeyboardView?.discountView?.hide()
        softKeyboardView?.invoiceItemsSelectionView?.populateItems(items)
    }
}
