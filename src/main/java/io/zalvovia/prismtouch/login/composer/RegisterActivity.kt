/*
 * Drives a sign-up form whose mode, email or phone, is decided by asking
 * registerPresenter.isEmailAddress about the email extra from the launching intent. The init block
 * starts every behaviour as an Rx chain. Each chain waits for the CREATE lifecycle event, stops at
 * DESTROY and is held in compositeDisposable. Live checks turn debounced text and spinner changes
 * into validity flags, and these are combined into one flag that enables the submit button. A
 * submit click runs every validate method, paints errors and scrolls to the first failure. Only
 * when all pass does it call registerAccount, then it routes to email or OTP verification, or maps
 * the error type to a dialog or an inline message.
 */
package io.zalvovia.prismtouch.login.composer

import adapter.CategoryAdapter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RegisterFormBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.server.model.ConflictError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnauthorizedError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.login.model.FieldValidationResult
import io.zalvovia.prismtouch.login.utils.EmailIsNotActivatedError
import io.zalvovia.prismtouch.login.utils.EmailNotRegisteredError
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.login.flow.RegisterInteractor
import app.ui.getText
import app.util.Logger
import app.util.SpanTextHelper
import app.util.containsDot
import app.util.stripNonDigits
import app.util.isAllowedChars
import app.util.isAlphaSpace
import app.util.isEmail
import app.util.isLengthAtLeast3
import app.util.isLengthBelow80
import app.util.isStrongPassword
import app.util.stripNonAlphanumeric

/**
 * Keeps no form state apart from binding. Each validator re-reads its views and rewrites its own
 * container's error, so whichever check runs last on a container decides the text the user sees.
 */
