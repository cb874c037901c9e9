/*
 * Runs the first account screen: the user enters an email or phone number, the code validates it,
 * asks AccountCheckInteractor which flow applies, and opens the matching screen. Each behavior is
 * an Rx chain wired in the init block that starts on the navi CREATE event, stops on DESTROY, and
 * is held in compositeDisposable. initLayout subscribes first, and the later CREATE chains read
 * binding, which setupLayout assigns. Fast login runs beside the manual path: confirmed stored
 * credentials, or ones returned from a resolution screen, log in through EmailLoginPresenter and
 * LoginUtils. showProgress and hideProgress lock and unlock the form around each network call, and
 * failures end in a message dialog.
 */
package io.zalvovia.prismtouch.login.composer

import login.adapters.EmailSuggestionAdapter
import login.adapters.IntroPagerAdapter
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.login.flow.AccountCheckInteractor
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.tabs.TabLayoutMediator
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.data.LocalDataRepository
import app.ui.binding.PhoneInputBinding
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.base.view.setAutoScroll
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnauthorizedError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.login.model.IntroContent
import io.zalvovia.prismtouch.login.model.LoggedInAccount
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter
import io.zalvovia.prismtouch.login.utils.LoginUtils
import io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpActivity
import org.json.JSONException
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.SpanTextHelper
import com.jakewharton.rxbinding2.widget.RxAutoCompleteTextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import javax.inject.Inject

/**
 * Orchestrates email/phone entry, fast login detection, suggestions, and routing
 * to the appropriate login flow.
 */
@AndroidEntryPoint
class CheckAccountActivity : BaseActivity() {

    /**
     * Injected by Hilt; its only use here is as a constructor argument for loginUtils.
     */
    @Inject
    lateinit var localRequestManager: LocalDataRepository

    /**
     * Supplies validation, account normalization, the account check, the stored-credential stream,
     * the saved-account list and all logging for this screen.
     */
    @Inject
    lateinit var checkAccountPresenter: AccountCheckInteractor

    /**
     * Performs the email and password login for fast login; the same instance is also handed to
     * LoginUtils.
     */
    @Inject
    lateinit var loginPresenter: EmailLoginPresenter

    /**
     * Assigned in setupLayout on CREATE; reading it before that throws
     * UninitializedPropertyAccessException, so every view access sits inside a CREATE-driven
     * chain.
     */
    private lateinit var binding: PhoneInputBinding

    /**
     * Main-looper handler that drives the intro pager auto scroll; lazy, so it is created on the
     * first showIntro.
     */
    private val autoScrollHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Read from the launching intent's "extra.source"; null when absent. It is forwarded to
     * LoginUtils and to most next screens.
     */
    private val loginSource: String? by lazy {
        intent.getStringExtra("extra.source")
    }

    /**
     * Lazy because the intent and the injected fields are not ready when the activity is
     * constructed; the first use comes after injection.
     */
    private val loginUtils: LoginUtils by lazy {
        LoginUtils(this, loginSource, loginPresenter, localRequestManager, true)
    }

    // Placeholder credential meaning "no credential"; it is filtered out before any login
    private val emptyCredential: Credential by lazy {
        // The filter in requestFastLoginObservable compares ids against this same literal
        // "empty_credential", so the two must change together.
        Credential.Builder("empty_credential")
            .build()
    }

    /**
     * Runs at construction, before onCreate; each init method only subscribes to navi events, so
     * no view is touched yet. Keep initLayout first so binding exists when the later CREATE
     * subscribers run.
     */
    init {
        initLayout()
        initCountryCodePicker()
        initAccountField()
        initIntro()
        initAccountSuggestions()
        initAccountCheck()
        initUpdate()
        initFastLogin()
    }

    /**
     * Inflates and shows the layout once on CREATE; errors are only logged.
     */
    private fun initLayout() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { setupLayout(it) },
                { logLayoutError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * The Bundle is unused. Builds binding with a themed inflater, makes it the content view, logs
     * that the welcome screen opened, then fills countryLabel with annotated formatted text.
     */
    private fun setupLayout(it: Bundle) {
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = PhoneInputBinding.inflate(inflater)
            setContentView(binding.root)
        }
        checkAccountPresenter.logWelcomeOpened()

        binding.countryLabel.text = SpanTextHelper.formatAnnotatedText(
            this,
            io.zalvovia.prismtouch.R.string.message_account_check_prism_id_desc
        )
    }

