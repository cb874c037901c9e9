/*
 * Shows the user's username, email and phone number and lets them be edited. UpdateUserPresenter
 * holds the loaded values and does the loads, saves and email verification. The init block sets up
 * Rx chains on the CREATE event: the layout is inflated first, then the user is loaded on the IO
 * scheduler and the result picks one of four exclusive screen states. Edit mode unlocks fields,
 * and the toggle validates the form, sends it to the server and reports errors in dialogs. Every
 * chain stops on DESTROY, and most are also kept in compositeDisposable.
 */
package io.zalvovia.prismtouch.settings.user.composer

import android.content.Intent
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScreenBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.ConflictError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.login.composer.ForgotPasswordActivity
import io.zalvovia.prismtouch.login.utils.EmailAlreadyActivatedError
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.user.model.UserViewModel
import io.zalvovia.prismtouch.settings.user.utils.EmailAlreadyVerifiedError
import io.zalvovia.prismtouch.settings.user.utils.PhoneAlreadyVerifiedError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.settings.user.UpdateUserPresenter
import app.ui.LoadingDialog
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.containsDot
import app.util.stripNonDigits as digitsOnly
import app.util.isLengthAtLeast3 as hasMinimumLength
import app.util.isEmail
import app.util.isAllowedChars as isValidUsername
import app.util.isLengthBelow80 as isWithinMaxLength
import app.util.stripNonAlphanumeric as stripFormatting

/**
 * The form values live in the injected presenter. The activity holds only the view binding and a
 * progress dialog that the save and resend flows share.
 */
@AndroidEntryPoint
class SettingsUserActivity : Hilt_SettingsUserActivity() {

    companion object {
        private val TAG = SettingsUserActivity::class.java.simpleName
    }

    /**
     * Built lazily on first show, so it is created only once the activity is running. Both the
     * save and the resend flows show it, and each of their result handlers dismisses it.
     */
    private val progressDialog by lazy {
        LoadingDialog(this, getString(R.string.processing),
            false)
    }

    @Inject
    lateinit var userPresenter: UpdateUserPresenter

    /**
     * Assigned only in inflateBinding on CREATE, so every method that touches binding has to run
     * after that event.
     */
    private lateinit var binding: FormScreenBinding2

    /**
     * Runs at construction, before any lifecycle event, so each method only registers a CREATE
     * subscription. bindContentView comes first because the later CREATE handlers read binding and
     * depend on it already being inflated.
     */
    init {
        bindContentView()
        bindNetworkErrorRetry()
        bindUnknownErrorRetry()
        bindUserLoad()
        bindCountryCodePicker()
        bindEvents()
        bindChangePasswordClicks()
        bindResendEmailButton()
    }

    override fun onToggleRequested() {
        // validateAll runs right away on the calling thread when just() is built. When the form is
        // invalid, the filter drops the value and the chain completes without showing the dialog
        // or calling the server.
        Observable.just(validateAll())
            .filter { valid -> valid }
            .doOnNext { progressDialog.show() }
            .observeOn(Schedulers.io())
            .flatMap { saveUserToServer() }
            .filter { it.isNotEmpty() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { onSaveUserNext(it) },
                { error -> onSaveUserError(error) },
                { onSaveUserComplete() }
            )
            .let(compositeDisposable::add)
    }

    private fun saveUserToServer(): Observable<UserViewModel> {
        // The result is moved to the main thread before onErrorResumeNext. This lets
        // onSaveUserServerError update views, and it turns the error into an empty model so the
        // outer subscription stays alive.
        return userPresenter.updateUser(buildUser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function { error: Throwable ->
                        onSaveUserServerError(error)
                    })
    }

    /**
     * Gives handleSaveError a snapshot of the form for tracking. onSaveUserError passes null
     * instead, because its errors come from outside the server call.
     */
    private fun onSaveUserServerError(error: Throwable): Observable<UserViewModel> {
        Logger.logError(TAG, "onError in initSaveUserButton", error)
        handleSaveError(error, buildUserViewModel())
        return Observable.just(UserViewModel.empty)
    }

    private fun onSaveUserNext(model: UserViewModel) {
        Logger.logDebug(TAG, "onNext in initSaveUserButton")
        handleSaveSuccess(model)
    }