@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {

    /**
     * Log tag taken from the class's simple name and shared by every Logger call in this activity.
     */
    companion object {
        private val TAG = RegisterActivity::class.java.simpleName
    }

    /**
     * Assigned only inside inflateLayout when CREATE fires. Every other handler reads it, so it
     * must run after inflation.
     */
    private lateinit var binding: RegisterFormBinding
    /**
     * Injected interactor that owns the non-UI decisions here: mode detection through
     * isEmailAddress, the registration call, category loading, the other-category rule and all
     * analytics logging.
     */
    @Inject lateinit var registerPresenter: RegisterInteractor

    /**
     * Read from the launching intent on first access. Besides being submitted, it sets the form
     * mode, because isEmailAddress(email) is asked again in many places rather than cached.
     */
    private val email: String? by lazy {
        intent.getStringExtra("extra.email")
    }

    /**
     * Used only for prefill, logging and OTP navigation. The number actually submitted comes from
     * the phone field and the country picker.
     */
    private val phone: String? by lazy {
        intent.getStringExtra("extra.phone")
    }

    /**
     * Passed on unchanged to email verification, and through orEmpty to the OTP screen.
     */
    private val loginSource: String? by lazy {
        intent.getStringExtra("extra.source")
    }

    /**
     * Runs at construction, so each call only subscribes and the work happens when CREATE fires.
     * The order relies on CREATE reaching subscribers in the order they subscribed. initLayout
     * must come first so binding exists. bindRegisterMode must precede initFieldsValidation so the
     * visibility-based initial validity sees the mode's final layout.
     */
    init {
        initLayout()
        bindBackClicks()
        bindHelpClicks()
        initCountryCodePicker()
        initBusinessCategory()
        bindFieldHint()
        bindRegisterMode()
        initRegister()
        initFieldsValidation()
    }

    /**
     * Inflation errors are only logged; nothing retries.
     */
    private fun initLayout() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ savedInstanceState ->
                inflateLayout(savedInstanceState)
            }, { error ->
                logLayoutError(error)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * flatMap swaps the single CREATE event for a click stream on the view from observeHelpClicks,
     * which lives until DESTROY. Each click opens the filtered FAQ screen.
     */
    private fun bindHelpClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { savedInstanceState ->
                observeHelpClicks(savedInstanceState)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { event ->
                onHelpClicked(event)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Each submit click validates everything synchronously on the main thread, painting errors,
     * scrolling and setting the button state. Only all-valid results pass the filter, start the
     * button spinner and reach submitRegistration on the io scheduler. Errors from the call are
     * turned into false there, so a failed attempt does not end the click stream. That false is
     * dropped by the isTrue filter, while true switches back to main and finishes registration.
     */
    private fun initRegister() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { savedInstanceState ->
                observeSubmitClicks(savedInstanceState)
            }
            .map { event ->
                collectValidationResults(event)
            }
            .doOnNext { validationResults ->
                onValidationResults(validationResults)
            }
            .filter { validationResults ->
                allFieldsValid(validationResults)
            }
            .doOnNext { validationResults ->
                onValidationSucceeded(validationResults)
            }
            .observeOn(Schedulers.io())
            .flatMap { validationResults ->
                submitRegistration(validationResults)
            }
            .filter { isRegisterSuccess ->
                isTrue(isRegisterSuccess)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ isRegisterSuccess ->
                onRegisterSucceeded(isRegisterSuccess)
            }, { error ->
                onRegisterFailure(error)
            }, {
                // Completion arrives only when takeUntil sees DESTROY, because the click source
                // never completes by itself.
                onRegisterComplete()
            })
        compositeDisposable.add(disposable)
    }

    /**
     * combineLatest emits once every source has one value, and the seeded initial values provide
     * that, so submit gets an enabled state straight after CREATE. distinctUntilChanged keeps
     * identical consecutive flags from setting the button again.
     */
    private fun initFieldsValidation() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { savedInstanceState ->
                buildFieldsValidation(savedInstanceState)
            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ isSubmitEnabled ->
                setSubmitEnabled(isSubmitEnabled)
            }, { error ->
                logFieldValidationError(error)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * The mode is applied once per CREATE. It is not re-evaluated later, since it depends only on
     * the intent extra.
     */
    private fun bindRegisterMode() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { savedInstanceState ->
                isRegisteringWithEmail(savedInstanceState)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { registerUsingEmail ->
                updateFormForMode(registerUsingEmail)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * resolveFieldHint sets the hint in both modes as a side effect. Only a non-blank extra value
     * reaches prefillCheckedField, so when the extra is missing the field keeps its hint and stays
     * editable.
     */
    private fun bindFieldHint() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { savedInstanceState ->
                resolveFieldHint(savedInstanceState)
            }
            .filter { fieldType ->
                isNotBlank(fieldType)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { fieldType ->
                prefillCheckedField(fieldType)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Links the picker to the phone field once the layout exists; failures are only logged.
     */
    private fun initCountryCodePicker() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ savedInstanceState ->
                setupCountryCodePicker(savedInstanceState)
            }, { error ->
                logCountryCodeError(error)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Each close-button click logs a cancellation and finishes the activity.
     */
    private fun bindBackClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { _ ->
                observeBackClicks()
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { _ ->
                finishAfterSave()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * The loaded category list is handed to the spinner on the main thread. A load error is only
     * logged and leaves the spinner without an adapter.
     */
    private fun initBusinessCategory() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .subscribeOn(Schedulers.io())
            .map {
                getBusinessCategories()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ categories ->
                setBusinessCategories(categories)
            }, { error ->
                logBusinessCategoryError(error)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * A themed inflater builds the binding. Password and terms setup follow at once, before any
     * later CREATE handler reads the fields.
     */
    private fun inflateLayout(savedInstanceState: Bundle?) {
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = RegisterFormBinding.inflate(inflater)
            setContentView(binding.root)
        }
        setupPasswordFields()
        setupTermsText()
    }

    private fun setupPasswordFields() {
        binding.passwordField.apply {
            // Both password fields get the same password input type and masking. Keyboard
            // suggestions are turned off so typed characters are not offered back as suggestions.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.confirmPasswordField.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    private fun logLayoutError(error: Throwable) {
        Logger.error(TAG, "Error in initLayout", error)
    }

    /**
     * The spans are listed with privacy first and terms second. Which parts of txt_terms_condition
     * each one covers is decided by buildAnnotatedText.
     */
    private fun setupTermsText() {
        val clickHandlers = listOf(
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    openPrivacyPolicy()
                }
            },
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    openTermsAndConditions()
                }
            }
        )

        val annotatedText = SpanTextHelper.buildAnnotatedText(
            this,
            R.string.txt_terms_condition,
            clickHandlers
        )
        binding.footerText.apply {
            text = annotatedText
            // LinkMovementMethod is what lets taps on ClickableSpans reach onClick. Without it the
            // spans render but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun observeHelpClicks(savedInstanceState: Bundle?): Observable<Any> {
        return RxView.clicks(binding.backButton)
    }

    private fun onHelpClicked(event: Any?) {
        showFaqs()
    }

    private fun observeBackClicks(): Observable<Any> {
        return RxView.clicks(binding.closeButton)
    }

    private fun observeSubmitClicks(savedInstanceState: Bundle?): Observable<Any> {
        return RxView.clicks(binding.submitButton)
    }

    /**
     * Ignores the click payload. Every click re-validates all fields from the current view state.
     */
    private fun collectValidationResults(event: Any?): List<FieldValidationResult> {
        return collectAllValidations()
    }

    /**
     * Runs for every click, valid or not. It scrolls to the first failure, sets submit from the
     * results and logs each failure reason.
     */
    private fun onValidationResults(validationResults: List<FieldValidationResult>) {
        scrollToFirstInvalid(validationResults)
        updateSubmitButton(validationResults)
        reportInvalidReasons(validationResults)
    }

    private fun allFieldsValid(validationResults: List<FieldValidationResult>): Boolean {
        return allValid(validationResults)
    }

    /**
     * Puts the submit button into its loading state before the network call; hideLoading reverses
     * this on success or error.
     */
    private fun onValidationSucceeded(validationResults: List<FieldValidationResult>) {
        showLoading()
    }

    /**
     * Reads every view at call time, on the io scheduler set upstream. The launch email goes
     * first, then checkedField, which holds the prefilled launch value, then the typed values. The
     * spinner selection is cast to a non-null String; validateBusinessCategory has already
     * required a non-blank selection to get here. onErrorResumeNext sits after observeOn(main), so
     * onSubmitError shows the error on the main thread and substitutes a single false.
     */
    private fun submitRegistration(validationResults: List<FieldValidationResult>): Observable<Boolean> {
        return registerPresenter.registerAccount(
            email,
            getText(binding.checkedField),
            getText(binding.nameField),
            getText(binding.emailField),
            getText(binding.passwordField),
            Phone(
                binding.countryCodePicker.selectedCountryCodeWithPlus,
                getText(binding.phoneField).stripNonAlphanumeric().stripNonDigits()
            ),
            getText(binding.storeNameField),
            binding.businessCategorySpinner.selectedItem as String,
            getText(binding.otherCategoryField)
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).onErrorResumeNext { error: Throwable ->
            onSubmitError(error)
        }
    }

    /**
     * Identity predicate that lets only a true registration result through. Any false, including
     * the one from onSubmitError, is dropped without further action.
     */
    private fun isTrue(isRegisterSuccess: Boolean): Boolean {
        return isRegisterSuccess
    }

    private fun onRegisterSucceeded(isRegisterSuccess: Boolean) {
        finishRegistration()
    }

    /**
     * Reached only by errors that submitRegistration did not recover from. The onError ends the
     * submit stream, so later clicks on submit do nothing.
     */
    private fun onRegisterFailure(error: Throwable) {
        handleRegisterError(error)
    }

    private fun onRegisterComplete() {
        Logger.info(TAG, "complete on initRegister")
    }

    /**
     * Initial validity is the inverse of container visibility: a hidden field counts as valid, and
     * a shown one as invalid until its debounced check passes. For example, in phone mode the
     * password containers are hidden, so both start true. The name container is shown, so name
     * starts false and the combined flag keeps submit disabled.
     */
    private fun buildFieldsValidation(savedInstanceState: Bundle?): Observable<Boolean> {
        val nameValidation = observeFieldValidity(
            binding.nameField,
            !binding.nameFieldContainer.isVisible,
            {
                nameValidationAction()
            }
        )

        val businessNameValidation = observeFieldValidity(
            binding.storeNameField,
            !binding.storeNameFieldContainer.isVisible,
            {
                storeNameValidationAction()
            }
        )

        val emailValidation = observeFieldValidity(
            binding.emailField,
            !binding.emailFieldContainer.isVisible,
            {
                emailValidationAction()
            }
        )

        val phoneValidation = observeFieldValidity(
            binding.phoneField,
            !binding.phoneEditContainer.isVisible,
            {
                phoneValidationAction()
            }
        )

        val passwordValidation = observeFieldValidity(
            binding.passwordField,
            !binding.passwordFieldContainer.isVisible,
            {
                passwordValidationAction()
            }
        )

        val confirmPasswordValidation = observeFieldValidity(
            binding.confirmPasswordField,
            !binding.confirmPasswordFieldContainer.isVisible,
            {
                confirmPasswordValidationAction()
            }
        )

        // Category validity has no single text field, so it comes from the merged spinner and
        // other-category streams.
        val businessCategoryValidation = validateBusinessCategoryObservable()

        // Each emission from any stream re-runs the combiner with the latest value of the others.
        // One field still false keeps the whole result false.
        return Observable.combineLatest(
            nameValidation,
            businessNameValidation,
            emailValidation,
            phoneValidation,
            passwordValidation,
            confirmPasswordValidation,
            businessCategoryValidation
        ) { validName, validStoreName, validEmail, validPhone, validPassword, validConfirmPassword, validBusinessCategory ->
            combineValidations(validName, validStoreName, validEmail, validPhone, validPassword, validConfirmPassword, validBusinessCategory)
        }
    }

    /**
     * Besides the seven flags, it calls validateConfirmPasswordMatch, which reads both password
     * fields and may paint the mismatch message. Because && short-circuits, that call happens only
     * when name, store name, email, phone, password and confirm flags are all true. For example,
     * an invalid name skips the match check entirely.
     */
    private fun combineValidations(
        validName: Boolean,
        validStoreName: Boolean,
        validEmail: Boolean,
        validPhone: Boolean,
        validPassword: Boolean,
        validConfirmPassword: Boolean,
        validBusinessCategory: Boolean
    ): Boolean {
        return validName &&
            validStoreName &&
            validEmail &&
            validPhone &&
            validPassword &&
            validConfirmPassword &&
            validateConfirmPasswordMatch(
                validPassword,
                validConfirmPassword
            ) is FieldValidationResult.Valid &&
            validBusinessCategory
    }

    private fun setSubmitEnabled(isSubmitEnabled: Boolean) {
        binding.submitButton.setEnabledState(isSubmitEnabled)
    }

    private fun logFieldValidationError(error: Throwable) {
        Logger.error(TAG, "Error initFieldsValidation", error)
    }

    /**
     * Uses the list order from collectAllValidations: name, store name, phone, email, password,
     * confirm, match, category, other category. post queues the scroll on the view's message
     * queue, so it runs after the current handler returns.
     */
    private fun scrollToFirstInvalid(validationResults: List<FieldValidationResult>) {
        val firstInvalid = validationResults.firstOrNull { result ->
            result is FieldValidationResult.Invalid
        }
        if (firstInvalid is FieldValidationResult.Invalid) {
            binding.scrollContainer.post {
                scrollToInvalidField(firstInvalid)
            }
        }
    }

    /**
     * top is measured from the container's parent. The scroll target therefore assumes that parent
     * starts at the top of the scrolled content.
     */
    private fun scrollToInvalidField(result: FieldValidationResult) {
        val invalidView = (result as FieldValidationResult.Invalid).fieldContainer
        val targetY = invalidView.top
        binding.scrollContainer.scrollTo(0, targetY)
    }

    /**
     * Disables submit when any result is Invalid. A later debounced text change can re-enable it
     * through the live combined flag.
     */
    private fun updateSubmitButton(validationResults: List<FieldValidationResult>) {
        val hasInvalidFields = validationResults.firstOrNull { result ->
            result is FieldValidationResult.Invalid
        } != null
        binding.submitButton.setEnabledState(!hasInvalidFields)
    }

    /**
     * Makes one log call per failing field, so a click with three failures logs three times, each
     * with the launch email and phone.
     */
    private fun reportInvalidReasons(validationResults: List<FieldValidationResult>) {
        validationResults.forEach { result ->
            if (result is FieldValidationResult.Invalid) {
                registerPresenter.logRegisterFailed(result.invalidReason, email, phone)
            }
        }
    }

    private fun showLoading() {
        binding.submitButton.showLoading()
    }

    private fun hideLoading() {
        binding.submitButton.showContent()
    }

    /**
     * Order matters. Logging reads the spinner and other-category field before clearRegisterState.
     * The spinner is stopped before navigation finishes the activity.
     */
    private fun finishRegistration() {
        Logger.info(TAG, "success on initRegister")
        registerPresenter.logRegisterSucceeded(
            email,
            phone,
            binding.businessCategorySpinner.selectedItem as String?,
            getText(binding.otherCategoryField)
        )
        registerPresenter.clearRegisterState()
        hideLoading()
        navigateAfterRegister()
    }

    /**
     * Uses the same isEmailAddress check as the form layout, so the destination always matches the
     * mode the user filled in.
     */
    private fun navigateAfterRegister() {
        val useEmail = registerPresenter.isEmailAddress(email)
        if (useEmail) {
            openEmailVerification()
        } else {
            openVerifyOtp()
        }
    }

    private fun openEmailVerification() {
        val intent = Intent(this, EmailVerificationActivity::class.java)
        intent.putExtra(
            "extra.email",
            email
        )
        intent.putExtra("extra.source", loginSource)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before verification
        // starts, so back cannot return to this form.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
        finish()
    }

    private fun openVerifyOtp() {
        // The country code and national number are split from the launch phone extra by the
        // interactor, not read from the form fields.
        val countryCode = registerPresenter.getPhoneCountryCode(phone)
        val phoneNumber = registerPresenter.getPhoneNationalNumber(phone)
        startActivity(
            VerifyOtpActivity.createIntent(
                this,
                countryCode,
                phoneNumber,
                loginSource.orEmpty()
            )
        )
        finish()
    }

    private fun finishAfterSave() {
        // Same cancellation log as onBackPressed, then finishes without saving anything else.
        registerPresenter.logRegisterCancelled(email, phone)
        finish()
    }

    private fun showFaqs() {
        val faqOptions = FaqOptions()
        // FAQs are shown as a plain list with contact-us in the app bar, filtered to articles
        // tagged register.
        faqOptions.showFaqCategoriesAsGrid(false)
            .showContactUsOnAppBar(true)
            .filterByTags(
                listOf("register"),
                getString(R.string.freshchat_faqsfilteroptions_title),
                FaqOptions.FilterType.ARTICLE
            )
        Freshchat.showFAQs(this, faqOptions)
    }

    private fun showErrorMessage(message: String) {
        // The dialog subscription ends at DESTROY through takeUntil; it is not added to
        // compositeDisposable.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    /**
     * Always logs and reports the error and stops the button spinner before choosing a message.
     * when takes the first matching branch, so an error class that extends another listed one must
     * stay above it. Email-not-registered and not-activated errors go inline under checkedField
     * rather than into a dialog. UnprocessableEntityError uses the server's message and falls back
     * to the generic text when that is null.
     */
    private fun handleRegisterError(error: Throwable) {
        Logger.error(TAG, "error on initRegister", error)
        registerPresenter.logRegisterException(error, email, phone)
        hideLoading()
        when (error) {
            is UnauthorizedError -> showErrorMessage(getString(R.string.login_error_message))
            is NetworkError -> showErrorMessage(getString(R.string.error_network))
            is NoInternetError -> showErrorMessage(getString(R.string.error_no_internet))
            is EmailNotRegisteredError -> showEmailError(getString(R.string.login_error_email_is_not_registered))
            is EmailIsNotActivatedError -> showEmailError(getString(R.string.login_email_is_not_activated_yet))
            is ConflictError -> showErrorMessage(getString(R.string.register_error_phone_number_message))
            is UnprocessableEntityError -> showErrorMessage(
                error.errorMessage ?: getString(R.string.register_error_message)
            )
            else -> showErrorMessage(getString(R.string.register_error_message))
        }
    }

    /**
     * Returning false instead of rethrowing keeps initRegister's chain alive for the next submit
     * click.
     */
    private fun onSubmitError(error: Throwable): Observable<Boolean> {
        handleRegisterError(error)
        return Observable.just(false)
    }

    /**
     * Opens the in-app web view with a localized title and a fixed address. The first terms span
     * calls it.
     */
    internal fun openPrivacyPolicy() {
        val intent = Intent(this, WebviewActivity::class.java)
        intent.putExtra("url_title", getString(R.string.txt_privacy_policy))
        intent.putExtra("url", "https://app.example/privacy-mobile")
        startActivity(intent)
    }

    internal fun openTermsAndConditions() {
        val intent = Intent(this, WebviewActivity::class.java)
        intent.putExtra("url_title", getString(R.string.txt_term_and_conditions))
        intent.putExtra("url", "https://app.example/tnc-mobile")
        startActivity(intent)
    }

    /**
     * Checks run in order and the first failure wins. Each failure writes its message to the
     * container and returns Invalid with a fixed reason string, which reportInvalidReasons logs.
     * For example, three spaces count as blank, so the empty-name message shows even though the
     * length is three. A passing value clears the error.
     */
    internal fun validateName(): FieldValidationResult {
        val value = getText(binding.nameField)
        return when {
            value.isBlank() -> {
                binding.nameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.register_empty_name)
                )
                binding.nameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Empty name", binding.nameFieldContainer)
            }
            value.containsDot() -> {
                binding.nameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.error_name_contain_dot)
                )
                binding.nameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Invalid name", binding.nameFieldContainer)
            }
            !value.isAllowedChars() -> {
                binding.nameFieldContainer.error = SpanTextHelper.applyDefaultFont(
                    this,
                    getString(R.string.error_invalid_name)
                )
                binding.nameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Invalid name", binding.nameFieldContainer)
            }
            !value.isLengthAtLeast3() -> {
                binding.nameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.minimum_name_length_error)
                )
                binding.nameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Name below minimum character", binding.nameFieldContainer)
            }
            !value.isLengthBelow80() -> {
                binding.nameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.maximum_name_length_error)
                )
                binding.nameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Name exceed character limit", binding.nameFieldContainer)
            }
            else -> {
                binding.nameFieldContainer.error = null
                binding.nameFieldContainer.isErrorEnabled = false
                FieldValidationResult.Valid
            }
        }
    }

    /**
     * Same first-failure-wins order as validateName, but without the dot check, and with reason
     * strings specific to the store name.
     */
    internal fun validateStoreName(): FieldValidationResult {
        val value = getText(binding.storeNameField)
        return when {
            value.isBlank() -> {
                binding.storeNameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.register_empty_store_name)
                )
                binding.storeNameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Empty store name", binding.storeNameFieldContainer)
            }
            !value.isAllowedChars() -> {
                binding.storeNameFieldContainer.error = SpanTextHelper.applyDefaultFont(
                    this,
                    getString(R.string.error_invalid_name)
                )
                binding.storeNameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Invalid store name", binding.storeNameFieldContainer)
            }
            !value.isLengthAtLeast3() -> {
                binding.storeNameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.minimum_name_length_error)
                )
                binding.storeNameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Store name below minimum character", binding.storeNameFieldContainer)
            }
            !value.isLengthBelow80() -> {
                binding.storeNameFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.maximum_name_length_error)
                )
                binding.storeNameFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Store name exceed character limit", binding.storeNameFieldContainer)
            }
            else -> {
                binding.storeNameFieldContainer.error = null
                binding.storeNameFieldContainer.isErrorEnabled = false
                FieldValidationResult.Valid
            }
        }
    }

    /**
     * A null or blank selection is invalid. The message here is a separate view toggled visible,
     * not a container error. The returned container is used only as the scroll target.
     */
    internal fun validateBusinessCategory(): FieldValidationResult {
        val value = binding.businessCategorySpinner.selectedItem as String?
        return if (value == null || value.isBlank()) {
            binding.businessCategoryError.visibility = View.VISIBLE
            FieldValidationResult.Invalid("Empty business category", binding.businessCategoriesContainer)
        } else {
            binding.businessCategoryError.visibility = View.GONE
            FieldValidationResult.Valid
        }
    }

    internal fun validateOtherCategory(): FieldValidationResult {
        // orEmpty turns a missing selection into an empty string before asking isOtherCategory.
        val value = (binding.businessCategorySpinner.selectedItem as String?).orEmpty()
        // Free text is enforced only when the interactor treats the selection as its other
        // category. Otherwise any earlier error on that field is cleared and the check passes. The
        // order is blank, then isAlphaSpace, then length, and the first failure wins.
        return if (registerPresenter.isOtherCategory(value)) {
            val otherField = getText(binding.otherCategoryField)
            when {
                otherField.isBlank() -> {
                    binding.otherCategoryFieldContainer.error = SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.register_error_empty_other_category)
                    )
                    binding.otherCategoryFieldContainer.isErrorEnabled = true
                    FieldValidationResult.Invalid("Empty other business category", binding.otherCategoryFieldContainer)
                }
                !otherField.isAlphaSpace() -> {
                    binding.otherCategoryFieldContainer.error = SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.register_error_invalid_other_category)
                    )
                    binding.otherCategoryFieldContainer.isErrorEnabled = true
                    FieldValidationResult.Invalid("Invalid other business category", binding.otherCategoryFieldContainer)
                }
                !otherField.isLengthAtLeast3() -> {
                    binding.otherCategoryFieldContainer.error = SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.minimum_name_length_error)
                    )
                    binding.otherCategoryFieldContainer.isErrorEnabled = true
                    FieldValidationResult.Invalid("Other business category below min character", binding.otherCategoryFieldContainer)
                }
                !otherField.isLengthBelow80() -> {
                    binding.otherCategoryFieldContainer.error = SpanTextHelper.applyDefaultFont(
                        this,
                        getString(R.string.maximum_name_length_error)
                    )
                    binding.otherCategoryFieldContainer.isErrorEnabled = true
                    FieldValidationResult.Invalid("Other business category exceed character limit", binding.otherCategoryFieldContainer)
                }
                else -> {
                    binding.otherCategoryFieldContainer.error = null
                    binding.otherCategoryFieldContainer.isErrorEnabled = false
                    FieldValidationResult.Valid
                }
            }
        } else {
            binding.otherCategoryFieldContainer.error = null
            binding.otherCategoryFieldContainer.isErrorEnabled = false
            FieldValidationResult.Valid
        }
    }

    internal fun validateEmail(): FieldValidationResult {
        // In email mode the address is the prefilled checkedField and its container gets the
        // error; in phone mode the typed emailField is checked. Blank is tested before format, so
        // an empty field shows the empty message rather than the invalid one.
        val (emailField, errorLayout) = if (registerPresenter.isEmailAddress(email)) {
            binding.checkedField to binding.checkedFieldContainer
        } else {
            binding.emailField to binding.emailFieldContainer
        }

        val value = getText(emailField)
        return when {
            value.isBlank() -> {
                errorLayout.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.login_empty_email)
                )
                errorLayout.isErrorEnabled = true
                FieldValidationResult.Invalid("Empty email", errorLayout)
            }
            !value.isEmail() -> {
                errorLayout.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.login_invalid_email)
                )
                errorLayout.isErrorEnabled = true
                FieldValidationResult.Invalid("Invalid email", errorLayout)
            }
            else -> {
                errorLayout.error = null
                errorLayout.isErrorEnabled = false
                FieldValidationResult.Valid
            }
        }
    }

    /**
     * Exact string equality, so it is case-sensitive and untrimmed. Two empty fields compare
     * equal.
     */
    private fun passwordsMatch(): Boolean {
        val password = getText(binding.passwordField)
        val confirmPassword = getText(binding.confirmPasswordField)
        return password == confirmPassword
    }

    /**
     * Only email mode requires a phone number. There the picker must report a full valid number
     * for the phone field linked in setupCountryCodePicker. Phone mode always passes and clears
     * the error.
     */
    internal fun validatePhone(): FieldValidationResult {
        val isEmailRegistration = registerPresenter.isEmailAddress(email)
        return if (isEmailRegistration && !binding.countryCodePicker.isValidFullNumber) {
            binding.phoneFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                this,
                getString(R.string.error_invalid_phone_number)
            )
            binding.phoneFieldContainer.isErrorEnabled = true
            FieldValidationResult.Invalid("Invalid phone number", binding.phoneFieldContainer)
        } else {
            binding.phoneFieldContainer.error = null
            binding.phoneFieldContainer.isErrorEnabled = false
            FieldValidationResult.Valid
        }
    }

    /**
     * Phone mode returns Valid early and leaves the container's error as it was.
     */
    internal fun validatePassword(): FieldValidationResult {
        val isEmailRegistration = registerPresenter.isEmailAddress(email)
        if (!isEmailRegistration) {
            return FieldValidationResult.Valid
        }

        val value = getText(binding.passwordField)
        return when {
            value.isBlank() -> {
                binding.passwordFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.login_empty_password)
                )
                binding.passwordFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Empty password", binding.passwordFieldContainer)
            }
            !value.isStrongPassword() -> {
                binding.passwordFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.login_invalid_password)
                )
                binding.passwordFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Invalid password", binding.passwordFieldContainer)
            }
            else -> {
                binding.passwordFieldContainer.error = null
                binding.passwordFieldContainer.isErrorEnabled = false
                FieldValidationResult.Valid
            }
        }
    }

    /**
     * Applies the same blank and strength checks as the password itself; whether the two fields
     * are equal is judged separately by validateConfirmPasswordMatch.
     */
    internal fun validateConfirmPassword(): FieldValidationResult {
        val isEmailRegistration = registerPresenter.isEmailAddress(email)
        if (!isEmailRegistration) {
            return FieldValidationResult.Valid
        }

        val value = getText(binding.confirmPasswordField)
        return when {
            value.isBlank() -> {
                binding.confirmPasswordFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.login_empty_password)
                )
                binding.confirmPasswordFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Empty confirmation password", binding.confirmPasswordFieldContainer)
            }
            !value.isStrongPassword() -> {
                binding.confirmPasswordFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.login_invalid_password)
                )
                binding.confirmPasswordFieldContainer.isErrorEnabled = true
                FieldValidationResult.Invalid("Invalid confirmation password", binding.confirmPasswordFieldContainer)
            }
            else -> {
                binding.confirmPasswordFieldContainer.error = null
                binding.confirmPasswordFieldContainer.isErrorEnabled = false
                FieldValidationResult.Valid
            }
        }
    }

    /**
     * The result depends only on passwordsMatch; the two flags only decide whether the mismatch
     * message is painted. Equal passwords clear the confirm container's error and return Valid.
     */
    private fun validateConfirmPasswordMatch(
        validPassword: Boolean,
        validConfirmPassword: Boolean
    ): FieldValidationResult {
        if (!passwordsMatch()) {
            // The mismatch message is shown only once both fields are valid on their own
            if (validPassword && validConfirmPassword) {
                binding.confirmPasswordFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(
                    this,
                    getString(R.string.register_confirm_password_error)
                )
                binding.confirmPasswordFieldContainer.isErrorEnabled = true
            }
            return FieldValidationResult.Invalid("Different password", binding.confirmPasswordFieldContainer)
        }
        binding.confirmPasswordFieldContainer.error = null
        binding.confirmPasswordFieldContainer.isErrorEnabled = false
        return FieldValidationResult.Valid
    }

    /**
     * Runs every validator rather than stopping at the first failure, so all errors appear at
     * once. The match check comes after both password checks and receives their results. The list
     * order decides which field scrollToFirstInvalid targets.
     */
    private fun collectAllValidations(): List<FieldValidationResult> {
        val nameResult = validateName()
        val storeNameResult = validateStoreName()
        val phoneResult = validatePhone()
        val emailResult = validateEmail()
        val passwordResult = validatePassword()
        val confirmPasswordResult = validateConfirmPassword()
        return listOf(
            nameResult,
            storeNameResult,
            phoneResult,
            emailResult,
            passwordResult,
            confirmPasswordResult,
            validateConfirmPasswordMatch(
                passwordResult is FieldValidationResult.Valid,
                confirmPasswordResult is FieldValidationResult.Valid
            ),
            validateBusinessCategory(),
            validateOtherCategory()
        )
    }

    /**
     * Any single Invalid makes this false; an empty list counts as all valid.
     */
    private fun allValid(validationResults: List<FieldValidationResult>): Boolean {
        return validationResults.firstOrNull { result ->
            result is FieldValidationResult.Invalid
        } == null
    }

    private fun showEmailError(message: String) {
        // Always targets checkedFieldContainer, whatever the mode, because the server's email
        // errors refer to the launch value shown there.
        binding.checkedFieldContainer.error = SpanTextHelper.styleMessageDefaultFont(this, message)
        binding.checkedFieldContainer.isErrorEnabled = true
    }

    /**
     * Ignores the bundle; the mode comes only from the email extra.
     */
    private fun isRegisteringWithEmail(savedInstanceState: Bundle?): Boolean {
        return registerPresenter.isEmailAddress(email)
    }

    /**
     * Email mode shows phone entry and both password fields, and hides the emailField container
     * because the address is already in checkedField. Phone mode does the reverse for the email
     * field and hides the phone and password inputs. These visibilities are what
     * buildFieldsValidation reads for the initial validity.
     */
    private fun updateFormForMode(registerUsingEmail: Boolean) {
        if (registerUsingEmail) {
            binding.phoneEditContainer.show()
            binding.emailFieldContainer.hide()
            binding.passwordFieldContainer.show()
            binding.confirmPasswordFieldContainer.show()
            binding.passwordInfo.show()
            binding.emailInfo.hide()
            // Built with no click handlers, so this text carries no tappable spans.
            binding.passwordInfo.text = SpanTextHelper.buildAnnotatedText(
                this,
                R.string.txt_register_phone_terms,
                null
            )
            binding.infoText.text = getText(R.string.register_email_info)
        } else {
            binding.emailFieldContainer.show()
            binding.phoneEditContainer.hide()
            binding.passwordFieldContainer.hide()
            binding.confirmPasswordFieldContainer.hide()
            binding.passwordInfo.hide()
            binding.emailInfo.show()
            binding.infoText.text = getText(R.string.register_phone_info)
        }
    }

    /**
     * Sets checkedField's hint for the mode and returns the matching extra. It returns an empty
     * string when that extra is absent, which bindFieldHint then filters out.
     */
    private fun resolveFieldHint(savedInstanceState: Bundle?): String {
        var fieldType = ""
        if (registerPresenter.isEmailAddress(email)) {
            binding.checkedField.hint = getString(R.string.txt_register_email)
            email?.let { emailField ->
                fieldType = emailField
            }
        } else {
            binding.checkedField.hint = getString(R.string.txt_phone_number)
            phone?.let { phoneField ->
                fieldType = phoneField
            }
        }

        return fieldType
    }

    /**
     * Disables the field so the launch value cannot be edited, and adds the tinted check icon at
     * the end. The helper text below comes from the interactor.
     */
    private fun prefillCheckedField(fieldType: String) {
        binding.checkedField.setText(fieldType)
        binding.checkedField.isEnabled = false
        binding.checkedField.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null)
        binding.hintText.text = registerPresenter.getRegisterInfoText(this, email)
    }

    private fun isNotBlank(fieldType: String): Boolean {
        return !fieldType.isBlank()
    }

    /**
     * Computed on each read. It loads the icon and applies the success colour with SRC_IN, which
     * keeps the icon's shape but replaces its colours. It is null if the drawable cannot be
     * loaded.
     */
    private val checkedDrawable: Drawable?
        get() {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_form_check)
            val tintColor = ContextCompat.getColor(this, R.color.text_color_success)
            drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                tintColor,
                BlendModeCompat.SRC_IN
            )
            return drawable
        }

    private fun setupCountryCodePicker(savedInstanceState: Bundle?) {
        SpanTextHelper.applyCcpTypeface(this, binding.countryCodePicker)
        // Linking the phone field lets the picker's isValidFullNumber and number handling work on
        // what the user types there.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneField)
    }

    private fun setBusinessCategories(categories: List<String>) {
        val adapter = CategoryAdapter(
            this,
            R.layout.template_category_item,
            categories
        )
        // Hint mode is switched on before the adapter is attached to the spinner.
        adapter.setHintEnabled(true)
        binding.businessCategorySpinner.adapter = adapter
    }

    /**
     * Merges three sources into one flag stream: debounced edits of the other-category text, a
     * seed from container visibility so combineLatest can start, and debounced spinner selections.
     * Each spinner selection also shows or hides the other-category field before both category
     * checks run again.
     */
    private fun validateBusinessCategoryObservable(): Observable<Boolean> {
        val otherCategoryValidation = observeFieldValidity(
            binding.otherCategoryField,
            !binding.otherCategoryFieldContainer.isVisible,
            {
                businessCategoryValidationAction()
            }
        )
        val selectionClicks = Observable.just(
            !binding.businessCategoriesContainer.isVisible
        )
        val otherCategoryClicks = RxAdapterView.itemSelections(binding.businessCategorySpinner)
            .skip(2)
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { position ->
                onCategorySelected(position)
            }
            .map { position ->
                areBusinessFieldsValid(position)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))

        return Observable.merge(
            otherCategoryValidation,
            Observable.merge(selectionClicks, otherCategoryClicks)
        )
    }

    /**
     * The position is unused; both checks read the spinner's current selection directly.
     */
    private fun areBusinessFieldsValid(position: Int): Boolean {
        return validateBusinessCategory() is FieldValidationResult.Valid &&
            validateOtherCategory() is FieldValidationResult.Valid
    }

    // Emits the initial validity first, then re-runs the check after each debounced text change
    private fun observeFieldValidity(
        view: TextView,
        initialValidity: Boolean,
        action: () -> Boolean
    ): Observable<Boolean> {
        // skipInitialValue drops the event afterTextChangeEvents emits on subscribe, so the seed
        // is the only starting value. observeOn(main) is needed because debounce delivers off the
        // main thread and action writes error text to views.
        return Observable.merge(
            Observable.just(
                initialValidity
            ),
            RxTextView.afterTextChangeEvents(view)
                .skipInitialValue()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { _ ->
                    action()
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
        )
    }

    /**
     * These wrappers turn a validator's result into the Boolean the live streams expect. Each
     * still paints its error text as a side effect, so typing shows errors once the debounce
     * settles.
     */
    private fun nameValidationAction(): Boolean {
        return validateName() is FieldValidationResult.Valid
    }

    private fun storeNameValidationAction(): Boolean {
        return validateStoreName() is FieldValidationResult.Valid
    }

    private fun emailValidationAction(): Boolean {
        return validateEmail() is FieldValidationResult.Valid
    }

    private fun phoneValidationAction(): Boolean {
        return validatePhone() is FieldValidationResult.Valid
    }

    private fun passwordValidationAction(): Boolean {
        return validatePassword() is FieldValidationResult.Valid
    }

    private fun confirmPasswordValidationAction(): Boolean {
        return validateConfirmPassword() is FieldValidationResult.Valid
    }

    /**
     * && skips validateOtherCategory when no category is selected, leaving the other field's error
     * as it was.
     */
    private fun businessCategoryValidationAction(): Boolean {
        return validateBusinessCategory() is FieldValidationResult.Valid &&
            validateOtherCategory() is FieldValidationResult.Valid
    }

    private fun logCountryCodeError(error: Throwable) {
        Logger.error(TAG, "error in initCountryCodePicker", error)
    }

    private fun logBusinessCategoryError(error: Throwable) {
        Logger.error(TAG, "Error in initBusinessCategory", error)
    }

    private fun getBusinessCategories(): List<String> {
        // Called from initBusinessCategory's map; the list it returns is what the spinner's
        // adapter shows.
        return registerPresenter.loadBusinessCategories()
    }

    private fun toggleOtherCategoryField(value: List<String>, selectedIndex: Int) {
        // Passes the full item list and the position so the interactor can decide. Hiding the
        // field does not clear its text, and submitRegistration still reads it.
        val showField = registerPresenter.isOtherCategory(value, selectedIndex)
        if (showField) {
            binding.otherCategoryFieldContainer.show()
        } else {
            binding.otherCategoryFieldContainer.hide()
        }
    }

    private fun onCategorySelected(position: Int) {
        // The adapter is null until setBusinessCategories runs, and in that case the item list is
        // empty.
        val items = (binding.businessCategorySpinner.adapter as CategoryAdapter?)?.items.orEmpty()
        toggleOtherCategoryField(items, position)
    }

    /**
     * Logs the cancellation after super has handled back. The close button logs the same event
     * through finishAfterSave.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        registerPresenter.logRegisterCancelled(email, phone)
    }
}
