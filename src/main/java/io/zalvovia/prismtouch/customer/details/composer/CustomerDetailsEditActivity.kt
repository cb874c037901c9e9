/*
 * Runs a screen for editing a customer's name, contact and channel, and returns the edited
 * customer to the caller. The init block registers five handlers on the lifecycle CREATE event:
 * inflate the layout, wire the close button, fill the fields from the intent's customer, set up
 * the channel spinner, and wire the done button. Each handler stops at DESTROY. The original
 * values are stored in each view's tag, and the change checks compare the current view state
 * against those tags. On save, the form is read on an IO thread and sent to the presenter. Success
 * or failure is then handled on the main thread, and the result is returned through setResult.
 */
package io.zalvovia.prismtouch.customer.details.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.ToolbarLayoutBinding
import io.zalvovia.prismtouch.R
import app.adapters.ChannelSpinnerAdapter
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.customer.details.presenter.CustomerDetailsEditPresenter
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.Logger
import app.ui.LoadingDialog
import app.ui.getTextOrEmpty

class CustomerDetailsEditActivity : BaseActivity() {

    private lateinit var binding: ToolbarLayoutBinding

    private val channelAdapter: ChannelSpinnerAdapter
        get() = binding.header.channelSpinner.adapter as ChannelSpinnerAdapter

    /**
     * Null when the intent has no "extra.customer" extra or when the extra is not a
     * CustomerViewModel; the safe cast avoids throwing in both cases.
     */
    private val customerViewModel: CustomerViewModel? by lazy {
        intent.getSerializableExtra("extra.customer") as? CustomerViewModel
    }