    private fun logLayoutError(it: Throwable) {
        Logger.error(TAG, "Error in initLayout", it)
    }

    /**
     * Styles and links the country picker on CREATE, after binding exists.
     */
    private fun initCountryCodePicker() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { setupCountryCodePicker(it) },
                { logCountryCodePickerError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun setupCountryCodePicker(it: Bundle) {
        SpanTextHelper.applyCcpTypeface(this, binding.countryPicker)
        // Linking the input lets the picker read the typed number; openRegisterPhone relies on
        // this through fullNumberWithPlus.
        binding.countryPicker.registerCarrierNumberEditText(binding.phoneInput)
    }

    private fun logCountryCodePickerError(it: Throwable) {
        Logger.error(TAG, "error in initCountryCodePicker", it)
    }

    /**
     * Feeds one login pipeline from two sources: credentials offered and confirmed after CREATE,
     * and credentials returned through ACTIVITY_RESULT after a resolution screen. A credential
     * picked on that screen therefore logs in exactly like one confirmed in the dialog.
     */
    private fun initFastLogin() {
        val storedCredentials = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .flatMap { requestFastLogin(it) }
        requestFastLoginObservable(storedCredentials)
        val resolvedCredentials = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
            .map { extractCredentialResult(it) }
        requestFastLoginObservable(resolvedCredentials)
    }

    /**
     * Observable for handling fast login
     */
    private fun requestFastLogin(it: Bundle): io.reactivex.Observable<Credential> {
        // Each credential from observeCredentials opens a confirmation dialog; only a confirmed
        // one passes. Any error becomes emptyCredential through resolveCredentialError, which the
        // login pipeline later drops.
        return checkAccountPresenter.observeCredentials()
            .flatMap { showFastLoginDialog(it) }
            .filter ({ isConfirmed(it) })
            .map ({ getCredential(it) })
            .onErrorResumeNext(::resolveCredentialError)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
    }

    /**
     * Pairs the credential with the user's Boolean answer so the following filter and map keep
     * both.
     */
    private fun showFastLoginDialog(cred: Credential) = ViewUtils.createCustomConfirmation(
        this,
        getString(io.zalvovia.prismtouch.R.string.fast_login_option_title),
        getString(io.zalvovia.prismtouch.R.string.message_fast_login, cred.id),
        getString(io.zalvovia.prismtouch.R.string.yes),
        getString(io.zalvovia.prismtouch.R.string.fast_login_negative_button)
    ).map ({ Pair(cred, it) })

    private fun isConfirmed(it: Pair<Credential, Boolean>) = it.second

    private fun getCredential(it: Pair<Credential, Boolean>) = it.first

    /**
     * On a resolvable error with RESOLUTION_REQUIRED, it opens the resolution screen with request
     * code 70, whose result returns through extractCredentialResult. Whatever the error, it emits
     * emptyCredential, so the error never reaches the subscriber and the inner stream completes.
     */
    private fun resolveCredentialError(it: Throwable): io.reactivex.Observable<Credential> {
        if (it is ResolvableApiException && it.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // Need to start resolution for result
                it.startResolutionForResult(this, 70)
            } catch (sentException: IntentSender.SendIntentException) {

            }
        }
        return io.reactivex.Observable.just(emptyCredential)
    }

    /**
     * Only request code 70 with RESULT_OK and a Credential extra yields a real credential. Every
     * other result maps to emptyCredential and is filtered out. Example: code 70 with
     * RESULT_CANCELED gives emptyCredential, so no login starts.
     */
    private fun extractCredentialResult(it: com.trello.navi2.model.ActivityResult): Credential {
        return if (it.requestCode() == 70 && it.resultCode() == Activity.RESULT_OK) {
            it.data()?.getParcelableExtra<Credential>(Credential.EXTRA_KEY) ?: emptyCredential
        } else {
            emptyCredential
        }
    }

