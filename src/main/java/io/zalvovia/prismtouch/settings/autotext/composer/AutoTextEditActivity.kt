/*
 * Runs a form screen that shows, edits, creates and deletes one AutoText entry, which pairs a
 * shortcut with a message. Several Rx subscriptions start on the CREATE lifecycle event. They
 * inflate the layout, read the entry from the launching intent, fill the fields, pick view or edit
 * mode and then listen for edit and remove clicks. Save and delete check input and show progress
 * on the main thread, call AutoTextInteractor on the io scheduler, and return to the main thread
 * to report the result. The field tags keep the last bound values, which later serve to undo edits
 * and detect unsaved changes.
 */
package io.zalvovia.prismtouch.settings.autotext.composer

import app.autotext.AutoTextInteractor
import app.autotext.ui.AlphanumericHyphenFilter
import app.autotext.ui.GuidePagerAdapter
import app.ui.LoadingDialog
import app.ui.binding.OnboardingFormBinding
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.SpanTextHelper
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.autotext.utils.DuplicateError
import javax.inject.Inject
import android.view.MenuItem
import android.view.View

/**
 * @apiNote Details screen for AutoText.
 */
@AndroidEntryPoint
class AutoTextEditActivity : AutoTextBaseActivity() {
    @Inject
    lateinit var autoTextPresenter: AutoTextInteractor
    /**
     * Assigned inside the CREATE handler of subscribeViewCreate. Every click stream, mode switch
     * and validator reads it, so none of them may run before that handler.
     */
    lateinit var binding: OnboardingFormBinding
    /**
     * Entry on screen. It is null when the intent's "extra.auto.text" extra is missing or is not
     * an AutoText. onCreateSuccess replaces it with the saved result.
     */
    var autoText: AutoText? = null

    /**
     * Each call only subscribes to the CREATE event. subscribeViewCreate is registered first
     * because its handler inflates binding and reads autoText, and the handlers subscribed after
     * it use both.
     */
    init {
        subscribeViewCreate()
        subscribeAutoTextState()
        subscribeEditClicks()
        subscribeSaveClicks()
        subscribeCancelClicks()
        subscribeAutoTextLoad()
        subscribeDeleteFlow()
    }

    /**
     * Built on the first showProgress call, not at construction. The same dialog instance is
     * reused for every save and delete.
     */
    val progressDialog by lazy { LoadingDialog(this, getString(R.string.processing), false) }

    override
    /**
     * Returns 2 only when the entry's id equals "". For a null entry, autoText?.id is null, and
     * null.equals("") is false, so the result is 1. For example, id "" gives 2 and id "42" gives
     * 1.
     */
    fun getMode(): Int {
        return if (autoText?.id.equals(""))
            2
        else
            1
    }

    override
    /**
     * Returns the toolbar cancel button. enterEditMode and enterCreateMode show it, and
     * enterViewMode hides it.
     */
    fun getEditView(): View {
        return binding.toolbarCancel
    }

    override
    /**
     * Returns the toolbar save button, which is visible in the same modes as the cancel button.
     */
    fun getAddView(): View {
        return binding.toolbarSave
    }

    /**
     * Returns the toolbar edit button, which only enterViewMode shows. discardNewItem checks
     * whether it is visible to tell whether the screen is already in view mode.
     */
    fun getEditView2(): View {
        return binding.toolbarEdit
    }

