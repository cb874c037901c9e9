/*
 * Drives a screen that adds a new product, or edits or deletes an existing one. Which mode applies
 * depends on whether the intent carries a non-empty Product under "extra.product". Every
 * interaction is an RxJava stream tied to the navi lifecycle: CREATE inflates the layout and wires
 * the text watchers and button clicks, and DESTROY ends each stream. Text changes recompute
 * hasUnsavedChanges, which enables or dims the done icon. A done click validates the form, shows
 * loading, calls the presenter's add or update observable off the main thread and finishes on
 * success. The delete button asks for confirmation first, and each outcome, including validation
 * failures and cancellations, is reported to a presenter tracking method.
 */
package io.zalvovia.prismtouch.products.details.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity
import android.view.MenuItem
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AmountInputBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showKeyboard
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.products.details.presenter.ProductDetailsPresenter
import io.zalvovia.prismtouch.products.details.utils.ProductNameHasBeenUsedError
import io.zalvovia.prismtouch.products.list.model.Product
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import javax.inject.Inject
import app.ui.clearDimmed
import app.ui.setDimmed
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.SpanTextHelper
import app.util.isLengthAtMost100

@AndroidEntryPoint
class ProductDetailsActivity : BaseActivity() {

    companion object {
        @JvmField
        val TAG: String = ProductDetailsActivity::class.java.getSimpleName()
    }

    /**
     * Assigned only when Event.CREATE reaches setupViewInflation. Any member that reads it earlier
     * throws UninitializedPropertyAccessException, which is why every other stream also waits for
     * CREATE.
     */
    private lateinit var binding: AmountInputBinding2

    @Inject lateinit var productDetailsPresenter: ProductDetailsPresenter;

    /**
     * Read from the intent once, on first access. The safe cast yields null when the extra is
     * missing or holds another type. isEditMode and isNewProduct treat null and Product.empty()
     * the same way.
     */
    private val extraProduct: Product? by lazy {
        getIntent().getSerializableExtra("extra.product") as? Product
    }

    /**
     * Each stream below waits for the Event.CREATE lifecycle event and ends on Event.DESTROY through
     * takeUntil. setupViewInflation is subscribed first because the other streams read binding
     * when the same event arrives.
     */
    init {
        this.setupViewInflation()
        this.setupEditModeStream()
        this.setupNameWatcher()
        this.setupPriceWatcher()
        this.setupSaveButton()
        this.setupDeleteButton()
    }