    private fun onSaveUserError(error: Throwable) {
        Logger.logError(TAG, "onError in initSaveUserButton", error)
        handleSaveError(error, null)
    }

    private fun onSaveUserComplete() {
        Logger.logDebug(TAG, "onComplete in initSaveUserButton")
    }

    private fun onCreateReady() {
        inflateBinding()
        setupToolbar()
    }

    /**
     * Compares each editable field with the value the presenter holds. Any single difference
     * counts as unsaved.
     */
    override fun hasUnsavedChanges(): Boolean {
        return isUsernameChanged() || isEmailChanged() ||
            isCountryCodeChanged() || isPhoneChanged()
    }

    private fun onNetworkRetryClicked() {
        // The error view is disabled until the reload fails again and showNetworkError enables it.
        // This stops repeated taps from starting overlapping reloads.
        binding.errorView.isEnabled = false
        retryLoadUser()
    }

    private fun onUnknownRetryClicked() {
        binding.errorView2.isEnabled = false
        retryLoadUser()
    }

    /**
     * Every branch first dismisses the progress dialog and logs the failure with the email on
     * file. When the email is already activated, the verification banner is hidden, so the resend
     * button cannot be pressed again.
     */
    private fun onResendError(error: Throwable) {
        Logger.logError(TAG, "error on initResendEmailVerificationButton", error)
        val email = userPresenter.getUserEmail()

        progressDialog.dismiss()
        userPresenter.logResendFailed(error, email)
        when (error) {
            is NetworkError -> ViewUtils.showShortToast(this, getString(R.string.error_network))
            is NoInternetError -> ViewUtils.showShortToast(this, getString(R.string.error_no_internet))
            is EmailAlreadyActivatedError -> {
                binding.fields.makeGone()
                ViewUtils.showShortToast(this, getString(2131954334))
            }
            else -> ViewUtils.showShortToast(this, getString(R.string.verification_error))
        }
    }

    /**
     * Hides the banner once the resend succeeds, so the same email is not sent twice from this
     * screen.
     */
    private fun onResendSuccess() {
        Logger.logDebug(TAG, "succeed on initResendEmailVerificationButton")
        userPresenter.logResendSucceeded(userPresenter.getUserEmail())
        binding.fields.makeGone()
        progressDialog.dismiss()
        ViewUtils.showShortToast(this, getString(R.string.verification_resend_succeed))
    }

    private fun inflateBinding() {
        // The binding is inflated, and the content view set, only when createThemedInflater
        // returns a non-null inflater.
        binding = ViewUtils.createThemedInflater(this)?.let { inflater ->
            FormScreenBinding2.inflate(inflater).also {
                setContentView(it.root)
            }
        } ?: return
    }

    private fun onUserLoaded(loaded: Boolean) {
        Logger.logDebug(TAG, "onNext in initUser")
        refreshUi()
    }

    /**
     * onEditModeExited runs last. It locks the fields, reloads them from the presenter, and
     * decides again whether the banner is shown.
     */
    private fun refreshUi() {
        setEmailBannerVisible(!userPresenter.isEmailVerified())
        showContent()
        updateUsernameField()
        updateEmailField()
        updateFields()
        onEditModeExited()
    }

    private fun onUserLoadError(error: Throwable) {
        Logger.logError(TAG, "onError in initUser", error)
        handleUserLoadError(error)
    }

    private fun onUserLoadComplete() {
        Logger.logDebug(TAG, "complete in initUser")
    }

    /**
     * With ResultEmptyError the form is still shown, but blank and with email locked. Network
     * errors get the retry view, and anything else gets the generic error view.
     */
    private fun handleUserLoadError(error: Throwable) {
        when (error) {
            is NetworkError, is NoInternetError -> showNetworkError()
            is ResultEmptyError -> {
                showContent()
                clearFields()
            }
            else -> showUnknownError()
        }
    }

    private fun clearFields() {
        binding.input5.setText("")

        binding.input2.setText("")
        binding.input2.isEnabled = false
    }

    private fun showNetworkError() {
        hideAllStates()

        binding.errorView.makeVisible()
        binding.errorView.isEnabled = true
    }