    /**
     * Logs in with every real credential that the given stream emits
     */
    private fun requestFastLoginObservable(observable: io.reactivex.Observable<Credential>) {
        // Drops blank ids and the placeholder id before any UI change or network call.
        observable.filter {
            val id = it.id
            id.isBlank().not()
                    && it.id != "empty_credential"
        }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // Puts the account id into the input and locks the form on the main thread before
                // the login switches to io.
                binding.phoneInput.setText(it.id)
                showProgress()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { credential ->
                val id = credential.id
                // Errors are caught per credential inside flatMap, so one failed login does not
                // end the outer stream. The error path hides progress, lets LoginUtils report it,
                // and emits LoginResponse.empty paired with an empty string, which the isNotEmpty
                // filter below then discards.
                return@flatMap loginPresenter.emailLoginObservable(
                    id,
                    credential.password.orEmpty(),
                    credential
                ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        hideProgress()
                        loginUtils.handleLoginError(error, credential.id)
                        return@onErrorResumeNext io.reactivex.Observable.just(
                            Pair(
                                LoginResponse.empty, ""
                            )
                        )
                    }
            }
            .filter({ it.first.isNotEmpty() })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    // Unlocks the form, then lets LoginUtils finish the login with the response
                    // pair.
                    hideProgress()
                    loginUtils.loginWithResult(it)
                },
                {
                    // An error reaching this point ends the fast-login stream for good; it is
                    // reported with an empty account string.
                    hideProgress()
                    loginUtils.handleLoginError(it, "")
                },
                {
                    Logger.debug(TAG, "onComplete in initFastLogin")
                }
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Builds the intro slides on CREATE and hands them to the pager on the main thread.
     */
    private fun initIntro() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map({ introContents })
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { showIntro(it) },
                { logIntroError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * offscreenPageLimit equal to the list size keeps all slides alive. The mediator's empty
     * configuration block only links indicator tabs to pages and gives them no text.
     */
    private fun showIntro(it: List<IntroContent>) {
        binding.viewPager.adapter = IntroPagerAdapter(this, it)
        binding.viewPager.setAutoScroll(PROMOTION_REFRESH_TIME, autoScrollHandler)
        binding.viewPager.offscreenPageLimit = it.size
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { _, _ -> }.attach()
    }

    private fun logIntroError(it: Throwable) {
        Logger.error(TAG, "Error in initIntro", it)
    }

    private fun initAccountCheck() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext({ setupAccountSubmit(it) })
            .flatMap({ submitButtonClicks(it) })
            .map({ getLowerCaseAccount(it) })
            .filter({ isAccountValid(it) })
            .doOnNext({ onAccountChanged(it) })
            .map({ normalizeAccount(it) })
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap({ checkAccountStatus(it) })
            .filter({ isKnownStatus(it) })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { handleAccountStatus(it) },
                { handleError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun setupAccountSubmit(it: Bundle?) {
        // Enables the submit button on CREATE, before its clicks are observed.
        binding.submitButton.setEnabledState(true)
    }

    private fun submitButtonClicks(it: Bundle?) = com.jakewharton.rxbinding2.view.RxView.clicks(binding.submitButton)

    /**
     * Ignores the click payload and reads the current text instead; lowercasing leaves phone
     * digits unchanged.
     */
    private fun getLowerCaseAccount(it: Any?) = binding.phoneInput.getTextOrEmpty().lowercase()

    private fun isAccountValid(it: String) = validateAccount(it)

    /**
     * Runs only after validation passes, so invalid input never leaves the form locked.
     */
    private fun onAccountChanged(it: String) {
        showProgress()
    }

    /**
     * The interactor's result, built from the lowercased text and the picker state, is the string
     * passed to checkAccount.
     */
    private fun normalizeAccount(it: String) = checkAccountPresenter.resolveAccount(it, binding.countryPicker)

    /**
     * Errors become "unknown" inside this per-click stream, so the click chain survives and the
     * next click can retry.
     */
    private fun checkAccountStatus(it: String): io.reactivex.Observable<String> {
        return checkAccountPresenter.checkAccount(it)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .onErrorResumeNext(::handleCheckError)
    }

    /**
     * Shows the error dialog and unlocks the form, then returns the "unknown" sentinel that
     * isKnownStatus drops.
     */
    private fun handleCheckError(it: Throwable): io.reactivex.Observable<String> {
        handleError(it)
        return io.reactivex.Observable.just("unknown")
    }

    private fun isKnownStatus(it: String) = it != "unknown"

    /**
     * Processes account status and navigates accordingly
     */
    private fun handleAccountStatus(it: String) {
        // Logs success and unlocks the form before routing. An unmatched status hits the empty
        // else branch and keeps the user on this screen.
        checkAccountPresenter.logCheckSucceeded(binding.phoneInput.getTextOrEmpty())
        hideProgress()
        return when (it) {
            "forgot_password" -> {
                openForgotPassword()
            }

            "verify_email" -> {
                openEmailVerification()
            }

            "register_email" -> {
                openRegister()
            }

            "register_phone" -> {
                openRegisterPhone()
            }

            "login_email" -> {
                openEmailLogin()
            }

            "login_phone" -> {
                openVerifyOtp()
            }

            else -> {

            }
        }
    }

    /**
     * Handles per-check errors and failures of the outer click stream alike. Every branch logs the
     * exception with the current input and shows one dialog. UnprocessableEntityError prefers the
     * server's errorMessage and falls back to error_unknown when it is null.
     */
    private fun handleError(it: Throwable) {
        Logger.error(TAG, "Error in initCheckAccountButton", it)
        hideProgress()
        val account = binding.phoneInput.getTextOrEmpty()
        return when (it) {
            is UnauthorizedError -> {
                checkAccountPresenter.logCheckException(it, account)
                showError(getString(R.string.login_error_message))
            }

            is NetworkError -> {
                checkAccountPresenter.logCheckException(it, account)
                showError(getString(R.string.error_network))
            }

            is NoInternetError -> {
                checkAccountPresenter.logCheckException(it, account)
                showError(getString(R.string.error_no_internet))
            }

            is UnprocessableEntityError -> {
                checkAccountPresenter.logCheckException(it, account)
                val error = it.errorMessage ?: getString(R.string.error_unknown)
                showError(error)
            }

            else -> {
                checkAccountPresenter.logCheckException(it, account)
                showError(getString(R.string.error_unknown))
            }
        }
    }

    private fun showError(it: String) {
        // The dialog subscription ends when DESTROY is emitted.
        ViewUtils.createMessageDialog(this, it)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    /**
     * Reverses showProgress: restores the button content and re-enables the input and the picker.
     */
    private fun hideProgress() {
        binding.submitButton.showContent()
        binding.phoneLayout.isEnabled = true
        binding.countryPicker.setCcpClickable(true)
    }

    private fun showProgress() {
        // Shows the button spinner and blocks input and country changes while a request runs.
        binding.submitButton.showLoading()
        binding.phoneLayout.isEnabled = false
        binding.countryPicker.setCcpClickable(false)
    }

    /**
     * After every text change, checks whether the whole current text is a valid email and shows or
     * hides the country picker to match.
     */
    private fun initAccountField() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap({ accountFieldTextChanges(it) })
            .map({ validateAccountField(it) })
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { updateCountryPickerVisibility(it) },
                { logAccountFieldError(it) }
            )
            .let {
                compositeDisposable.add(it)
            }
    }

    private fun accountFieldTextChanges(it: Bundle?) = RxTextView.afterTextChangeEvents(binding.phoneInput)

    /**
     * Ignores the event and rechecks the full current text with the interactor.
     */
    private fun validateAccountField(it: TextViewAfterTextChangeEvent) = checkAccountPresenter.isValidEmail(
        binding.phoneInput.getTextOrEmpty()
    )

    private fun updateCountryPickerVisibility(it: Boolean) {
        // An email needs no country code, so the picker leaves the layout; a phone number shows it.
        if (it) {
            binding.countryPicker.makeGone()
        } else {
            binding.countryPicker.makeVisible()
        }
    }

    private fun logAccountFieldError(it: Throwable) {
        Logger.error(TAG, "error in initAccountField", it)
    }

    /**
     * Two chains: one loads saved accounts on io and sets the suggestion adapter on the main
     * thread; the other reacts to picks from the suggestion list.
     */
    private fun initAccountSuggestions() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map({ loadAccountSuggestions(it) })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { onAccountSuggestions(it) },
                { logAccountSuggestionsError(it) }
            )
            .let {
                compositeDisposable.add(it)
            }

        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap({ accountFieldItemClicks(it) })
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { onSuggestionSelected(it) },
                { logSuggestionError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun accountFieldItemClicks(it: Bundle?) = RxAutoCompleteTextView.itemClickEvents(binding.phoneInput)

    /**
     * Any exception thrown here inside map becomes onError, goes to logAccountSuggestionsError,
     * and leaves the field without suggestions.
     */
    @Throws(NumberParseException::class, JSONException::class)
    private fun loadAccountSuggestions(it: Bundle?) = checkAccountPresenter.loadLoggedInAccounts()

    private fun onAccountSuggestions(it: List<LoggedInAccount>) {
        Logger.debug(TAG, "Next in initAccountSuggestions")
        showAccountSuggestions(it)
    }

    private fun logAccountSuggestionsError(it: Throwable) {
        Logger.error(TAG, "Error in initAccountSuggestions", it)
    }

    private fun onSuggestionSelected(it: com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent) {
        Logger.debug(TAG, "Next in initAccountSuggestions")
        applySuggestion(it)
    }

    private fun logSuggestionError(it: Throwable) {
        Logger.error(TAG, "Error in initAccountSuggestions", it)
    }

    private fun initUpdate() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { runUpdate(it) },
                { logUpdateError(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun runUpdate(it: Bundle?) {
        checkAccountPresenter.observeForceUpdate(this, naviComponent)
    }

    private fun logUpdateError(it: Throwable) {
        Logger.error(TAG, "Error in initUpdate", it)
    }

    private fun showAccountSuggestions(suggestions: List<LoggedInAccount>) {
        val adapter = EmailSuggestionAdapter(
            this,
            io.zalvovia.prismtouch.R.layout.item_suggestion,
            io.zalvovia.prismtouch.R.id.label,
            suggestions
        )
        // The adapter shows saved accounts in the item_suggestion layout, with the text going into
        // its label view.
        binding.phoneInput.setAdapter(adapter)
        // A threshold of 1 opens suggestions after the first typed character.
        binding.phoneInput.threshold = 1
    }

    private fun applySuggestion(it: com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent) {
        // If no adapter is set yet, or the entry is null, nothing changes.
        val adapter = binding.phoneInput.adapter as EmailSuggestionAdapter?
        adapter?.getItem(it.position())?.let { account ->
            if (account.type == "PHONE") {
                // For phone accounts the picker follows the saved country code, falling back to 62
                // when the account has none; email accounts leave the picker unchanged.
                val countryCode = account.countryCode
                binding.countryPicker.setCountryForPhoneCode(countryCode ?: 62)
            }
        }
    }

    /**
     * Two checks, each of which logs, shows an inline error and returns false: blank input, then
     * input the interactor rejects for the current picker. Example: "   " fails the blank check,
     * so no progress is shown and no request is sent.
     */
    private fun validateAccount(account: String): Boolean {
        if (account.isBlank()) {
            checkAccountPresenter.logEmptyAccount(binding.phoneInput.getTextOrEmpty())
            binding.phoneLayout.error =
                SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.check_account_empty_account))
            binding.phoneLayout.isErrorEnabled = true
            return false
        }

        // Both this check and the error text depend on the picker, so the same digits can pass or
        // fail with another country.
        if (checkAccountPresenter.isAccountInputValid(account, binding.countryPicker).not()) {
            checkAccountPresenter.logInvalidAccount(binding.phoneInput.getTextOrEmpty())
            binding.phoneLayout.error = SpanTextHelper.styleMessageDefaultFont(
                this, checkAccountPresenter.getErrorMessage(this, binding.countryPicker)
            )
            binding.phoneLayout.isErrorEnabled = true
            return false
        }

        // Clears any earlier error so a corrected entry shows no stale message.
        binding.phoneLayout.error = null
        binding.phoneLayout.isErrorEnabled = false

        return true
    }

    /**
     * The lowercased email matches the value that was checked.
     */
    private fun openEmailLogin() {
        val intent = Intent(this, EmailLoginActivity::class.java).apply {
            putExtra("extra.source", loginSource)
            putExtra("extra.email", binding.phoneInput.getTextOrEmpty().lowercase())
        }
        startActivity(intent)
    }

    /**
     * Passes the lowercased email and the source to the verification screen.
     */
    private fun openEmailVerification() {
        val intent = Intent(this, EmailVerificationActivity::class.java).apply {
            putExtra("extra.email", binding.phoneInput.getTextOrEmpty().lowercase())
            putExtra("extra.source", loginSource)
        }
        startActivity(intent)
    }

    /**
     * Every text on the forgot-password screen comes in through extras, so this screen chooses its
     * wording.
     */
    private fun openForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivity::class.java).apply {
            putExtra(
                "extra.email", binding.phoneInput.getTextOrEmpty().lowercase()
            )
            putExtra("extra.title", getString(R.string.title_forgot_password))
            putExtra("extra.description", getString(R.string.message_forgot_password))
            putExtra("extra.button.name", getString(R.string.button_forgot_password))
            putExtra("extra.succeed.message", getString(R.string.message_recovery_email_sent))
            putExtra("extra.failed.message", getString(R.string.message_recovery_email_failed))
        }
        startActivity(intent)
    }

    /**
     * Sends the raw input and the picker's code with a leading plus; a null source becomes an
     * empty string.
     */
    private fun openVerifyOtp() {
        val countryCode = binding.countryPicker.getSelectedCountryCodeWithPlus()
        val phone = binding.phoneInput.getTextOrEmpty()

        startActivity(VerifyOtpActivity.createIntent(this, countryCode, phone, loginSource.orEmpty()))
    }

    private fun openRegister() {
        val intent = Intent(this, RegisterActivity::class.java).apply {
            putExtra("extra.email", binding.phoneInput.getTextOrEmpty().lowercase())
            putExtra("extra.source", loginSource)
        }
        startActivity(intent)
    }

    /**
     * Sends the picker's full international number rather than the raw input text.
     */
    private fun openRegisterPhone() {
        val intent = Intent(this, RegisterActivity::class.java).apply {
            putExtra("extra.phone", binding.countryPicker.fullNumberWithPlus)
            putExtra("extra.source", loginSource)
        }
        startActivity(intent)
    }

    /**
     * Builds a new list of five slides on each read; list order is slide order.
     */
    private val introContents: List<IntroContent>
        get() =
            listOf(
                IntroContent(
                    io.zalvovia.prismtouch.R.string.title_intro1,
                    io.zalvovia.prismtouch.R.string.message_intro1,
                    io.zalvovia.prismtouch.R.drawable.illustration_intro_personal
                ),
                IntroContent(
                    io.zalvovia.prismtouch.R.string.title_intro2,
                    io.zalvovia.prismtouch.R.string.message_intro2,
                    io.zalvovia.prismtouch.R.drawable.illustration_intro_teams
                ),
                IntroContent(
                    io.zalvovia.prismtouch.R.string.title_intro3,
                    io.zalvovia.prismtouch.R.string.message_intro3,
                    io.zalvovia.prismtouch.R.drawable.illustration_intro_goals
                ),
                IntroContent(
                    io.zalvovia.prismtouch.R.string.title_intro4,
                    io.zalvovia.prismtouch.R.string.message_intro4,
                    io.zalvovia.prismtouch.R.drawable.illustration_intro_planner
                ),
                IntroContent(
                    io.zalvovia.prismtouch.R.string.title_intro5,
                    io.zalvovia.prismtouch.R.string.message_intro5,
                    io.zalvovia.prismtouch.R.drawable.illustration_intro_moodlog
                )
            )

    companion object {
        // Tag for every Logger call in this activity.
        private val TAG = CheckAccountActivity::class.java.simpleName
        private val PROMOTION_REFRESH_TIME = 5000L // 5 seconds for intro slider
    }
}
