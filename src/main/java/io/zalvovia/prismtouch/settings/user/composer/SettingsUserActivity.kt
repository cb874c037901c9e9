package io.zalvovia.prismtouch.settings.user.composer

import android.content.Intent
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import databinding.FormScreenBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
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
import ui.getFieldText
import app.ui.getText
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper
import util.containsDot
import util.digitsOnly
import util.hasMinimumLength
import util.isValidEmail
import util.isValidUsername
import util.isWithinMaxLength
import util.stripFormatting

@AndroidEntryPoint
class SettingsUserActivity : Hilt_SettingsUserActivity() {

    companion object {
        private val TAG = SettingsUserActivity::class.java.simpleName
    }

    /**
     * Lazy so getString is not called during construction, before the activity has a context to
     * read resources from.
     */
    private val progressDialog by lazy {
        LoadingDialog(this, getString(R.string.processing),
            false)
    }

    @Inject
    lateinit var userPresenter: UpdateUserPresenter

    private lateinit var binding: FormScreenBinding

    /**
     * Each bind* call subscribes to the CREATE event here in the constructor, so its work runs
     * once the activity is created. bindContentView comes first because the other CREATE handlers
     * read binding, which onCreateReady assigns.
     */
    init {
        bindContentView()
        bindNetworkErrorRetry()
        bindUnknownErrorRetry()
        bindUserLoad()
        bindCountryCodePicker()
        initEditModeButtons()
        bindChangePasswordClicks()
        bindResendEmailButton()
    }