    private fun showUnknownError() {
        hideAllStates()

        binding.errorView2.makeVisible()
        binding.errorView2.isEnabled = true
    }

    private fun showContent() {
        hideAllStates()
        binding.scrollView.makeVisible()
    }

    private fun showLoading() {
        hideAllStates()
        binding.progressIndicator.makeVisible()
    }

    /**
     * scrollView, progressIndicator, errorView and errorView2 are exclusive states. Each show
     * method calls this before revealing its own view.
     */
    private fun hideAllStates() {
        binding.scrollView.makeGone()
        binding.progressIndicator.makeGone()
        binding.errorView.makeGone()
        binding.errorView2.makeGone()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun handleSaveError(error: Throwable, model: UserViewModel?) {
        progressDialog.dismiss()

        // Only PhoneAlreadyVerifiedError and EmailAlreadyVerifiedError change the form. They lock
        // the matching field and reset it to the presenter's value. The other errors only show a
        // message.
        when (error) {
            is ConflictError -> showToast(getString(R.string.error_phone_number_taken))
            is NetworkError -> showToast(getString(R.string.error_network))
            is NoInternetError -> showToast(getString(R.string.error_no_internet))
            is PhoneAlreadyVerifiedError -> setPhoneEditable(false)
            is EmailAlreadyVerifiedError -> setEmailEditable(false)
            is UnprocessableEntityError -> {
                // The server's message is used when present, with the generic error text as the
                // fallback.
                showToast(error.errorMessage ?: getString(R.string.error_unknown))
            }
            else -> showToast(getString(R.string.error_unknown))
        }
        // The failure is tracked after the message, for every error type.
        userPresenter.trackUpdateFailed(error, model)
    }

    private fun handleSaveSuccess(model: UserViewModel) {
        progressDialog.dismiss()
        userPresenter.trackUpdateSucceeded(model)
        onEditModeExited()
        ViewUtils.showShortToast(this, getString(R.string.save_user_details_succeeded))
    }

    /**
     * Resets the view-mode toolbar and locks all three fields. Locking a field reloads it from the
     * presenter, so any unsaved edits are discarded. The change-password button is hidden.
     */
    override fun onEditModeExited() {
        showToolbarView()

        setUsernameEditable(false)
        setPhoneEditable(false)
        setEmailEditable(false)
        setEmailBannerVisible(!userPresenter.isEmailVerified())

        binding.refreshButton.makeGone()
    }

    /**
     * Only records the cancellation. The UI reset happens in onEditModeExited.
     */
    override fun onEditModeExit() {
        userPresenter.trackUpdateCancelled()
    }

    /**
     * The username can always be edited. The phone and email can be edited only while the
     * presenter reports them as unverified.
     */
    override fun onEditModeShown() {
        showToolbarEdit()
        setUsernameEditable(true)
        setPhoneEditable(!userPresenter.isPhoneVerified())
        setEmailEditable(!userPresenter.isEmailVerified())

        // In edit mode refreshButton opens forgot password; see bindChangePasswordClicks.
        binding.refreshButton.makeVisible()
    }

    override fun getPrimaryView(): View = binding.toolbarIcon

    override fun getSecondaryView(): View = binding.icon1

    override fun getTertiaryView(): View = binding.icon2

    /**
     * Locking also clears any validation error and replaces the text with the presenter's
     * username.
     */
    private fun setUsernameEditable(editable: Boolean) {
        if (editable) {
            binding.input5.isEnabled = true
            binding.input5.requestFocus()
        }
        else {
            binding.input5.isEnabled = false
            binding.inputLayout4.error = null
            binding.inputLayout4.isErrorEnabled = false
            binding.input5.clearFocus()

            // restore the username held by the presenter
            binding.input5.setText(userPresenter.getUsername())
        }
    }

    /**
     * icon1 is shown only in view mode. openEditModeIfNoEmail clicks it through getSecondaryView.
     */
    private fun showToolbarView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.icon1.makeVisible()
        binding.icon2.makeGone()
        binding.toolbarIcon.makeGone()
    }

    private fun showToolbarEdit() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.icon1.makeGone()
        binding.icon2.makeVisible()
        binding.toolbarIcon.makeVisible()