    private fun setupViewInflation() {
        // setupToolbar runs after the binding assignment because it hands binding.toolbar to the
        // action bar.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                ViewUtils.createThemedInflater(this)?.let { inflater ->
                    binding = AmountInputBinding2.inflate(inflater)
                    setContentView(binding.root)
                }
                this.setupToolbar()
            }
    }

    private fun setupEditModeStream() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Each CREATE is mapped to the edit-mode flag. true fills the fields from
                // extraProduct, and false focuses the empty name field.
                this.isEditMode()
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::onEditModeChanged)
    }

    private fun setupNameWatcher() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // A new text-change stream is opened for each Event.CREATE. The emitted text is ignored
                // and the whole form is re-checked for changes.
                binding.mainInputAmountEditText.textChangeEvents()
            }
            .map {
                // RxBinding's textChangeEvents emits the current text on subscribe. The done
                // icon's enabled state is therefore set as soon as the view exists, not only after
                // the first keystroke.
                this.hasUnsavedChanges
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::updateDoneButton)
    }

    private fun setupPriceWatcher() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Mirrors the name watcher for the price field, so an edit in either field can
                // flip the done icon.
                binding.mainInputCurrencyAmountEditText.textChangeEvents()
            }
            .map {
                this.hasUnsavedChanges
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::updateDoneButton)
    }

    private fun setupSaveButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // iconOne acts as the done button. Its clicks pass on only if validation succeeds
                // and something differs from the starting state.
                com.jakewharton.rxbinding2.view.RxView.clicks(binding.iconOne)
            }
            .filter { validateInput() }
            .filter { hasUnsavedChanges }
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                // Errors are caught inside this inner observable so the outer click stream keeps
                // running. A failure is reported by handleSaveError and replaced with
                // Product.empty(), which the isNotEmpty filter drops. The user can then press done
                // again to retry.
                saveProduct(buildProduct())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function<Throwable, Observable<Product>> {
                        e ->
                        handleSaveError(e)
                        Observable.just(Product.empty())
                    })
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onSaveSucceeded() }, {
                // Reached only if an error escapes the inner recovery. The subscription ends here,
                // so later done clicks are no longer handled.
                e ->
                Logger.error(ProductDetailsActivity.TAG, "error in init save button", e)
                handleSaveError(e)
            })
    }

    private fun setupDeleteButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // continueButton acts as the delete button. populateFields is the only code here
                // that calls showView on it.
                com.jakewharton.rxbinding2.view.RxView.clicks(binding.continueButton)
            }
            .flatMap {
                // delete confirmation title and message
                ViewUtils.createCustomConfirmation(this, getString(2131953524), getString(2131953523), getString(R.string.product_details_delete_yes), getString(R.string.product_details_delete_no))
            }
            .doOnNext {
                // The confirmation dialog emits false when the user declines. That case is tracked
                // as a cancelled delete and then dropped by the next filter.
                if (!it) {
                    this.productDetailsPresenter.trackDeleteProductCancelled(extraProduct ?: Product.empty())
                }
            }
            .filter { it }
            .doOnNext { showLoading() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                // Uses the same recovery as the save stream: errors go to handleDeleteError, and
                // an empty Product is emitted and filtered out, so onDeleteSucceeded runs only for
                // a non-empty result.
                productDetailsPresenter.checkProductAvailability(buildProduct())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function<Throwable, Observable<Product>> {
                        e ->
                        handleDeleteError(e)
                        Observable.just(Product.empty())
                    })
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onDeleteSucceeded() }, {
                e ->
                Logger.error(ProductDetailsActivity.TAG, "error in init delete button", e)
                handleDeleteError(e)
            })
    }

    /**
     * Picks update or add by edit mode. A null product is replaced with Product.empty() before
     * reaching the presenter.
     */
    private fun saveProduct(product: Product?) = if (this.isEditMode()) {
        this.productDetailsPresenter.updateProductObservable(product?: Product.empty())
    } else {
        this.productDetailsPresenter.addProductObservable(product ?: Product.empty())
    }

    /**
     * true enables the done icon and clears its dimming; false disables and dims it.
     */
    private fun updateDoneButton(it: Boolean) {
        if (it) {
            this.enableDone()
            return
        } else {
            this.disableDone()
        }
    }

    private fun showLoading() {
        (binding).loadingView.showView()
    }

    private fun hideLoading() {
        (binding).loadingView.hideView()
    }

    private fun disableDone() {
        (binding).iconOne.setEnabled(false)
        (binding).iconOne.setDimmed()
    }

    private fun enableDone() {
        (binding).iconOne.setEnabled(true)
        (binding).iconOne.clearDimmed()
    }

    private fun onEditModeChanged(it: Boolean) {
        if (it) {
            populateFields()
        } else {
            focusNameField()
        }
    }

    private fun confirmDiscardChanges() {
        // Only a true answer from the dialog leads to onDiscardConfirmed. Declining leaves the
        // user on the screen with the edits intact.
        ViewUtils.showUnsavedChangesWarningAlt(this)
            .filter { it }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onDiscardConfirmed() }, { e -> Logger.error(ProductDetailsActivity.TAG, "Error in unsaved changes confirmation dialog", e)
        }, { Logger.info(ProductDetailsActivity.TAG, "Complete in unsaved changes confirmation dialog") })
    }

    /**
     * A new product gets a null id, while an edited one keeps extraProduct's id. Both take the
     * current text of the name field and the price field's getValue().
     */
    private fun buildProduct(): Product {
        return if (this.isNewProduct) {
            Product(id = null, name = (binding).mainInputAmountEditText.text.toString(), price = (binding).mainInputCurrencyAmountEditText.getValue())
        } else {
            Product(id = extraProduct?.id, name = (binding).mainInputAmountEditText.text.toString(), price = (binding).mainInputCurrencyAmountEditText.getValue())
        }
    }

    /**
     * Copies the stored name and price into the inputs and clears focus so no keyboard opens. A
     * null extraProduct gives empty strings.
     */
    private fun populateFields() {
        (binding).mainInputAmountEditText.setText(extraProduct?.name ?: "")
        (binding).mainInputAmountEditText.clearFocus()
        (binding).mainInputCurrencyAmountEditText.setText(extraProduct?.price ?: "")
        (binding).mainInputCurrencyAmountEditText.clearFocus()
        (binding).continueButton.showView()
    }

    private fun onDiscardConfirmed() {
        if (isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductCancelled(extraProduct ?: Product.empty())
        } else {
            this.productDetailsPresenter.trackAddProductCancelled()
        }
        this.finish()
    }

    private fun onNameEmpty() {
        if (this.isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductEmptyName(this.buildProduct())
        } else {
            this.productDetailsPresenter.trackAddProductEmptyName(this.buildProduct())
        }
    }

    private fun onNameTooLong() {
        if (this.isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductTooLongName(this.buildProduct())
        } else {
            this.productDetailsPresenter.trackAddProductTooLongName(this.buildProduct())
        }
    }

    private fun onPriceEmpty() {
        if (this.isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductEmptyPrice(this.buildProduct())
        } else {
            this.productDetailsPresenter.trackAddProductEmptyPrice(this.buildProduct())
        }
    }

    private fun onPriceInvalid() {
        if (this.isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductInvalidPrice(this.buildProduct())
        } else {
            this.productDetailsPresenter.trackAddProductInvalidPrice(this.buildProduct())
        }
    }

    private fun onPriceTooHigh() {
        if (this.isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductTooHighPrice(this.buildProduct())
        } else {
            this.productDetailsPresenter.trackAddProductTooHighPrice(this.buildProduct())
        }
    }

    private fun validateName(): Boolean {
        val isValid: Boolean
        val name = (binding).mainInputAmountEditText.getTextOrEmpty()

        // isBlank treats whitespace-only input such as "   " as empty, so it fails the same way as
        // no input.
        isValid = !name.isBlank()

        if (!isValid) {
            // name validation message
            (binding).mainInputAmountHint.setError(SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.invoice_items_name_validation_message)))
            (binding).mainInputAmountHint.setErrorEnabled(true)
            this.onNameEmpty()
            return false
        }

        // Checked only after the blank check passes, so a single error message is shown at a time.
        val tooLong = !name.isLengthAtMost100()

        if (tooLong) {
            // name length validation message
            (binding).mainInputAmountHint.setError(SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.invoice_items_name_length_validation_message)))
            (binding).mainInputAmountHint.setErrorEnabled(true)
            this.onNameTooLong()
            return false
        }

        (binding).mainInputAmountHint.setError(null)
        (binding).mainInputAmountHint.setErrorEnabled(false)
        return true
    }

    private fun validatePrice(): Boolean {
        val isValid: Boolean
        val price = (binding).mainInputCurrencyAmountEditText.getValue()

        isValid = !price.isBlank()

        if (!isValid) {
            // same validation message as an empty name
            (binding).mainInputCurrencyAmountHint.setError(SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.invoice_items_name_validation_message)))
            (binding).mainInputCurrencyAmountHint.setErrorEnabled(true)
            this.onPriceEmpty()
            return false
        }

        // Only the exact strings "-" and "-0.0" are rejected here. Any other signed value reaches
        // the numeric check.
        val isNotDash = !(price == "-" || price == "-0.0")

        if (!isNotDash) {
            // signed value validation message
            (binding).mainInputCurrencyAmountHint.setError(SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.invoice_items_price_signed_validation_message)))
            (binding).mainInputCurrencyAmountHint.setErrorEnabled(true)
            this.onPriceInvalid()
            return false
        }

        // Double.toInt() clamps large values to Int.MAX_VALUE. For example, "3000000000" parses to
        // 3.0E9, clamps to 2147483647 and fails the < check as too high. Text that does not parse
        // becomes 0 and passes.
        val priceValue = price.toDoubleOrNull()?.toInt() ?: 0
        val isValidPrice = priceValue < Int.MAX_VALUE

        if (!isValidPrice) {
            // price exceeds the maximum
            (binding).mainInputCurrencyAmountHint.setError(SpanTextHelper.styleMessageDefaultFont(this, getString(2131953529)))
            (binding).mainInputCurrencyAmountHint.setErrorEnabled(true)
            this.onPriceTooHigh()
            return false
        }

        (binding).mainInputCurrencyAmountHint.setError(null)
        (binding).mainInputCurrencyAmountHint.setErrorEnabled(false)
        return true
    }

    private fun validateInput(): Boolean {
        // Both validators run before the results are combined, so both fields update their error
        // state on one click. Writing isNameValid && validatePrice() would skip the price check
        // whenever the name fails.
        val isNameValid = this.validateName()
        val isPriceValid = this.validatePrice()

        return isNameValid && isPriceValid
    }

    private fun setupToolbar() {
        this.setSupportActionBar((binding).toolbar)
        this.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Always the negation of isEditMode(). buildProduct uses it to decide whether to carry over
     * the existing id.
     */
    private val isNewProduct: Boolean
        get() = extraProduct == null || (extraProduct == Product.Companion.empty())

    /**
     * In edit mode, this compares against the stored values. For a product named "Tea" priced "2",
     * typing "Teas" makes it true, and reverting to "Tea" makes it false again. In add mode, any
     * non-blank field counts as a change.
     */
    private val hasUnsavedChanges: Boolean get() = if (this.isEditMode()) {
        ((binding).mainInputAmountEditText.text.toString() != extraProduct?.name) ||
                ((binding).mainInputCurrencyAmountEditText.getValue() != extraProduct?.price)
    } else {
        !(binding).mainInputAmountEditText.text.toString().isBlank() ||
                !(binding).mainInputCurrencyAmountEditText.getValue().isBlank()
    }

    private fun isEditMode() = this.extraProduct != null && this.extraProduct != Product.empty()

    /**
     * Edit mode tracks the failure against the original extraProduct, while add mode tracks a
     * product built from the current fields. Loading is hidden before the dialog, whose text is
     * chosen by error type. Both the name-used branch and the fallback branch pick different
     * strings for edit and add.
     */
    private fun handleSaveError(e: Throwable) {
        if (this.isEditMode()) {
            this.productDetailsPresenter.trackUpdateProductFailed(e, this.extraProduct ?: Product.empty())
        } else {
            this.productDetailsPresenter.trackAddProductFailed(e, this.buildProduct())
        }
        this.hideLoading()
        when (e) {
            is NoInternetError -> {
                ViewUtils.createMessageDialog(this, getString(R.string.error_no_internet))
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
            is NetworkError -> {
                ViewUtils.createMessageDialog(this, getString(R.string.error_network))
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
            is ProductNameHasBeenUsedError -> {
                val message = if (this.isEditMode()) getString(2131953534) else getString(2131953520)

                ViewUtils.createMessageDialog(this, message)
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
            else -> {
                val message = if (this.isEditMode()) getString(2131953533) else getString(2131953519)

                ViewUtils.createMessageDialog(this, message)
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
        }
    }

    /**
     * Loading is hidden, the product list refresh is posted and the activity finishes. The success
     * toast and tracking differ between edit and add mode.
     */
    private fun onSaveSucceeded() {
        if (this.isEditMode()) {
            ViewUtils.showShortToast(this, getString(R.string.product_details_update_succeed))
            this.productDetailsPresenter.trackUpdateProductSucceeded(extraProduct ?: Product.empty())
        } else {
            ViewUtils.showShortToast(this, getString(R.string.product_details_add_succeed))
            this.productDetailsPresenter.trackAddProductSucceeded(this.buildProduct())
        }
        this.hideLoading()
        this.productDetailsPresenter.postProductListRefresh()
        this.finish()
    }

    private fun handleDeleteError(e: Throwable) {
        // Always tracks against the stored extraProduct, falling back to Product.empty(). The
        // dialog text then depends on the error type, as in handleSaveError.
        this.productDetailsPresenter.trackDeleteProductFailed(e, this.extraProduct ?: Product.empty())
        this.hideLoading()

        when (e) {
            is NoInternetError -> {
                ViewUtils.createMessageDialog(this, getString(R.string.error_no_internet))
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
            is NetworkError -> {
                ViewUtils.createMessageDialog(this, getString(R.string.error_network))
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
            else -> {
                ViewUtils.createMessageDialog(this, getString(R.string.product_details_delete_failed))
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe()
            }
        }
    }

    private fun onDeleteSucceeded() {
        // Follows the same order as the save path: track, hide loading, post the list refresh,
        // show a toast and finish.
        this.productDetailsPresenter.trackDeleteProductSucceeded(extraProduct ?: Product.empty())
        this.hideLoading()
        this.productDetailsPresenter.postProductListRefresh()
        ViewUtils.showShortToast(this, getString(R.string.product_details_delete_succeed))
        this.finish()
    }

    /**
     * post defers the focus request and keyboard until after the current CREATE handling, once the
     * inflated layout is attached to the window.
     */
    private fun focusNameField() {
        (binding).mainInputAmountEditText.post {
            (binding).mainInputAmountEditText.requestFocus()
            (binding).mainInputAmountEditText.showKeyboard(this)
        }
    }

    /**
     * With unsaved changes, back opens the discard dialog instead of leaving. Without changes, the
     * default back handling runs.
     */
    override fun onBackPressed() = if (this.hasUnsavedChanges) {
        this.confirmDiscardChanges()
    } else {
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the toolbar's up arrow enabled in setupToolbar. With no unsaved changes, the
        // screen finishes at once and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            if (!hasUnsavedChanges) {
                this.finish()
                return true
            }
            this.confirmDiscardChanges()
        }
        return super.onOptionsItemSelected(item)
    }
}