    /**
     * Validation runs before anything else, and a false result ends the stream without showing
     * progress. Server failures are handled inside saveUserToServer and come back as
     * UserViewModel.empty. The isNotEmpty filter drops that value, so success handling never runs
     * after a failure.
     */
    override fun onToggleRequested() {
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
        // onErrorResumeNext sits after observeOn, so onSaveUserServerError touches views on the
        // main thread. The error is turned into a value, so it never reaches onSaveUserError.
        return userPresenter.updateUser(buildUser())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Function { error: Throwable ->
                        onSaveUserServerError(error)
                    })
    }

    private fun onSaveUserServerError(error: Throwable): Observable<UserViewModel> {
        Logger.error(TAG, "onError in initSaveUserButton", error)
        handleSaveError(error, buildUserViewModel())
        // Sentinel value; onToggleRequested filters it out.
        return Observable.just(UserViewModel.empty)
    }

    private fun onSaveUserNext(model: UserViewModel) {
        Logger.debug(TAG, "onNext in initSaveUserButton")
        handleSaveSuccess(model)
    }

    /**
     * Reached only by failures outside the server call. No view model is available, so tracking
     * gets null.
     */
    private fun onSaveUserError(error: Throwable) {
        Logger.error(TAG, "onError in initSaveUserButton", error)
        handleSaveError(error, null)
    }

    private fun onSaveUserComplete() {
        Logger.debug(TAG, "onComplete in initSaveUserButton")
    }

    private fun onCreateReady() {
        inflateBinding()
        setupToolbar()
    }

    /**
     * Compares the field contents with the presenter's values. Phone and country code are compared
     * as digits only, so formatting alone never counts as a change.
     */
    override fun hasUnsavedChanges(): Boolean {
        return isUsernameChanged() || isEmailChanged() ||
            isCountryCodeChanged() || isPhoneChanged()
    }

    private fun onNetworkRetryClicked() {
        // Disabled so repeated taps don't start parallel reloads. showNetworkError enables it
        // again.
        binding.networkErrorView.isEnabled = false
        retryLoadUser()
    }

    private fun onUnknownRetryClicked() {
        binding.unknownErrorView.isEnabled = false
        retryLoadUser()
    }

    private fun onResendError(error: Throwable) {
        Logger.error(TAG, "error on initResendEmailVerificationButton", error)
        val email = userPresenter.userEmail

        progressDialog.dismiss()
        userPresenter.showVerificationError(error, email)
        when (error) {
            is NetworkError -> ViewUtils.showShortToast(this, getString(R.string.error_network))
            is NoInternetError -> ViewUtils.showShortToast(this, getString(R.string.error_no_internet))
            is EmailAlreadyActivatedError -> {
                // The address is already activated, so the prompt to verify is removed.
                binding.emailVerificationBanner.hide()
                ViewUtils.showShortToast(this, getString(2131954334))
            }
            else -> ViewUtils.showShortToast(this, getString(R.string.verification_error))
        }
    }

    private fun onResendSuccess() {
        Logger.debug(TAG, "succeed on initResendEmailVerificationButton")
        userPresenter.showVerificationMessage(userPresenter.userEmail)
        binding.emailVerificationBanner.hide()
        progressDialog.dismiss()
        ViewUtils.showShortToast(this, getString(R.string.verification_resend_succeed))
    }

    private fun inflateBinding() {
        // If the themed inflater is null, the early return leaves binding unassigned. Every later
        // handler reads binding.
        binding = ViewUtils.createThemedInflater(this)?.let { inflater ->
            FormScreenBinding.inflate(inflater).also {
                setContentView(it.root)
            }
        } ?: return
    }

    private fun onUserLoaded(loaded: Boolean) {
        Logger.debug(TAG, "onNext in initUser")
        refreshUi()
    }

    private fun refreshUi() {
        // Fields are filled first, and then onEditModeExited sets every field read-only and
        // restores it from the presenter. Any edit in progress is dropped.
        setEmailBannerVisible(!userPresenter.isEmailVerified)
        showContent()
        updateUsernameField()
        updateEmailField()
        updateFields()
        onEditModeExited()
    }

    private fun onUserLoadError(error: Throwable) {
        Logger.error(TAG, "onError in initUser", error)
        handleUserLoadError(error)
    }

    private fun onUserLoadComplete() {
        Logger.debug(TAG, "complete in initUser")
    }

    private fun handleUserLoadError(error: Throwable) {
        // ResultEmptyError empties the fields instead of switching to an error state.
        when (error) {
            is NetworkError, is NoInternetError -> showNetworkError()
            is ResultEmptyError -> clearFields()
            else -> showUnknownError()
        }
    }

    private fun clearFields() {
        binding.username.setText("")

        binding.email.setText("")
        binding.email.isEnabled = false
    }

    private fun showNetworkError() {
        hideAllStates()

        binding.networkErrorView.show()
        binding.networkErrorView.isEnabled = true
    }

    private fun showUnknownError() {
        hideAllStates()

        binding.unknownErrorView.show()
        binding.unknownErrorView.isEnabled = true
    }

    private fun showContent() {
        hideAllStates()
        binding.settingsUserContentWrapper.show()
    }

    private fun showLoading() {
        hideAllStates()
        binding.loadingView.show()
    }

    /**
     * Loading, content, network error and unknown error are mutually exclusive. Every show* method
     * hides all four before showing one.
     */
    private fun hideAllStates() {
        binding.settingsUserContentWrapper.hide()
        binding.loadingView.hide()
        binding.networkErrorView.hide()
        binding.unknownErrorView.hide()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun handleSaveError(error: Throwable, model: UserViewModel?) {
        // The progress dialog is dismissed for every error type. Tracking always follows,
        // whichever message was shown.
        progressDialog.dismiss()

        when (error) {
            is ConflictError -> showToast(getString(R.string.error_phone_number_taken))
            is NetworkError -> showToast(getString(R.string.error_network))
            is NoInternetError -> showToast(getString(R.string.error_no_internet))
            is PhoneAlreadyVerifiedError -> setPhoneEditable(false)
            is EmailAlreadyVerifiedError -> setEmailEditable(false)
            is UnprocessableEntityError -> {
                // Falls back to the generic text when the server sent no message.
                showToast(error.errorMessage ?: getString(R.string.error_unknown))
            }
            else -> showToast(getString(R.string.error_unknown))
        }
        userPresenter.trackUpdateFailed(error, model)
    }

    private fun handleSaveSuccess(model: UserViewModel) {
        progressDialog.dismiss()
        userPresenter.trackUpdateSucceeded(model)
        // Leaving edit mode resets the fields from the presenter's values.
        onEditModeExited()
        ViewUtils.showShortToast(this, getString(R.string.save_user_details_succeeded))
    }

    override fun onEditModeExited() {
        showToolbarView()

        setUsernameEditable(false)
        setPhoneEditable(false)
        setEmailEditable(false)
        setEmailBannerVisible(!userPresenter.isEmailVerified)

        binding.changePasswordButton.hide()
    }

    override fun onEditModeExit() {
        userPresenter.trackUpdateCancelled()
    }

    override fun onEditModeShown() {
        // A verified phone or email stays locked even in edit mode.
        showToolbarEdit()
        setUsernameEditable(true)
        setPhoneEditable(!userPresenter.isPhoneVerified)
        setEmailEditable(!userPresenter.isEmailVerified)

        binding.changePasswordButton.show()
    }

    override fun getPrimaryView(): View {
        return binding.toolbarCancel
    }

    override fun getSecondaryView(): View {
        return binding.toolbarEdit
    }

    override fun getTertiaryView(): View {
        return binding.toolbarSave
    }

    private fun setUsernameEditable(editable: Boolean) {
        if (editable) {
            binding.username.isEnabled = true
            binding.username.requestFocus()
        }
        else {
            // Leaving edit mode clears any validation error and discards typed text.
            binding.username.isEnabled = false
            binding.usernameLayout.error = null
            binding.usernameLayout.isErrorEnabled = false
            binding.username.clearFocus()

            // restore the username held by the presenter
            binding.username.setText(userPresenter.username2)
        }
    }

    private fun showToolbarView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarEdit.show()
        binding.toolbarSave.hide()
        binding.toolbarCancel.hide()
    }

    private fun showToolbarEdit() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.toolbarEdit.hide()
        binding.toolbarSave.show()
        binding.toolbarCancel.show()

        // The verification banner is hidden while editing. onEditModeExited shows it again if the
        // email is still unverified.
        setEmailBannerVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow is hidden in edit mode, so from the arrow this only fires outside
            // editing.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateFields() {
        binding.countryCodePicker.setCountryForPhoneCode(userPresenter.countryCode)
        binding.phoneField.setText(userPresenter.phoneNumber)
        binding.phoneView.setText(userPresenter.fullPhoneNumber)
    }

    private fun updateEmailField() {
        binding.email.setText(userPresenter.userEmail)
        binding.email.isEnabled = false
    }

    private fun updateUsernameField() {
        binding.username.setText(userPresenter.username2)
    }

    private fun setEmailEditable(editable: Boolean) {
        if (editable) {
            binding.email.isEnabled = true
        }
        else {
            binding.email.isEnabled = false
            binding.emailLayout.error = null
            binding.emailLayout.isErrorEnabled = false
            binding.email.clearFocus()

            // restore the email held by the presenter
            binding.email.setText(userPresenter.userEmail)
        }
    }

    private fun setPhoneEditable(editable: Boolean) {
        // Edit mode swaps the formatted full number for the editable field. The field is refilled
        // from the presenter, so earlier unsaved input is lost.
        if (editable) {
            binding.phoneField.isEnabled = true
            binding.phoneViewContainer.hide()
            binding.phoneEditContainer.show()

            binding.phoneField.setText(userPresenter.phoneNumber)
        }
        else {
            binding.phoneField.isEnabled = false
            binding.phoneViewContainer.show()
            binding.phoneEditContainer.hide()
            binding.phoneView.clearFocus()
            binding.phoneView.setText(userPresenter.fullPhoneNumber)
        }
    }

    private fun validateAll(): Boolean {
        // && short-circuits, so only the first invalid field gets its error updated. Later fields
        // keep their previous error state.
        return validateUsername() && validatePhone() && validateEmail()
    }

    private fun validatePhone(): Boolean {
        // Relies on the phone field being registered with the picker in bindCodePicker.
        return if (binding.countryCodePicker.isValidFullNumber) {
            binding.phoneError.hide()
            true
        } else {
            binding.phoneError.show()
            false
        }
    }

    /**
     * The phone is sent as the picker's code with plus and a digits-only number, e.g. "+1" and
     * "5550100".
     */
    private fun buildUser() = User(
        null,
        null,
        getText(binding.username),
        getText(binding.email),
        null,
        null,
        null,
        null,
        Phone(
            binding.countryCodePicker.selectedCountryCodeWithPlus,
            getFieldText(binding.phoneField).stripFormatting().digitsOnly()
        ),
        false,
        null,
        null,
        null
    )

    private fun buildUserViewModel() = UserViewModel(
        getText(binding.username),
        Phone(
            binding.countryCodePicker.selectedCountryCodeWithPlus,
            getFieldText(binding.phoneField).stripFormatting().digitsOnly()
        )
    )

    /**
     * Checks run in a fixed order, and the first failure sets its error, fires its tracking event
     * and returns. The error is cleared only when every check passes.
     */
    private fun validateUsername(): Boolean {
        if (getText(binding.username).isBlank()) {
            userPresenter.trackEmptyUsername(buildUserViewModel())

            binding.usernameLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.register_empty_name))
            binding.usernameLayout.isErrorEnabled = true
            return false
        }

        // check the username doesn't contain a dot
        if (getText(binding.username).containsDot()) {
            userPresenter.trackInvalidUsername(buildUserViewModel())

            binding.usernameLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_name_contain_dot))
            binding.usernameLayout.isErrorEnabled = true
            return false
        }

        // check to make sure username is valid
        if (!getText(binding.username).isValidUsername()) {
            userPresenter.trackInvalidUsername(buildUserViewModel())

            binding.usernameLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.error_username))
            binding.usernameLayout.isErrorEnabled = true
            return false
        }

        // check to make sure username has at least the minimum length
        if (!getText(binding.username).hasMinimumLength()) {
            userPresenter.trackUsernameTooShort(buildUserViewModel())

            binding.usernameLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.minimum_name_length_error))
            binding.usernameLayout.isErrorEnabled = true
            return false
        }

        // check to make sure username length is not greater than expected
        if (!getText(binding.username).isWithinMaxLength()) {
            userPresenter.trackUsernameTooLong(buildUserViewModel())

            binding.usernameLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.maximum_username_length_error))
            binding.usernameLayout.isErrorEnabled = true
            return false
        }

        binding.usernameLayout.error = null
        binding.usernameLayout.isErrorEnabled = false
        return true
    }

    private fun validateEmail(): Boolean {
        if (getText(binding.email).isBlank()) {
            binding.emailLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.login_empty_email))
            binding.emailLayout.isErrorEnabled = true

            return false
        }

        if (!getText(binding.email).isValidEmail()) {
            binding.emailLayout.error = SpanTextHelper.applyDefaultFont(this, getString(R.string.login_invalid_email))
            binding.emailLayout.isErrorEnabled = true

            return false
        }

        binding.emailLayout.error = null
        binding.emailLayout.isErrorEnabled = false
        return true
    }

    private fun showToast(message: String) {
        // Shows a message dialog, not a toast. takeUntil ends it on DESTROY.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    private fun openForgotPassword() {
        Intent(this, ForgotPasswordActivity::class.java).also {
            // Passes the presenter's email, not the text currently in the field.
            it.putExtra("extra.email", userPresenter.userEmail)
            startActivity(it)
        }
    }

    private fun updateEmailVerificationBanner() {
        val email = userPresenter.userEmail
        // With an email, the text highlights that address. getColorOrZero gives 0 if the colour
        // cannot be read. Without an email, the banner and its button use the other set of
        // strings.
        if (email.isNotBlank()) {
            binding.label2.text = getString(2131953802)

            val fullText = getString(2131953801, email)
            binding.label1.text = SpanTextHelper.applyBoldColorToText(
                this,
                fullText,
                email,
                ResourceUtils.getColorOrZero(this, 2131100647)
            )

            binding.secondaryButton.text = getString(2131953800)
        }
        else {
            binding.label2.text = getString(2131953799)
            binding.label1.text = getString(2131953798)
            binding.secondaryButton.text = getString(2131953797)
        }
    }

    //region private methods
    private fun setEmailBannerVisible(visible: Boolean) {
        if (visible) {
            binding.emailVerificationBanner.show()
            updateEmailVerificationBanner()
        } else {
            binding.emailVerificationBanner.hide()
        }
    }

    private fun isUsernameChanged(): Boolean {
        return getText(binding.username) != userPresenter.username2
    }

    private fun isEmailChanged(): Boolean {
        return getText(binding.email) != userPresenter.userEmail
    }

    private fun isCountryCodeChanged(): Boolean {
        val countryCode = binding.countryCodePicker.selectedCountryCodeWithPlus
            .stripFormatting().digitsOnly()

        // Digits of the picker's code, e.g. "+44" becomes "44" and then 44, compared with the
        // presenter's Int. An empty code makes toInt throw NumberFormatException.
        return countryCode.toInt() != userPresenter.countryCode
    }

    private fun isPhoneChanged(): Boolean {
        // The picker formats the field, e.g. "555-0100" becomes "5550100" before comparing.
        return getFieldText(binding.phoneField)
            .stripFormatting()
            .digitsOnly() != userPresenter.phoneNumber
    }
    //endregion

    //region Rx Macros

    private fun bindContentView() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onCreateReady() }
            .let(compositeDisposable::add)
    }

    private fun bindChangePasswordClicks() {
        // flatMap switches to button clicks only after CREATE, when changePasswordButton exists.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.changePasswordButton) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onChangePasswordClicked() }
            .let(compositeDisposable::add)
    }

    private fun onChangePasswordClicked() {
        openForgotPassword()
    }

    private fun bindResendEmailButton() {
        // Clicks are only bound after CREATE, once binding exists. A blank email switches to edit
        // mode and stops the click there. Otherwise the progress dialog is shown and the resend
        // runs on the io thread.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(binding.secondaryButton) }
            .map {
                !userPresenter.userEmail.isBlank()
            }
            .doOnNext { initializeEmailError(it) }
            .filter { hasEmail ->
                hasEmail
            }
            .doOnNext { showResendDialog() }
            .observeOn(Schedulers.io())
            .flatMap { resendVerificationEmail() }
            .filter {
                // False means the error was already handled in resendVerificationEmail.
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
        // Errors are handled on the main thread and turned into false inside the flatMap. An error
        // reaching the outer stream would end the subscription, and later clicks would be ignored.
        return userPresenter.verifyEmail(userPresenter.userEmail)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function { error: Throwable ->
                onResendError(error)
                Observable.just(false)
            })
    }

    // without an email, switch to edit mode so one can be entered
    private fun initializeEmailError(it: Boolean) {
        if (!it) {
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
        Logger.debug(TAG, "complete on initResendEmailVerificationButton")
    }

    private fun bindUserLoad() {
        // Loading is shown on the main thread, the reload runs on io, and results return to the
        // main thread. The Boolean result is not read.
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
        // Same flow as bindUserLoad for a single retry. Any result refreshes the UI, and errors go
        // to the same handler.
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
        return userPresenter.reloadUser()
    }

    private fun bindNetworkErrorRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Listeners are attached after CREATE because the error views live in binding.
                binding.networkErrorView.setActionOnClickListener { onNetworkRetryClicked() }
            }
            .let(compositeDisposable::add)
    }

    private fun bindUnknownErrorRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                binding.unknownErrorView.setActionOnClickListener { onUnknownRetryClicked() }
            }
            .let(compositeDisposable::add)
    }

    private fun bindCountryCodePicker() {
        // The error handler only sees errors from the CREATE stream itself.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { bindCodePicker() },
                { error -> onCcpEventLoadError(error) }
            )
            .let(compositeDisposable::add)
    }

    private fun bindCodePicker() {
        SpanTextHelper.applyCcpTypeface(this, binding.countryCodePicker)
        // lets the picker validate and format the phone field
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneField)
    }

    private fun onCcpEventLoadError(error: Throwable) {
        Logger.error(TAG, "error in initCountryCodePicker", error)
    }

    //endregion


}
