/*
 * Lets a user view, add, edit and delete a single bank transfer payment method on one screen. The
 * screen switches between a read-only detail view and an input form. Every stream is set up in
 * init against the CREATE lifecycle event and ends at DESTROY: the layout is inflated, the method
 * is read from the intent, and it is then rendered into both views. The presenter saves, deletes
 * and tracks events. This class validates the form, builds a PaymentMethod from it, and shows
 * progress, toasts and error dialogs. The form's loaded values are stored as view tags, so unsaved
 * changes can be detected when the user leaves.
 */
package io.zalvovia.prismtouch.settings.payment.banktransfer.composer

import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import app.ui.LoadingDialog
import app.ui.binding.PaymentMethodBinding4
import app.util.Logger
import app.util.SpanTextHelper
import com.trello.navi2.rx.RxNavi
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.banktransfer.presenter.BankDetailPresenter
import java.util.Locale
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView

/**
 * Activity for viewing and editing bank transfer payment method details.
 * Extends Hilt_BankDetailActivity for dependency injection support.
 */
@AndroidEntryPoint
class BankDetailActivity : Hilt_BankDetailActivity() {

    /**
     * Provides the save, delete and event-tracking calls; the class never talks to a server
     * itself.
     */
    @Inject
    lateinit var bankDetailPresenter: BankDetailPresenter
    /**
     * Assigned only in the CREATE handler of observeBinding; reading it earlier throws, because it
     * is lateinit.
     */
    lateinit var binding: PaymentMethodBinding4
    /**
     * Starts as PaymentMethod.empty but is overwritten with the intent extra, which may be null,
     * so every reader falls back with ?: PaymentMethod.empty. A successful save replaces it with
     * the returned method.
     */
    var paymentMethod: PaymentMethod? = PaymentMethod.empty
    /**
     * lazy defers building the dialog, and its getString call, until the first showProgress, when
     * the activity's resources are available. The same dialog is then reused for every save and
     * delete.
     */
    val progressDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.processing), false)
    }

    /**
     * Subscribes the lifecycle-bound streams of this screen:
     * - Inflating the binding
     * - Reading the payment method from the intent
     * - Binding mode events
     * - Binding save events
     * - Observing edit button clicks
     * - Observing initial data
     * - Observing delete flow
     */
    init {
        // The order matters: the later subscriptions read binding and paymentMethod, so inflation
        // and reading the intent are subscribed before rendering and the click streams.
        observeBinding()
        observeBundleForPaymentMethod()
        bindModeEvents()
        bindSaveEvents()
        observeActivityBundle()
        observeInitialData()
        observeDeleteFlow()
    }

    /**
     * Checks the ID of the current payment method.
     *
     * @return `true` if the payment method ID equals an empty string, `false` otherwise (also when it is null).
     */
    fun isEditMode(): Boolean {
        // For example, an id of "" gives true, while an id of "17" or a null payment method gives
        // false. The mode property, exitEditMode and buildPaymentMethodFromInput all branch on
        // this result.
        return paymentMethod?.id.equals("")
    }

    /**
     * Inflates the layout using ViewBinding when the activity is created and sets up the toolbar
     * as the support action bar, until the activity is destroyed.
     */
    fun observeBinding() {
        // Runs once per CREATE event, and takeUntil ends the subscription at DESTROY; the
        // disposable is also added to compositeDisposable.
        val bindingDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                val inflater = ViewUtils.createThemedInflater(this@BankDetailActivity)
                // The binding is assigned only when the themed inflater is non-null; the toolbar
                // setup below reads binding regardless.
                inflater?.let {
                    binding = PaymentMethodBinding4.inflate(inflater)
                    setContentView(binding.getRoot())
                }

                setSupportActionBar(binding.toolbar)
                val actionBar = supportActionBar
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                }
            }
        compositeDisposable.add(bindingDisposable)
    }

    /**
     * On clicks of the edit button, dispatches the mode action and renders the current payment method.
     */
    fun observeActivityBundle() {
        // flatMap turns the single CREATE event into the stream of edit-button clicks. Each click
        // switches mode through dispatchModeAction and then re-renders the stored method, so the
        // form starts from the saved values.
        val saveDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(getEditButton()) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                dispatchModeAction()
                renderPaymentMethod(paymentMethod ?: PaymentMethod.empty)
            }

        compositeDisposable.add(saveDisposable)

    }

    /**
     * Reads the payment method from the intent when the activity is created.
     *
     * - If its ID is an empty string, it shows the edit view and dispatches a mode action.
     * - If the payment method is present and not empty, it shows the detail view.
     */
    fun observeBundleForPaymentMethod() {
        // Runs before observeInitialData's handler, which renders whatever this step stores in
        // paymentMethod.
        val saveDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // as? yields null when the extra is missing or is not a PaymentMethod, leaving
                // paymentMethod null; isEditMode is then false and the filter below stops the
                // chain.
                paymentMethod = intent.getSerializableExtra("extra.payment.method") as? PaymentMethod
                // An empty id opens the form straight away, with the edit-mode title.
                if (isEditMode()) {
                    showEditMode()
                    dispatchModeAction()
                }
            }
            .filter { paymentMethod != null }
            .map { paymentMethod!! }
            .filter { paymentMethodDetail -> paymentMethodDetail.isNotEmpty() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Reached only for a non-null, non-empty method, which is shown in the detail
                // view.
                onCancelEdit()
            }

        compositeDisposable.add(saveDisposable)
    }

    /**
     * Displays the edit mode for the payment method.
     *
     * This method sets the title text and shows the edit view.
     */
    fun showEditMode() {
        // Called only from observeBundleForPaymentMethod; exitEditMode sets its own title before
        // showing the form.
        binding.toolbarTitle.setText(getString(R.string.ob_PAYMENT_METHOD_DETAIL_BANK_EDIT_MODE_TITLE))
        showEditView()
    }

    /**
     * Renders the current payment method when the activity is created.
     *
     * Errors are logged.
     */
    fun observeInitialData() {
        // Fills both the detail card and the form fields once on CREATE, using PaymentMethod.empty
        // when the intent gave no method.
        val saveDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                paymentMethod ?: PaymentMethod.empty
            }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ method ->
                renderPaymentMethod(method)
            }, { throwable ->
                Logger.logError(TAG, "Error in initBankDetailData", throwable)
            })

        compositeDisposable.add(saveDisposable)
    }

    /**
     * Observes the delete flow for the bank detail.
     *
     * This method sets up an observable sequence that:
     * - Shows a confirmation dialog on clicks of the delete button.
     * - Tracks a cancelled deletion when the user does not confirm.
     * - Deletes the payment method after confirmation while showing progress.
     * - On success, logs and finishes the screen; on failure, logs an error and shows the appropriate message.
     */
    fun observeDeleteFlow() {
        // Each click on continueOne opens a new confirmation dialog. Only a true answer continues
        // to the delete call, which runs on the io scheduler after the progress dialog has been
        // shown on the main thread.
        val saveDisposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.continueOne) }
            .flatMap { showDeleteConfirmation() }
            .filter { isConfirm ->
                if (!isConfirm) {
                    // A dismissal is tracked here and then dropped, so no progress dialog or
                    // delete call follows.
                    bankDetailPresenter.trackDeleteBankCancelled(paymentMethod ?: PaymentMethod.empty)
                }
                return@filter isConfirm
            }
            .doOnNext { showProgress() }
            .observeOn(Schedulers.io())
            .flatMap { removeBankDetail() }
            .filter { deleted -> deleted }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ deleted ->
                Logger.logDebug(TAG, "Success in showDeleteConfirmation")
                onDeleteSucceeded()
            }, { throwable ->
                Logger.logError(TAG, "Failed in showDeleteConfirmation", throwable)
                onDeleteFailed(throwable)
            })

        compositeDisposable.add(saveDisposable)
    }

    private fun removeBankDetail(): Observable<Boolean> {
        // Deletes the current method, or PaymentMethod.empty when none is stored. Results are
        // moved back to the main thread, so onDeleteFailed can touch views.
        return bankDetailPresenter.deleteBankObservable(paymentMethod ?: PaymentMethod.empty)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function { throwable: Throwable ->
                Logger.logError(TAG, "Failed in showDeleteConfirmation", throwable)
                // The error is reported here, and the stream then continues with false instead of
                // terminating the outer delete stream.
                onDeleteFailed(throwable)
                Observable.just(false)
            })
    }

    private fun showDeleteConfirmation(): Observable<Boolean> {
        // The returned Observable<Boolean> carries the user's choice in the dialog;
        // observeDeleteFlow treats true as confirmation.
        return ViewUtils.createConfirmationDialog(
            this, getString(R.string.bank_detail_delete_confirmation_title),
            getString(R.string.bank_detail_delete_confirmation_message)
        )
    }

    fun onDeleteSucceeded() {
        // Tracking runs first, then the progress dialog is dismissed and the screen is finished;
        // the toast is shown after finish.
        bankDetailPresenter.trackDeleteBankSucceeded(paymentMethod ?: PaymentMethod.empty)
        hideProgress()
        finish()
        ViewUtils.showShortToast(this, getString(R.string.bank_detail_delete_succeeded))
    }

    /**
     * Shared by both error paths of the delete flow; the message is chosen from the throwable's
     * type.
     */
    fun onDeleteFailed(throwable: Throwable) {
        bankDetailPresenter.trackDeleteBankFailed(throwable, paymentMethod ?: PaymentMethod.empty)
        hideProgress()
        // NetworkError and NoInternetError get their own messages; any other throwable gets the
        // generic delete-failure text.
        when (throwable) {
            is NetworkError -> showErrorMessage(getString(R.string.error_network))
            is NoInternetError -> showErrorMessage(getString(R.string.error_no_internet))
            else -> showErrorMessage(
                getString(R.string.bank_details_delete_failed)
            )
        }
    }

    /**
     * Used for the add path; it shares createSaveObservable with saveEditedItem and differs only
     * in its log and toast text.
     */
    override fun saveNewItem() {
        val saveDisposable = createSaveObservable()
            .subscribe({ bank ->
                Logger.logDebug(TAG, "Success in add bank")
                ViewUtils.showShortToast(
                    this,
                    getString(R.string.bank_detail_add_succeeded)
                )
                onSaveSucceeded(bank)
            }, { throwable ->
                Logger.logError(TAG, "Failed in add bank", throwable)
                // Save errors from the presenter are already handled inside createSaveObservable,
                // so this branch reports only errors from the rest of the chain, with no method
                // attached.
                onSaveFailed(throwable, null)
            })

        compositeDisposable.add(saveDisposable)
    }

    /**
     * Same flow as saveNewItem, but with the update messages.
     */
    override fun saveEditedItem() {
        val saveDisposable = createSaveObservable()
            .subscribe({ bank ->
                Logger.logDebug(TAG, "Success in update bank")
                ViewUtils.showShortToast(
                    this,
                    getString(R.string.bank_detail_update_succeeded)
                )
                onSaveSucceeded(bank)
            }, { throwable ->
                Logger.logError(TAG, "Failed in update bank", throwable)
                onSaveFailed(throwable, null)
            })
        compositeDisposable.add(saveDisposable)
    }

    /**
     * Both the form read and validateAll run immediately when this is called, not on subscribe,
     * because Observable.just takes an already computed value. Invalid input therefore shows field
     * errors at once and yields an empty stream: there is no progress dialog, no save and no
     * callback.
     */
    fun createSaveObservable(): Observable<PaymentMethod> {
        val newPaymentMethod: PaymentMethod = buildPaymentMethodFromInput()

        // For example, an empty account name makes validateAll false, the filter drops it, and the
        // observable completes without emitting.
        return Observable.just(validateAll(newPaymentMethod))
            .filter { valid -> valid }
            .doOnNext { showProgress() }
            .observeOn(Schedulers.io())
            .map { newPaymentMethod }
            .flatMap { payment ->
                bankDetailPresenter.saveBankDetail(payment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function { throwable: Throwable ->
                        Logger.logError(TAG, "Failed in update bank", throwable)
                        onSaveFailed(throwable, payment)
                        Observable.just(PaymentMethod.empty)
                    })
            }
            .filter { value -> value.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
    }

    fun onSaveSucceeded(method: PaymentMethod) {
        // The old id is tracked before paymentMethod is replaced by the saved result, and the
        // detail view is then rendered from that result.
        bankDetailPresenter.trackSaveBankSucceeded((paymentMethod?.id) ?: "", method)
        paymentMethod = method
        hideProgress()
        showDetailView()
        renderPaymentMethod(method)
    }

    /**
     * method is the attempted payment when the failure comes from the presenter call, and null
     * from the subscribers' error branches; tracking receives PaymentMethod.empty in the null
     * case.
     */
    fun onSaveFailed(throwable: Throwable, method: PaymentMethod?) {
        bankDetailPresenter.trackSaveBankFailed(
            throwable, (paymentMethod?.id) ?: "", method ?: PaymentMethod.empty
        )
        hideProgress()
        when (throwable) {
            is NetworkError -> showErrorMessage(getString(R.string.error_network))
            is NoInternetError -> showErrorMessage(getString(R.string.error_no_internet))
            else -> showErrorMessage(
                getString(R.string.bank_details_save_failed)
            )
        }
    }

    /**
     * All three validators run before their results are combined, so each field shows or clears
     * its own error in one pass; chaining them with && would skip later validators once one
     * failed.
     */
    fun validateAll(newPaymentMethod: PaymentMethod): Boolean {
        val bankNameValid = validateBankName(newPaymentMethod)
        val accountNumberValid = validateAccountNumber(newPaymentMethod)
        val accountNameValid = validateAccountName(newPaymentMethod)
        return bankNameValid && accountNumberValid && accountNameValid
    }

    fun buildPaymentMethodFromInput(): PaymentMethod {
        // Both branches give the stored id: an id of "" is replaced by the same "", and any other
        // id is kept. A null paymentMethod yields a null id.
        val id: String? = if (!isEditMode()) paymentMethod?.id else ""
        val accountName = binding.editTextOne.text.toString()
        val accountNumber = binding.editTextTwo.text.toString()
        // The four fixed radio buttons map to fixed names. Any other id, including no selection,
        // takes the custom text field, so with nothing selected the name is whatever that field
        // holds.
        val selectedBankName = when (binding.radios.checkedRadioButtonId) {
            R.id.radioZero -> "BCA"
            R.id.radioOne -> "BNI"
            R.id.radioTwo -> "BRI"
            R.id.radioThree -> "MANDIRI"
            else -> binding.formThreeEditText.text.toString()
        }
        // The last three Information arguments are always null here.
        val information = Information(selectedBankName, accountName, accountNumber, null, null, null)
        return PaymentMethod(id, "bank_transfer", information)
    }

    /**
     * The newPaymentMethod parameter is used only for tracking; the check reads the account-name
     * field directly.
     */
    fun validateAccountName(newPaymentMethod: PaymentMethod): Boolean {
        val accountName = binding.editTextOne.text.toString()

        if (accountName.isEmpty()) {
            bankDetailPresenter.trackSaveBankEmptyAccountNameFailed((paymentMethod?.id ?: ""), newPaymentMethod)
            binding.editTextOneHint.setErrorEnabled(true)
            binding.editTextOneHint.setError(
                SpanTextHelper.applyDefaultFont(
                    this, getString(R.string.error_empty_field)
                )
            )
            return false
        }

        // A dash in the name is rejected without a tracking call, unlike the empty case.
        if (accountName.contains("-")) {
            binding.editTextOneHint.setError(
                SpanTextHelper.applyDefaultFont(
                    this, getString(R.string.forbidden_dash_message_account_name)
                )
            )
            binding.editTextOneHint.setErrorEnabled(true)
            return false
        }

        // A valid name clears any earlier error, so a corrected field stops showing its message on
        // the next save.
        binding.editTextOneHint.setErrorEnabled(false)
        binding.editTextOneHint.setError(null)
        return true
    }

    /**
     * Only emptiness is checked; any non-empty text, dashes included, passes.
     */
    fun validateAccountNumber(newPaymentMethod: PaymentMethod): Boolean {
        if (binding.editTextTwo.text.toString().isEmpty()) {
            bankDetailPresenter.trackSaveBankEmptyAccountNumberFailed((paymentMethod?.id ?: ""), newPaymentMethod)
            binding.editTextTwoHint.setErrorEnabled(true)
            binding.editTextTwoHint.setError(
                SpanTextHelper.applyDefaultFont(
                    this, getString(R.string.error_empty_field)
                )
            )
            return false
        }

        binding.editTextTwoHint.setErrorEnabled(false)
        binding.editTextTwoHint.setError(null)
        return true
    }

    /**
     * Unlike buildPaymentMethodFromInput, this maps an unselected group to "". So if no option is
     * selected, bankName is empty and the small label under the radios is shown instead of a field
     * error.
     */
    fun validateBankName(newPaymentMethod: PaymentMethod): Boolean {
        val selectedId = binding.radios.checkedRadioButtonId
        val bankName = when (selectedId) {
            R.id.radioZero -> "BCA"
            R.id.radioOne -> "BNI"
            R.id.radioTwo -> "BRI"
            R.id.radioThree -> "MANDIRI"
            R.id.radios_label_six -> binding.formThreeEditText.text.toString()
            else -> ""
        }

        if (bankName.isEmpty()) {
            // An empty custom field with the custom option checked is tracked and shown on the
            // custom field. It also hides the small label and adds a bottom margin to the custom
            // radio button.
            if (binding.radiosLabelSix.isChecked) {
                bankDetailPresenter.trackSaveBankEmptyBankNameFailed((paymentMethod?.id ?: ""), newPaymentMethod)
                binding.smallLabel.makeGone()
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, resources.getDimension(R.dimen.default_margin).toInt())
                }
                binding.radiosLabelSix.setLayoutParams(params)
                binding.formThreeHint.setError(
                    SpanTextHelper.applyDefaultFont(
                        this, getString(R.string.bank_transfer_empty_bank_error)
                    )
                )
                binding.formThreeHint.setErrorEnabled(true)
            } else {
                binding.smallLabel.makeVisible()
            }
            return false
        }

        // Only the custom text can contain a dash, since the four fixed names contain none.
        if (bankName.contains("-")) {
            bankDetailPresenter.trackSaveBankDashedNameFailed((paymentMethod?.id ?: ""), newPaymentMethod)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, 0, resources.getDimension(R.dimen.default_margin).toInt())
            }
            binding.radiosLabelSix.setLayoutParams(params)
            binding.formThreeHint.setError(
                SpanTextHelper.applyDefaultFont(
                    this, getString(R.string.forbidden_dash_message)
                )
            )
            binding.formThreeHint.setErrorEnabled(true)
            return false
        }

        // Success hides the small label and clears the custom field's error text; the bottom
        // margin added on failure is not reset here.
        binding.smallLabel.makeGone()
        binding.formThreeHint.setError(null)
        return true
    }

    fun onCancelEdit() {
        showDetailView()
    }

    /**
     * Delegates to hasUnsavedChanges2, which compares the form against the tags stored by
     * fillBankFields.
     */
    override fun hasUnsavedChanges(): Boolean {
        return hasUnsavedChanges2()
    }

    /**
     * Compares the inputs with the values stored as tags when the form was filled.
     */
    fun hasUnsavedChanges2(): Boolean {
        // The tags hold the values loaded by fillBankFields. If no values were ever loaded, the
        // tag is null and never equals the text, so the field counts as changed.
        if (binding.editTextTwo.text.toString() != binding.editTextTwo.tag as? String) {
            return true
        }

        if (binding.editTextOne.text.toString() != binding.editTextOne.tag as? String) {
            return true
        }
        val selectedId = binding.radios.checkedRadioButtonId
        val savedCheckedId = binding.radios.tag as? Int
        // For example, a saved radio tag of null, or a different selected radio button, reports a
        // change even when both text fields still match.
        return (savedCheckedId == null) || !(selectedId == savedCheckedId) ||
                hasBankNameChanged()
    }

    fun hasBankNameChanged(): Boolean {
        // The custom bank name is compared only when the saved selection was the custom option. If
        // the saved selection was a fixed bank, edits to the custom field alone are not a change.
        val customBankSelected = binding.radios.tag as? Int == R.id.radios_label_six
        return customBankSelected && (binding.formThreeEditText.tag as? String != binding.formThreeEditText.text.toString())
    }

    override fun discardNewItem() {
        // A visible edit button means the detail view is showing, so leaving closes the screen.
        // Otherwise the form is reset to the stored values and the detail view is shown again.
        if (getEditButton().isVisible()) {
            this.finish()
        } else {
            bankDetailPresenter.trackSaveBankCancelled(paymentMethod?.id ?: "", paymentMethod)
            fillBankFields(method = paymentMethod ?: PaymentMethod.empty)
            showDetailView()
        }
    }

    /**
     * Tracks the cancellation against the current method and closes the screen without restoring
     * the form.
     */
    override fun discardEditChanges() {
        bankDetailPresenter.trackSaveBankCancelled((paymentMethod?.id ?: ""), paymentMethod)
        this.finish()
    }

    /**
     * Detail mode shows the card container and the edit button, hides the form with its toolbar
     * actions, and re-enables the up arrow.
     */
    fun showDetailView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarTitle.setText(getString(R.string.ob_PAYMENT_METHOD_DETAIL_BANK_VIEW_MODE_TITLE))
        binding.cardsContainer.makeVisible()
        binding.formContent.makeGone()

        getEditButton().makeVisible()
        editView.makeGone()
        addView.makeGone()
    }

    /**
     * The exact inverse of showDetailView; the up arrow is disabled while the form is open.
     */
    fun showEditView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.cardsContainer.makeGone()
        binding.formContent.makeVisible()

        getEditButton().makeGone()
        editView.makeVisible()
        addView.makeVisible()

    }

    /**
     * Updates both views from one method, so they stay in step after loading, editing or saving.
     */
    fun renderPaymentMethod(method: PaymentMethod) {
        fillAccountFields(method)
        fillBankFields(method)
    }

    /**
     * Populates the detail view with data from the provided PaymentMethod.
     *
     * This method sets the bank logo and the texts of the first and third labels.
     *
     * @param method The PaymentMethod object containing the account details.
     */
    fun fillAccountFields(method: PaymentMethod) {
        val bankHolderName = method.information?.bankAccountName
        val bankAccountNumber = method.information?.bankAccountNumber
        val bankName = method.information?.bankName
        // A null bank name becomes "", which setBankLogo treats as a custom name and passes on as
        // payment text.
        setBankLogo(bankName ?: "")
        binding.cardThreeDescription.setText(bankAccountNumber)
        binding.cardOneLabel.setText(bankHolderName)
    }

    /**
     * Populates the input fields with data from the provided PaymentMethod.
     *
     * It selects the matching bank option, or the custom bank option with its name, and stores the
     * filled values as tags so that later changes can be detected.
     *
     * @param method The PaymentMethod object containing the details to be pre-filled in the UI.
     */
    fun fillBankFields(method: PaymentMethod) {
        // Focus moves to the account-number field before the values are written.
        binding.editTextTwo.requestFocus()

        val bankHolderName = method.information?.bankAccountName ?: ""
        val bankAccountNumber = method.information?.bankAccountNumber ?: ""
        val bankName = method.information?.bankName ?: ""

        if (!bankName.isBlank()) {
            // Case is ignored, and Locale.ROOT keeps the upper-casing independent of the device
            // language. A lowercase stored name of a fixed option therefore still selects its
            // radio button.
            when (bankName.uppercase(Locale.ROOT)) {
                "BCA" -> {
                    binding.radioZero.setChecked(true)
                }

                "BNI" -> {
                    binding.radioOne.setChecked(true)
                }

                "BRI" -> {
                    binding.radioTwo.setChecked(true)
                }

                "MANDIRI" -> {
                    binding.radioThree.setChecked(true)
                }

                else -> {
                    // Only the custom branch stores a bank-name tag, which is why
                    // hasBankNameChanged checks the custom option first.
                    binding.radiosLabelSix.setChecked(true)
                    binding.formThreeEditText.setText(bankName)
                    binding.formThreeEditText.tag = bankName
                }
            }
        }

        // The radio tag is taken after the branch above. A blank bank name changes no selection,
        // so the tag records whatever button was already checked, possibly -1.
        binding.radios.tag = binding.radios.checkedRadioButtonId
        binding.editTextTwo.setText(bankAccountNumber)
        binding.editTextTwo.tag = bankAccountNumber
        binding.editTextOne.setText(bankHolderName)
        binding.editTextOne.tag = bankHolderName
    }

    /**
     * Sets the appropriate bank logo based on the provided bank name.
     *
     * This function handles various predefined bank names and sets their corresponding logos using the paymentProvider component. If the bank name does not match any predefined cases, it uses the provided bank name as the payment text.
     *
     * @param bankName The name of the bank for which the logo is to be set. It is case-insensitive.
     */
    fun setBankLogo(bankName: String) {
        // The names match the options in buildPaymentMethodFromInput; any other name, including
        // "", is shown as text rather than a logo.
        when (bankName.uppercase(Locale.ROOT)) {
            "BCA" -> binding.cardsProvider.setPaymentRes(R.drawable.ic_logo_bca)
            "BNI" -> binding.cardsProvider.setPaymentRes(R.drawable.ic_logo_bni)
            "BRI" -> binding.cardsProvider.setPaymentRes(R.drawable.ic_logo_bri)
            "MANDIRI" -> binding.cardsProvider.setPaymentRes(R.drawable.ic_logo_mandiri)
            else -> binding.cardsProvider.setPaymentText(bankName)
        }
    }

    fun showProgress() {
        progressDialog.show()
    }

    fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * Both branches open the form, differing only in the title: an id of "" gets the edit title,
     * and any other id or a null method gets the add title.
     */
    override fun exitEditMode() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        if (isEditMode()) {
            binding.toolbarTitle.setText(getString(R.string.ob_PAYMENT_METHOD_DETAIL_BANK_EDIT_MODE_TITLE))
        } else {
            binding.toolbarTitle.setText(getString(R.string.ob_PAYMENT_METHOD_DETAIL_BANK_ADD_MODE_TITLE))
        }
        showEditView()
    }

    override fun exitAddMode() {
        binding.toolbarTitle.setText(getString(R.string.ob_PAYMENT_METHOD_DETAIL_BANK_ADD_MODE_TITLE))
        showEditView()
    }

    /**
     * For example, an id of "" gives 2, while a non-empty id or a null method gives 1.
     */
    override val mode: Int
        get() = if (isEditMode()) {
            2
        } else {
            1
        }

    /**
     * The edit button's visibility doubles as the detail-mode marker that discardNewItem checks.
     */
    fun getEditButton(): View {
        return binding.toolbarSmallIconOne
    }

    override val addView: View
        get() = binding.toolbarButtonLeft

    override val editView: View
        get() = binding.toolbarSmallIconTwo

    fun showErrorMessage(message: String) {
        // The dialog stream is subscribed until DESTROY, so it does not outlive the activity's
        // subscriptions.
        val snackbar = ViewUtils.createMessageDialog(this, message)
        snackbar.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen directly, without the unsaved-changes handling of
        // the discard methods.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val TAG = BankDetailActivity::class.java.simpleName
    }
}
