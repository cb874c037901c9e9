/*
 * Shows a screen asking the user to verify their email address, with the address from the intent
 * embedded in a hint. It offers three actions: return to CheckAccountActivity, open
 * EmailLoginActivity, or resend the verification email. Every stream is wired in init, starts on
 * the Navi CREATE event, and ends on DESTROY. Binding is assigned by the first stream, so the
 * later streams can read it. A resend click shows a progress dialog and calls the interactor from
 * the io scheduler. Failures are shown and turned into false, so further clicks keep working, and
 * only true results reach the success handler.
 */
package io.zalvovia.prismtouch.login.composer


import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CoordinatorToolbarBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.login.utils.EmailAlreadyActivatedError
import io.zalvovia.prismtouch.login.utils.EmailNotRegisteredError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.login.flow.ResendVerificationInteractor
import io.zalvovia.prismtouch.base.composer.BaseActivity
import app.ui.LoadingDialog
import app.util.Logger
import app.util.SpanTextHelper

/**
 * Let the user activate the email address of their registered account.
 */
@AndroidEntryPoint
class EmailVerificationActivity : BaseActivity() {

    // Views
    private lateinit var binding: CoordinatorToolbarBinding2
    /**
     * Stays null until the first resend click, then the same dialog is reused for later clicks.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Keep bindLayout first. The other streams read binding once Event.CREATE reaches them, and binding
     * is only assigned inside bindLayout's subscriber through initLayout.
     */
    init {
        bindLayout()
        bindBackButton()
        bindEmailLoginButton()
        // The footer button is enabled only when the email extra is non-blank; otherwise this
        // stream ends at its filter.
        bindResendButton()
    }

    /**
     * These are lazy because intent cannot be read while init runs. They are first read during
     * Event.CREATE handling.
     */
    private val email by lazy { intent.getStringExtra("extra.email") }
    /**
     * Forwarded as "extra.source" to both CheckAccountActivity and EmailLoginActivity.
     */
    private val loginSource by lazy { intent.getStringExtra("extra.source") }

    // Presenters
    @Inject lateinit var verificationPresenter: ResendVerificationInteractor


    /**
     * super.onBackPressed is not called, so back always leads to goToCheckAccount instead of the
     * default finish.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        goToCheckAccount()
    }

    private fun bindLayout() {
        // Disposed with the composite disposable or ended by takeUntil on DESTROY, whichever comes
        // first.
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe({
                        initLayout(it)
                    }, {
                        Logger.error(TAG, "Error in initLayout", it)
                    })
        )
    }

    private fun bindBackButton() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        // flatMap turns the single CREATE emission into the endless click stream,
                        // and it runs after bindLayout's subscriber has already assigned binding
                        // for that same event.
                        RxView.clicks(binding.actionButton)
                    }
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe {
                        goToCheckAccount()
                    }
        )
    }

    private fun bindEmailLoginButton() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        RxView.clicks(binding.progressButton)
                    }
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe {
                        goToEmailLogin()
                    }
        )
    }

    private fun bindResendButton() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // Null or blank email, such as "  ", stops the chain here, so no clicks
                        // are observed and no request can be sent.
                        val result = email != null && !email!!.isBlank()
                        result
                    }
                    .doOnNext {
                        // Enable the button if there is a valid email address.
                        binding.footerButton.isEnabled = true
                    }
                    .flatMap {
                        // Clicks are taken on the main thread, because the observeOn(io) below
                        // comes after this point.
                        RxView.clicks(binding.footerButton)
                    }.doOnNext {
                        // The dialog is shown before the switch to the io scheduler, which must
                        // happen before any view work leaves the main thread.
                        showProgressDialog()
                    }.observeOn(Schedulers.io())
                    .flatMap {
                        // Fire the resend request, handle the network response or error.
                        verificationPresenter.resendVerification(email ?: "")
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext { error: Throwable ->
                                    handleError(error)
                                    // Turning the error into false keeps the outer click stream
                                    // alive, and the filter below drops this value so success is
                                    // not reported.
                                    Observable.just(false)
                                }
                    }
                    .filter {
                        // Only a true response from resendVerification reaches
                        // handleResendSuccess.
                        it
                    }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe({
                        handleResendSuccess()
                    }, {
                        // Reached only for errors outside the inner request, because request
                        // errors are resumed above. After it runs, the stream is terminated.
                        handleError(it)
                    }, {
                        // Normally reached when DESTROY fires and takeUntil completes the stream.
                        Logger.info(TAG, "complete on initResendVerificationButton")
                    })
        )
    }

    /**
     * If the themed inflater is null, no view is set and binding stays unassigned, so
     * showResendHint throws and bindLayout's error callback logs it.
     */
    private fun initLayout(bundle: Bundle?) {
        val inflater = ViewUtils.createThemedInflater(this)
        if (null != inflater) {
            binding = CoordinatorToolbarBinding2.inflate(inflater)
            setContentView(binding.root)
        }
        showResendHint()
    }