    private val progressDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.processing), false)
    }

    lateinit var customerDetailsEditPresenter: CustomerDetailsEditPresenter

    companion object {
        val TAG: String = CustomerDetailsEditActivity::class.java.simpleName
    }

    /**
     * When a back-button click finds no unsaved changes, doOnNext finishes the screen straight
     * away. The filter then drops that false value, so only true values reach the discard
     * confirmation.
     */
    private fun initCloseButton() {
        RxNavi.observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { getCloseButtonClicks(it) }
            .map { checkUnsavedChanges(it) }
            .doOnNext { onUnsavedChangesChecked(it) }
            .filter { isChangedFlag(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onCloseConfirmNeeded(it)
            }, { e ->
                logCloseButtonError(e)
            })
            .also { compositeDisposable.add(it) }
    }

    private fun getCloseButtonClicks(it: Bundle) =
        RxView.clicks(binding.backButton)

    private fun checkUnsavedChanges(it: Any) =
        hasUnsavedChanges()

    private fun onUnsavedChangesChecked(it: Boolean) {
        if (!it) {
            cancelAndFinish()
        }
    }

    private fun isChangedFlag(it: Boolean) =
        it

    private fun onCloseConfirmNeeded(it: Boolean) {
        confirmDiscard {
            cancelAndFinish()
        }
    }

    private fun logCloseButtonError(e: Throwable) {
        Logger.error(TAG, "Error in initCloseButton", e)
    }

    /**
     * An empty model stands in when no customer was passed. The filter then skips filling the
     * fields, which leaves their tags unset.
     */
    private fun initCustomerDataLoader() {
        RxNavi.observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { loadCustomerForEdit(it) }
            .filter { isCustomerLoaded(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                showCustomerData(it)
            }, { e ->
                logCustomerDataError(e)
            })
            .also { compositeDisposable.add(it) }
    }

    private fun loadCustomerForEdit(it: Bundle) =
        customerViewModel ?: CustomerViewModel.empty()

    private fun isCustomerLoaded(it: CustomerViewModel) =
        it.isNotEmpty()

    /**
     * The presenter receives the loaded customer first. setName and setContact then fill the
     * inputs and record the same values as tags for the change checks.
     */
    private fun showCustomerData(it: CustomerViewModel) {
        customerDetailsEditPresenter.setCustomerViewModel(it)
        setName(it.name)
        setContact(it.contact)
    }

    private fun logCustomerDataError(e: Throwable) {
        Logger.error(TAG, "Error in initCustomerData", e)
    }

    /**
     * Each done click shows the progress dialog on the main thread. Reading the form and saving
     * both happen on IO. A failed save is turned into an empty model, which the filter drops.
     * Because the failure is absorbed this way, the click subscription stays alive and the user
     * can retry. Only errors raised outside saveCustomer reach onDoneActionError and end the
     * subscription.
     */
    private fun initDoneButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { getDoneButtonClicks(it) }
            .doOnNext { showSavingProgress(it) }
            .observeOn(Schedulers.io())
            .map { buildEditedCustomer(it) }
            .flatMap { saveCustomer(it) }
            .filter { isEditedCustomerValid(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onCustomerSaved(it)
            }, { e ->
                onDoneActionError(e)
            })
            .also { compositeDisposable.add(it) }
    }

    private fun getDoneButtonClicks(it: Bundle) =
        RxView.clicks(binding.actionButton)

    private fun showSavingProgress(it: Any) {
        showProgressDialog()
    }

    /**
     * The id "" and amount 0.0 are fixed values; only name, contact and channel come from the
     * form. If the adapter has no item at the selected position, the channel becomes "none".
     */
    private fun buildEditedCustomer(it: Any): CustomerViewModel {
        val name = binding.footer.searchInput.getTextOrEmpty()
        val contact = binding.header.channelInput.getTextOrEmpty()
        val channel = channelAdapter.getItem(binding.header.channelSpinner.selectedItemPosition)
            ?: "none"

        return CustomerViewModel("", name, contact, channel, 0.0)
    }

    /**
     * The observeOn placed before onErrorResumeNext makes onSaveCustomerError, and its dialog and
     * toast work, run on the main thread.
     */
    private fun saveCustomer(it: CustomerViewModel) =
        customerDetailsEditPresenter.updateCustomerDetails(it.name, it.contact, it.channel)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { err: Throwable ->
                onSaveCustomerError(it, err)
            }

    /**
     * The empty model returned here marks a failure. isEditedCustomerValid filters it out, so
     * handleSaveSuccess never runs for a failed save.
     */
    private fun onSaveCustomerError(it: CustomerViewModel, err: Throwable): Observable<CustomerViewModel> {
        Logger.error(TAG, "Error in edit customer", err)
        handleSaveError(err, it)
        return Observable.just(CustomerViewModel.empty())
    }

    private fun isEditedCustomerValid(it: CustomerViewModel) =
        it.isNotEmpty()

    private fun onCustomerSaved(it: CustomerViewModel) {
        handleSaveSuccess(it)
    }

    private fun onDoneActionError(e: Throwable) {
        Logger.error(TAG, "Error in done action", e)
        handleSaveError(e, null)
    }

    /**
     * initBinding is registered first because every later handler reads the lateinit binding,
     * which only initBinding assigns.
     */
    init {
        initBinding()
        initCloseButton()
        initCustomerDataLoader()
        initChannelSpinnerOnCreate()
        initDoneButton()
    }

    private fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    private fun initChannelSpinnerOnCreate() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                initChannelSpinner()
            }, { e ->
                logChannelSpinnerError(e)
            })
            .also { compositeDisposable.add(it) }
    }

    private fun logChannelSpinnerError(e: Throwable) {
        Logger.error(TAG, "Error in init spinner", e)
    }

    /**
     * The tag records the starting position, which isChannelChanged compares against. For example,
     * if the customer's channel sits at position 2 and the user picks position 0, then 0 != 2 and
     * the channel counts as changed.
     */
    private fun initChannelSpinner() {
        // init selection
        val channel = customerViewModel?.channel
        val position = channelAdapter.indexOfChannel(channel)

        binding.header.channelSpinner.setSelection(position)
        binding.header.channelSpinner.tag = position

        binding.header.channelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Selecting the "whatsapp" entry switches the contact input to a numeric keyboard;
                // every other entry switches it back to plain text.
                val whatsappPosition = channelAdapter.indexOfChannel("whatsapp")
                if (whatsappPosition == position) {
                    binding.header.channelInput.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    binding.header.channelInput.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

    /**
     * Checks changes on the state of the views in relation to customer's values
     *
     * @return boolean value where true means there are un-saved changes and vice versa.
     */
    private fun hasUnsavedChanges(): Boolean =
        isNameChanged() || isContactChanged() || isChannelChanged()

    /**
     * Checks channel changes on the state of the spinner in relation to customer's values
     *
     * @return boolean value where true means there are changes in the layout and vice versa.
     */
    private fun isChannelChanged(): Boolean {
        // Any tag that is not an Int, such as when the spinner was never initialised, counts as a
        // change, so closing asks for confirmation.
        val channelPosition = binding.header.channelSpinner.selectedItemPosition
        return if (binding.header.channelSpinner.tag is Int) {
            channelPosition != binding.header.channelSpinner.tag
        } else {
            true
        }
    }

    /**
     * The tag holds the contact last set by setContact; any difference from the current text
     * counts as a change.
     */
    private fun isContactChanged(): Boolean {
        val contact = binding.header.channelInput.getTextOrEmpty()
        return contact != binding.header.channelInput.tag
    }

    private fun isNameChanged(): Boolean {
        val name = binding.footer.searchInput.getTextOrEmpty()
        return name != binding.footer.searchInput.tag
    }

    /**
     * Only when ViewUtils returns a themed inflater is binding assigned and the content view set.
     */
    private fun initBinding() {
        RxNavi.observe(this, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                ViewUtils.createThemedInflater(this)?.let { inflater ->
                    binding = ToolbarLayoutBinding.inflate(inflater)
                    setContentView(binding.root)
                }
            }
            .also { compositeDisposable.add(it) }
    }

    /**
     * The failure is reported to the presenter and the progress dialog is dismissed before a
     * message is chosen by error type. NetworkError and NoInternetError get their own texts, and
     * any other error gets the generic failure text. updatedCustomer is null when the error came
     * from outside the save call.
     */
    private fun handleSaveError(err: Throwable, updatedCustomer: CustomerViewModel?) {
        customerDetailsEditPresenter.trackUpdateFailed(err, updatedCustomer)
        dismissProgressDialog()
        when (err) {
            is NetworkError -> {
                showErrorToast(getString(R.string.error_network))
            }
            is NoInternetError -> {
                showErrorToast(getString(R.string.error_no_internet))
            }
            else -> {
                showErrorToast(getString(R.string.edit_transaction_failed))
            }
        }
    }

    /**
     * The edited customer goes back to the caller under the same "extra.customer" key that this
     * screen reads from its own intent.
     */
    private fun handleSaveSuccess(updatedCustomer: CustomerViewModel) {
        customerDetailsEditPresenter.trackUpdateSucceeded(updatedCustomer)
        dismissProgressDialog()
        ViewUtils.showShortToast(this, getString(R.string.edit_customer_succeed))
        returnEditedCustomer(updatedCustomer)
    }

    /**
     * RESULT_CANCELED is set before super.onBackPressed so the caller receives a cancelled result.
     * This is the only path that calls the superclass back handling.
     */
    private fun cancelAndGoBack() {
        customerDetailsEditPresenter.trackUpdateCancelled(customerViewModel)
        setResult(RESULT_CANCELED)
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    /**
     * Same as cancelAndGoBack, but ends the screen with finish() instead of the superclass back
     * handling. The close button uses this one.
     */
    private fun cancelAndFinish() {
        customerDetailsEditPresenter.trackUpdateCancelled(customerViewModel)
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    private fun returnEditedCustomer(updatedCustomer: CustomerViewModel) {
        val intent = Intent()
        intent.putExtra("extra.customer", updatedCustomer)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Shows a message dialog from ViewUtils rather than a toast; the subscription ends at DESTROY.
     */
    private fun showErrorToast(message: String) {
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    private fun showProgressDialog() {
        progressDialog.show()
    }

    /**
     * action runs only when the warning emits true; a false answer is filtered out and the screen
     * stays open.
     */
    private fun confirmDiscard(action: () -> Unit) {
        ViewUtils.showUnsavedChangesWarningAlt(this)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter { isConfirmed(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                runConfirmedAction(action, it)
            })
            .also { compositeDisposable.add(it) }
    }

    private fun isConfirmed(it: Boolean) =
        it

    private fun runConfirmedAction(action: () -> Unit, it: Boolean) {
        action()
    }

    /**
     * The lint check is suppressed because super.onBackPressed is called only inside
     * cancelAndGoBack, which may happen later after the user confirms, or not at all.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            confirmDiscard {
                cancelAndGoBack()
            }
        } else {
            cancelAndGoBack()
        }
    }

    /**
     * The tag keeps the loaded contact so that isContactChanged can detect edits.
     */
    private fun setContact(contact: String) {
        binding.header.channelInput.setText(contact)
        binding.header.channelInput.tag = contact
    }

    /**
     * The tag keeps the loaded name so that isNameChanged can detect edits.
     */
    private fun setName(name: String) {
        binding.footer.searchInput.setText(name)
        binding.footer.searchInput.tag = name
    }
}