        // The banner stays hidden while editing. onEditModeExited shows it again if the email is
        // still unverified.
        setEmailBannerVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Fills both phone forms: the picker plus the local number for editing, and the full number in
     * input4 for display.
     */
    private fun updateFields() {
        binding.countryCodePicker.setCountryForPhoneCode(userPresenter.getCountryCode())
        binding.input.setText(userPresenter.getPhoneNumber())
        binding.input4.setText(userPresenter.getFullPhoneNumber())
    }

    private fun updateEmailField() {
        binding.input2.setText(userPresenter.getUserEmail())
        binding.input2.isEnabled = false
    }

    private fun updateUsernameField() {
        binding.input5.setText(userPresenter.getUsername())
    }

    private fun setEmailEditable(editable: Boolean) {
        if (editable) {
            binding.input2.isEnabled = true
        }
        else {
            binding.input2.isEnabled = false
            binding.inputLayout.error = null
            binding.inputLayout.isErrorEnabled = false
            binding.input2.clearFocus()

            // restore the email held by the presenter
            binding.input2.setText(userPresenter.getUserEmail())
        }
    }

    /**
     * Editing shows relLayout, which holds the picker and the local-number field. Locking shows
     * the read-only full number in inputLayout3 instead. Each branch reloads its field from the
     * presenter.
     */
    private fun setPhoneEditable(editable: Boolean) {
        if (editable) {
            binding.input.isEnabled = true
            binding.inputLayout3.makeGone()
            binding.relLayout.makeVisible()

            binding.input.setText(userPresenter.getPhoneNumber())
        }
        else {
            binding.input.isEnabled = false
            binding.inputLayout3.makeVisible()
            binding.relLayout.makeGone()
            binding.input4.clearFocus()
            binding.input4.setText(userPresenter.getFullPhoneNumber())
        }
    }

    private fun validateAll(): Boolean {
        // && stops at the first failure. For example, with a blank username, neither the phone nor
        // the email check runs, and their error states stay as they were.
        return validateUsername() && validatePhone() && validateEmail()
    }

    private fun validatePhone(): Boolean {
        // isValidFullNumber checks the selected country code together with input. That works
        // because bindCodePicker registered input with the picker.
        return if (binding.countryCodePicker.isValidFullNumber) {
            binding.inputLabel.makeGone()
            true
        } else {
            binding.inputLabel.makeVisible()
            false
        }
    }

    /**
     * Only the username, email and phone come from the form. The other fields are sent as null or
     * false. The phone number has formatting and non-digits removed before it is sent.
     */
    private fun buildUser() = User(
        null,
        null,
        binding.input5.getTextOrEmpty(),
        binding.input2.getTextOrEmpty(),
        null,
        null,
        null,
        null,
        Phone(
            binding.countryCodePicker.selectedCountryCodeWithPlus,
            binding.input.getTextOrEmpty().stripFormatting().digitsOnly()
        ),
        false,
        null,
        null,
        null
    )

    /**
     * A snapshot of the form used only for tracking calls. It matches what buildUser would send
     * for username and phone.
     */
    private fun buildUserViewModel() = UserViewModel(
        binding.input5.getTextOrEmpty(),
        Phone(
            binding.countryCodePicker.selectedCountryCodeWithPlus,
            binding.input.getTextOrEmpty().stripFormatting().digitsOnly()
        )
    )