    private fun handleResendSuccess() {
        Logger.info(TAG, "succeed on initResendVerificationButton")
        // email may be null here, since the lazy extra is nullable.
        verificationPresenter.logResendSucceeded(email)
        dismissProgressDialog()
        showMessage(getString(R.string.verification_resend_succeed))
    }

    /**
     * Used both by the inner onErrorResumeNext and the outer onError. The dialog is dismissed
     * first, then the first matching error type picks the message.
     */
    private fun handleError(it: Throwable) {
        Logger.error(TAG, "error on initResendVerificationButton", it)
        verificationPresenter.logResendFailed(it, email)
        dismissProgressDialog()
        if (it is NetworkError) {
            showMessage(getString(R.string.error_network))
        } else if (it is NoInternetError) {
            showMessage(getString(R.string.error_no_internet))
        } else if (it is EmailNotRegisteredError) {
            showMessage(getString(R.string.login_email_not_registered_message, email))
        } else if (it is EmailAlreadyActivatedError) {
            // This is the only error case that can navigate: dismissing the dialog opens email
            // login.
            showAlreadyActivated()
        } else {
            showMessage(getString(R.string.verification_error))
        }
    }

    private fun showAlreadyActivated() {
        val message = getString(R.string.verification_email_already_activated, email)
        // Unlike showMessage, this subscription is added to the composite disposable because its
        // callback navigates.
        compositeDisposable.add(
            ViewUtils.createMessageDialog(this, message)
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe {
                        // Go to email login page.
                        goToEmailLogin()
                    }
        )
    }

    /**
     * This subscription is not added to compositeDisposable. Only the takeUntil on Event.DESTROY ends
     * it.
     */
    private fun showMessage(message: String) {
        ViewUtils.createMessageDialog(this, message)
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }

    private fun showProgressDialog() {
        // The dialog is built once, non-cancelable, with the processing text.
        if (null == progressDialog) {
            progressDialog = LoadingDialog(this,
                    getString(R.string.processing),
                    false)
        }
        // Not null after the check above.
        progressDialog!!.show()
    }

    private fun goToCheckAccount() {
        val intent = Intent(this, CheckAccountActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the existing task so the check screen starts fresh;
        // finish also ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("extra.source", loginSource)
        startActivity(intent)
        finish()
    }

    private fun goToEmailLogin() {
        val intent = Intent(this, EmailLoginActivity::class.java)
        intent.putExtra("extra.source", loginSource)
        // The same email is passed on, which may be null if the extra was absent.
        intent.putExtra("extra.email", email)
        startActivity(intent)
        finish()
    }

    private fun showResendHint() {
        // orEmpty turns a null email into an empty string before it is inserted into the hint.
        val hint = SpanTextHelper.formatAnnotatedText(this,
                R.string.login_verify_email_text,
                null,
                email.orEmpty())
        binding.titleText.text = hint
    }

    private fun dismissProgressDialog() {
        // Does nothing if no resend was ever clicked, because the dialog is still null.
        progressDialog?.dismiss()
    }

    companion object {
        private val TAG: String = EmailVerificationActivity::class.java.simpleName
    }
}