    /**
     * Switches to read-only view mode: the up arrow shows, both fields are disabled, and errors
     * left by a failed validation are cleared so they do not linger on a read-only form.
     */
    fun enterViewMode() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.titleText.text = getString(R.string.action_settings_auto_text_shortcut)
        show(binding.removeAutoTextButton)
        show(getEditView2())
        hide(getAddView())
        hide(getEditView())
        binding.saveAutoTextShortcut.isEnabled = false
        binding.saveAutoTextMessage.isEnabled = false
        binding.secondTextInputLayout.error = null
        binding.secondTextInputLayout.isErrorEnabled = false
        binding.firstTextInputLayout.error = null
        binding.firstTextInputLayout.isErrorEnabled = false
        binding.saveAutoTextShortcut.clearFocus()
        binding.saveAutoTextMessage.clearFocus()
    }

    /**
     * Makes both fields editable and hides the remove button. It differs from enterCreateMode only
     * in the title string.
     */
    fun enterEditMode() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.titleText.text = getString(R.string.button_edit)
        hide(binding.removeAutoTextButton)
        hide(getEditView2())
        show(getAddView())
        show(getEditView())
        binding.saveAutoTextShortcut.isEnabled = true
        binding.saveAutoTextMessage.isEnabled = true
        binding.saveAutoTextShortcut.requestFocus()
    }

    /**
     * Has the same effect as enterEditMode but uses the "add" title. The edit button's click
     * handler and exitAddMode call it.
     */
    fun enterCreateMode() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.titleText.text = getString(R.string.action_add_auto_corrections)
        hide(binding.removeAutoTextButton)
        hide(getEditView2())
        show(getAddView())
        show(getEditView())
        binding.saveAutoTextShortcut.isEnabled = true
        binding.saveAutoTextMessage.isEnabled = true
        binding.saveAutoTextShortcut.requestFocus()
    }

    override
    /**
     * Records the cancel, passing "" as the id when there is no entry, then closes the screen.
     */
    fun discardEditChanges() {
        autoTextPresenter.trackSaveCancelled(autoText?.id ?: "", autoText)
        finish()
    }

    override
    /**
     * When the edit button is visible, the screen is in view mode, so the activity closes.
     * Otherwise it returns to view mode and restores both fields from their tags. For example, tag
     * "brb" with typed text "brb2" resets the field to "brb".
     */
    fun discardNewItem() {
        if (getEditView2().isVisible()) {
            finish()
        } else {
            enterViewMode()
            binding.saveAutoTextShortcut.setText(binding.saveAutoTextShortcut.tag as String?)
            binding.saveAutoTextMessage.setText(binding.saveAutoTextMessage.tag as String?)
            autoTextPresenter.trackSaveCancelled(autoText?.id ?: "", autoText)
        }
    }

    fun subscribeViewCreate() {
        // Inflates the layout with a themed inflater and installs the toolbar. If
        // createThemedInflater returns null, binding is not assigned here.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { _ ->
                ViewUtils.createThemedInflater(this)?.let {
                    binding = OnboardingFormBinding.inflate(it)
                    setContentView(binding.root)
                }
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)

                // The safe cast turns a missing extra or one of the wrong type into null instead
                // of throwing.
                autoText = intent.getSerializableExtra("extra.auto.text") as? AutoText
                setupShortcutList()
            }

        compositeDisposable.add(subscription)
    }

    fun setupShortcutList() {
        // Fills the pager with the hint pages that the interactor returns and then attaches the
        // page indicator to that pager.
        val adapter = GuidePagerAdapter(autoTextPresenter.getAutoTextHints(this))
        binding.viewPager.adapter = adapter
        binding.pagerIndicator.attachToViewPager(binding.viewPager)
    }

    fun subscribeAutoTextLoad() {
        // Binds the intent's entry to the form on CREATE. When the intent had none, it binds
        // AutoText.empty. Errors are logged, not shown to the user.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { _ ->
                autoText ?: AutoText.empty
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { this.bindAutoText(it) },
                { throwable -> Logger.error(TAG, "Error in init auto text data", throwable) },
            )

        compositeDisposable.add(subscription)
    }

    fun subscribeEditClicks() {
        // flatMap switches from the single CREATE event to the stream of edit button clicks, so
        // every click until DESTROY calls enterCreateMode.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { _ -> com.jakewharton.rxbinding2.view.RxView.clicks(getEditView2()) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { _ -> enterCreateMode() }

        compositeDisposable.add(subscription)
    }

    fun subscribeAutoTextState() {
        // For an entry whose id is "", this first enters edit mode and calls dispatchModeAction.
        // Then any non-null entry that passes isNotEmpty switches the screen to view mode.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { args ->
                if (autoText?.id.equals("")) {
                    enterEditMode()
                    dispatchModeAction()
                }
            }
            .filter { _ -> autoText != null }
            .map { _ -> autoText!! }
            .filter { it.isNotEmpty() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { enterViewMode() }

        compositeDisposable.add(subscription)
    }

    fun subscribeDeleteFlow() {
        // Handles each tap on the remove button: a confirmation dialog, then deletion off the main
        // thread, then success or error handling on the main thread.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { _ ->
                com.jakewharton.rxbinding2.view.RxView.clicks(
                    binding.removeAutoTextButton,
                )
            }
            .flatMap { _ ->
                ViewUtils.createConfirmationDialog(
                    this,
                    getString(R.string.delete_auto_text_title),
                    getString(R.string.delete_auto_text_message),
                )
            }
            .doOnNext { decision ->
                if (!decision) {
                    // A declined dialog is only tracked. The filter below then drops the false
                    // value, so nothing is deleted.
                    autoTextPresenter.trackDeleteCancelled(autoText)
                }
            }
            .filter { decision -> decision }
            .doOnNext { _ -> showProgress() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { io.zalvovia.prismtouch.settings.autotext.model.AutoText(autoText?.id, autoText?.prefix, autoText?.fullText, autoText?.hitNumber) }
            .flatMap { autoText ->
                autoTextPresenter.deleteAutoText(autoText)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable ->
                        onDeleteError(e, autoText)
                        // Errors are caught inside flatMap and replaced with AutoText.empty, which
                        // the filter then drops. This keeps the outer click stream alive, so a
                        // later tap after a network failure still starts a new delete.
                        io.reactivex.Observable.just(io.zalvovia.prismtouch.settings.autotext.model.AutoText.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { this.onDeleteSuccess(it) },
                { throwable: Throwable -> onDeleteError(throwable, null) },
            )

        compositeDisposable.add(subscription)
    }

    override
    /**
     * validateInputs runs at once on the calling thread, because Observable.just takes its value
     * when it is called. A false result ends the chain before the progress dialog appears. A
     * missing entry id is sent as "".
     */
    fun saveEditedItem() {
        val subscription = io.reactivex.Observable.just(validateInputs())
            .filter { it }
            .doOnNext { _ -> showProgress() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map {
                AutoText(
                    autoText?.id ?: "",
                    binding.saveAutoTextShortcut.getTextOrEmpty(),
                    binding.saveAutoTextMessage.getTextOrEmpty(),
                    autoText?.hitNumber,
                )
            }
            .flatMap { autoText ->
                autoTextPresenter.saveAutoText(autoText)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable ->
                        onSaveError(e, autoText)
                        // As in the delete flow, a failed save reports through onSaveError and
                        // emits an empty entry that the next filter drops, so onCreateSuccess does
                        // not run.
                        io.reactivex.Observable.just(AutoText.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { this.onCreateSuccess(it) },
                { throwable: Throwable -> onSaveError(throwable, null) },
            )

        compositeDisposable.add(subscription)
    }

    override
    /**
     * Has the same flow as saveEditedItem. It builds the entry from the current field text, keeps
     * the existing id and hitNumber, and on success calls onCreateSuccess.
     */
    fun saveNewItem() {
        val subscription =
            io.reactivex.Observable.just(validateInputs())
                .filter { it }
                .doOnNext { _ -> showProgress() }
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map {
                    AutoText(
                        autoText?.id ?: "",
                        binding.saveAutoTextShortcut.getTextOrEmpty(),
                        binding.saveAutoTextMessage.getTextOrEmpty(),
                        autoText?.hitNumber,
                    )
                }
                .flatMap { autoText ->
                    autoTextPresenter.saveAutoText(autoText)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .onErrorResumeNext { e: Throwable ->
                            onSaveError(e, autoText)
                            io.reactivex.Observable.just(AutoText.empty)
                        }
                }
                .filter { it.isNotEmpty() }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                    { this.onCreateSuccess(it) },
                    { throwable: Throwable -> onSaveError(throwable, null) },
                )

        compositeDisposable.add(subscription)
    }

    fun bindAutoText(autoText: AutoText) {
        val prefix = autoText.prefix
        val fullText = autoText.fullText
        binding.saveAutoTextShortcut.setText(prefix)
        binding.saveAutoTextMessage.setText(fullText)
        // Tags keep the values as bound. discardNewItem restores the fields from them, and
        // hasUnsavedChanges compares against them.
        binding.saveAutoTextShortcut.tag = prefix
        binding.saveAutoTextMessage.tag = fullText
        // Assigning a new array replaces every filter the shortcut field had before, leaving only
        // the alphanumeric and hyphen filter.
        binding.saveAutoTextShortcut.filters = arrayOf(AlphanumericHyphenFilter())

        // An id of "" hides the remove button here.
        if (autoText.id.equals("")) {
            hide(binding.removeAutoTextButton)
        }
    }

    fun showProgress() {
        progressDialog.show()
    }

    fun dismissProgress() {
        progressDialog.dismiss()
    }

    fun validateInputs(): Boolean {
        // Both validators run before the results are combined, so two blank fields show both
        // errors at once. Writing validateShortcut() && validateMessage() would skip the message
        // check whenever the shortcut is invalid.
        val validShortcut = validateShortcut()
        val validMessage = validateMessage()
        return validShortcut && validMessage
    }

    fun validateMessage(): Boolean {
        // A message made only of spaces counts as blank. The error goes on firstTextInputLayout.
        val message = binding.saveAutoTextMessage.getTextOrEmpty()
        if (message.isBlank()) {
            autoTextPresenter.trackEmptyMessage(autoText?.id ?: "", binding.saveAutoTextShortcut.getTextOrEmpty(), binding.saveAutoTextMessage.getTextOrEmpty())
            binding.firstTextInputLayout.isErrorEnabled = true
            binding.firstTextInputLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.auto_text_error_empty_field))
            return false
        }

        binding.firstTextInputLayout.error = null
        binding.firstTextInputLayout.isErrorEnabled = false
        return true
    }

    fun validateShortcut(): Boolean {
        // The shortcut error goes on secondTextInputLayout, and a valid value clears any earlier
        // error there.
        val shortcut = binding.saveAutoTextShortcut.getTextOrEmpty()
        if (shortcut.isBlank()) {
            autoTextPresenter.trackEmptyShortcut(autoText?.id ?: "", binding.saveAutoTextShortcut.getTextOrEmpty(), binding.saveAutoTextMessage.getTextOrEmpty())
            binding.secondTextInputLayout.isErrorEnabled = true
            binding.secondTextInputLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.auto_text_error_empty_field))
            return false
        }

        binding.secondTextInputLayout.error = null
        binding.secondTextInputLayout.isErrorEnabled = false
        return true
    }

    fun onSaveError(e: Throwable, autoText: AutoText?) {
        // Tracking uses the id of the activity's current entry and the entry that failed to save.
        // The second value is null when the outer stream itself fails.
        Logger.error(TAG, "Error in saveAutoTextObservable", e)
        autoTextPresenter.trackSettingsSaveFailed(e, this.autoText?.id ?: "", autoText)
        dismissProgress()

        when {
            // The checks run in order and the first matching type picks the message. Any other
            // error falls through to the generic save error text.
            e is DuplicateError -> {
                showSnackbar(getString(R.string.error_shortcut_already_exist))
            }
            e is NetworkError -> {
                showSnackbar(getString(R.string.error_network))
            }
            e is NoInternetError ->
                showSnackbar(getString(R.string.error_no_internet))
            else -> {
                showSnackbar(getString(R.string.error_save_auto_text))
            }
        }
    }

    fun onCreateSuccess(it: AutoText) {
        autoTextPresenter.trackSaveSucceeded(this.autoText?.id ?: "", it, intent?.getStringExtra("Event source") ?: "")
        dismissProgress()

        autoTextPresenter.insertAutoTextLocally(it)
        bindAutoText(it)
        discardNewItem()
        ViewUtils.showShortToast(this, getString(R.string.success_auto_text_created))
        // Assigned last, after the fields and tags already hold the saved values.
        autoText = it
    }

    fun onDeleteSuccess(it: AutoText) {
        // Tracks the deletion, confirms it with a toast and closes the screen.
        autoTextPresenter.trackDeleteSucceeded(it)
        dismissProgress()
        ViewUtils.showShortToast(this, getString(R.string.success_auto_text_deleted))
        finish()
    }

    fun onDeleteError(e: Throwable, autoText: AutoText?) {
        // Has no duplicate branch. Network, no-internet and any other error each map to their own
        // message.
        Logger.error(TAG, "Error in deleting auto text", e)
        autoTextPresenter.trackDeleteFailed(e, autoText)
        dismissProgress()

        when {
            e is NetworkError -> {
                showSnackbar(getString(R.string.error_network))
            }
            e is NoInternetError ->
                showSnackbar(getString(R.string.error_no_internet))
            else -> {
                showSnackbar(getString(R.string.error_delete_auto_text))
            }
        }
    }

    override
    /**
     * Answers the base class's exit-add hook by making the form editable again in create mode.
     */
    fun exitAddMode() {
        enterCreateMode()
    }

    override
    /**
     * Answers the base class's exit-edit hook by making the form editable again in edit mode.
     */
    fun exitEditMode() {
        enterEditMode()
    }

    override
    /**
     * The toolbar up arrow closes the activity directly. Every other item goes to the superclass.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                            finish()
                            return true
                        }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows errorMessage in the dialog from ViewUtils.createMessageDialog, not in a snackbar. What
     * the dialog emits is ignored.
     */
    fun showSnackbar(errorMessage: String) {
        // The dialog subscription ends when the Event.DESTROY stream emits.
        ViewUtils.createMessageDialog(this, errorMessage)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    override fun hasUnsavedChanges(): Boolean {
        // Compares each field's text with its tag. Tag "brb" and text "brb" on both fields return
        // false. A null tag never equals the text, because toString() is never null, so it counts
        // as a change.
        if (binding.saveAutoTextShortcut.tag as String? == binding.saveAutoTextShortcut.text.toString()) {
            if (binding.saveAutoTextMessage.tag as String? == binding.saveAutoTextMessage.text.toString()) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Serves as the log tag for the save, delete and load error messages.
         */
        val TAG: String = AutoTextEditActivity::class.java.simpleName
    }

}