    /**
     * The checks run in order, and each failure tracks the event, shows one error on inputLayout4
     * and returns. So a blank name reports only the empty-name message, not the length errors.
     */
    private fun validateUsername(): Boolean {
        if (binding.input5.getTextOrEmpty().isBlank()) {
            userPresenter.trackEmptyUsername(buildUserViewModel())

            binding.inputLayout4.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.register_empty_name))
            binding.inputLayout4.isErrorEnabled = true
            return false
        }

        // check the username doesn't contain a dot
        if (binding.input5.getTextOrEmpty().containsDot()) {
            userPresenter.trackInvalidUsername(buildUserViewModel())

            binding.inputLayout4.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_name_contain_dot))
            binding.inputLayout4.isErrorEnabled = true
            return false
        }

        // check to make sure username is valid
        if (!binding.input5.getTextOrEmpty().isValidUsername()) {
            userPresenter.trackInvalidUsername(buildUserViewModel())

            binding.inputLayout4.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_username))
            binding.inputLayout4.isErrorEnabled = true
            return false
        }

        // check to make sure username has at least the minimum length
        if (!binding.input5.getTextOrEmpty().hasMinimumLength()) {
            userPresenter.trackUsernameTooShort(buildUserViewModel())

            binding.inputLayout4.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.minimum_name_length_error))
            binding.inputLayout4.isErrorEnabled = true
            return false
        }

        // check to make sure username length is not greater than expected
        if (!binding.input5.getTextOrEmpty().isWithinMaxLength()) {
            userPresenter.trackUsernameTooLong(buildUserViewModel())

            binding.inputLayout4.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.maximum_username_length_error))
            binding.inputLayout4.isErrorEnabled = true
            return false
        }

        // Reached only when every check passed, so an error left from an earlier attempt is
        // removed.
        binding.inputLayout4.error = null
        binding.inputLayout4.isErrorEnabled = false
        return true
    }

    private fun validateEmail(): Boolean {
        // Blank is checked first, so an empty field gets the empty-email message rather than the
        // invalid-format one.
        if (binding.input2.getTextOrEmpty().isBlank()) {
            binding.inputLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.login_empty_email))
            binding.inputLayout.isErrorEnabled = true

            return false
        }

        if (!binding.input2.getTextOrEmpty().isEmail()) {
            binding.inputLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.login_invalid_email))
            binding.inputLayout.isErrorEnabled = true

            return false
        }

        binding.inputLayout.error = null
        binding.inputLayout.isErrorEnabled = false
        return true
    }

    /**
     * Shows a message dialog rather than a toast. Its subscription ends on DESTROY but is not
     * added to compositeDisposable.
     */
    private fun showToast(message: String) {
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    private fun openForgotPassword() {
        Intent(this, ForgotPasswordActivity::class.java).also {
            // Sends the email the presenter holds, not what is typed in input2.
            it.putExtra("extra.email", userPresenter.getUserEmail())
            startActivity(it)
        }
    }

    /**
     * Uses one set of banner texts when an email is on file and another when it is blank. The
     * first set highlights the address in bold color inside the full sentence.
     */
    private fun updateEmailVerificationBanner() {
        val email = userPresenter.getUserEmail()
        if (email.isNotBlank()) {
            binding.secondaryText.text = getString(2131953802)

            val fullText = getString(2131953801, email)
            binding.firstText.text = SpanTextHelper.applyBoldColorToText(
                this,
                fullText,
                email,
                ResourceUtils.getColorOrZero(this, 2131100647)
            )

            binding.button.text = getString(2131953800)
        }
        else {
            binding.secondaryText.text = getString(2131953799)
            binding.firstText.text = getString(2131953798)
            binding.button.text = getString(2131953797)
        }
    }

    //region private methods
    private fun setEmailBannerVisible(visible: Boolean) {
        if (visible) {
            binding.fields.makeVisible()
            updateEmailVerificationBanner()
        } else {
            binding.fields.makeGone()
        }
    }

    private fun isUsernameChanged(): Boolean {
        return binding.input5.getTextOrEmpty() != userPresenter.getUsername()
    }

    private fun isEmailChanged(): Boolean {
        return binding.input2.getTextOrEmpty() != userPresenter.getUserEmail()
    }

    /**
     * For "+44" the digits "44" become 44, which is compared with the presenter's integer code.
     */
    private fun isCountryCodeChanged(): Boolean {
        val countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
            .stripFormatting().digitsOnly()

        return countryCode.toInt() != userPresenter.getCountryCode()
    }

    /**
     * Compares digits only, so formatting the picker adds to input does not count as a change.
     */
    private fun isPhoneChanged(): Boolean {
        return binding.input.getTextOrEmpty()
            .stripFormatting()
            .digitsOnly() != userPresenter.getPhoneNumber()
    }
    //endregion

    //region Rx Macros

    private fun bindContentView() {
        // Inflates the layout and sets up the toolbar on CREATE. Every other CREATE handler
        // depends on this having run.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onCreateReady() }
            .let(compositeDisposable::add)
    }

    private fun bindChangePasswordClicks() {
        // flatMap subscribes to clicks only after CREATE, when binding.refreshButton exists. The
        // click stream lasts until DESTROY.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.refreshButton) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onChangePasswordClicked() }
            .let(compositeDisposable::add)
    }

    private fun onChangePasswordClicked() {
        openForgotPassword()
    }

    private fun bindResendEmailButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.button) }
            .map {
                // true means an email is on file. When it is blank, the next step switches to edit
                // mode and the filter stops the chain before any dialog or request.
                !userPresenter.getUserEmail().isBlank()
            }
            .doOnNext { openEditModeIfNoEmail(it) }
            .filter { hasEmail ->
                hasEmail
            }
            .doOnNext { showResendDialog() }
            .observeOn(Schedulers.io())
            .flatMap { resendVerificationEmail() }
            .filter {
                it
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onResendEmailSuccess()
                },
                {
                    onResendEmailFailed(it)
                },
                { onResendEmailComplete() }
            )
            .let(compositeDisposable::add)
    }

    private fun showResendDialog() {
        progressDialog.show()
    }

    private fun resendVerificationEmail(): Observable<
            Boolean
        > {
        // Errors are handled on the main thread and replaced with false, so one failed resend does
        // not end the button's click subscription.
        return userPresenter.verifyEmail(userPresenter.getUserEmail())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function { error: Throwable ->
                onResendError(error)
                Observable.just(false)
            })
    }

    // without an email, switch to edit mode so one can be entered
    private fun openEditModeIfNoEmail(hasEmail: Boolean) {
        if (!hasEmail) {
            getSecondaryView().performClick()
        }
    }

    private fun onResendEmailSuccess() {
        onResendSuccess()
    }

    private fun onResendEmailFailed(error: Throwable) {
        onResendError(error)
    }

    private fun onResendEmailComplete() {
        Logger.logDebug(TAG, "complete on initResendEmailVerificationButton")
    }

    private fun bindUserLoad() {
        // Loading is shown on the main thread, the reload runs on IO, and the result returns to
        // the main thread before the handlers touch views.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(Schedulers.io())
            .flatMap { loadUserDetails() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { onUserLoaded(it) },
                { error -> onUserLoadError(error) },
                { onUserLoadComplete() }
            )
            .let(compositeDisposable::add)
    }

    private fun retryLoadUser() {
        // A one-shot reload for the retry buttons. Unlike bindUserLoad, it goes straight to
        // refreshUi on success and to handleUserLoadError on failure.
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showLoading() }
            .observeOn(Schedulers.io())
            .flatMap { loadUserDetails() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { refreshUi() },
                { error -> handleUserLoadError(error) }
            )
            .let(compositeDisposable::add)
    }

    private fun loadUserDetails(): ObservableSource<
            Boolean
            > {
        return userPresenter.reloadUserData()
    }

    private fun bindNetworkErrorRetry() {
        // The retry listener is attached only after CREATE, because errorView belongs to the
        // binding inflated then.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                binding.errorView.setActionOnClickListener { onNetworkRetryClicked() }
            }
            .let(compositeDisposable::add)
    }

    private fun bindUnknownErrorRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                binding.errorView2.setActionOnClickListener { onUnknownRetryClicked() }
            }
            .let(compositeDisposable::add)
    }

    private fun bindCountryCodePicker() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { bindCodePicker() },
                { error -> onCcpEventLoadError(error) }
            )
            .let(compositeDisposable::add)
    }

    /**
     * Applies the app typeface to the picker's text before linking the phone field.
     */
    private fun bindCodePicker() {
        SpanTextHelper.applyCcpTypeface(this, binding.countryCodePicker)
        // lets the picker validate and format the phone field
        binding.countryCodePicker.registerCarrierNumberEditText(binding.input)
    }

    /**
     * A failure only ends the picker subscription and is logged. Nothing is shown to the user.
     */
    private fun onCcpEventLoadError(error: Throwable) {
        Logger.logError(TAG, "error in initCountryCodePicker", error)
    }

    //endregion


}
