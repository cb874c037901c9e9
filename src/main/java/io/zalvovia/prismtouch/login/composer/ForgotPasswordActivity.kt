/*
 * Lets the user request a password reset for the email passed in the intent. Optional extras can
 * replace the title, description, button text and failure message, and can select the success
 * text. Streams set up in init run from the Navi CREATE event until DESTROY, and bindLayout must
 * come first because it assigns binding. A reset click first asks the interactor whether the email
 * is eligible; if not, a delay message is shown and the screen finishes. Otherwise the button
 * switches to loading and the request is sent. Errors become false after a dialog, while success
 * logs, saves the email, and finishes once the message dialog emits.
 */
package io.zalvovia.prismtouch.login.composer


import android.os.Bundle
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarScreenBinding3
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.login.utils.EmailNotRegisteredError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.login.flow.ResetPasswordInteractor
import io.zalvovia.prismtouch.base.composer.BaseActivity
import app.util.Logger

/**
 * Provide a way for the user to reset its password.
 */
@AndroidEntryPoint
class ForgotPasswordActivity : BaseActivity() {

    // Views
    private lateinit var binding: ToolbarScreenBinding3

    /**
     * bindLayout stays first because the other two streams read binding when CREATE reaches them.
     */
    init {
        bindLayout()
        bindCancelButton()
        bindResetButton()
    }

    // Extras
    private val email by lazy { intent.getStringExtra("extra.email") }
    /**
     * All extras are lazy because intent cannot be read while init runs. They are first read
     * during CREATE handling and may be null.
     */
    private val title by lazy { intent.getStringExtra("extra.title") }
    private val description by lazy { intent.getStringExtra("extra.description") }
    private val buttonName by lazy { intent.getStringExtra("extra.button.name") }
    private val successMessage by lazy { intent.getStringExtra("extra.succeed.message") }
    private val failedMessage by lazy { intent.getStringExtra("extra.failed.message") }

    // Presenters
    @Inject lateinit var forgotPasswordPresenter: ResetPasswordInteractor


    private fun bindLayout() {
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

    private fun bindCancelButton() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Only this activity is finished; no other screen is started.
                    RxView.clicks(binding.backButton)
                }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe {
                        finish()
                    }
        )
    }

    private fun bindResetButton() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // A null or blank email ends the chain, so the button stays in its layout
                    // state and no click is observed.
                    val result = email != null && !email!!.isBlank()
                    result
                }.doOnNext {
                    // Enable the button if there is a valid email address.
                    binding.progressButton.setEnabledState(true)
                }.flatMap {
                    RxView.clicks(binding.progressButton)
                }.filter {
                    // An ineligible email drops the click here; canRequestReset has already shown
                    // a dialog that finishes the screen.
                    canRequestReset()
                }.doOnNext {
                    // Calls showLoading on the button before the request; hideLoading restores the
                    // content state afterwards.
                    stopLoading()
                }.flatMap {
                    // Fire a request to reset password, handle the response or error.
                    forgotPasswordPresenter.requestResetPassword(email ?: "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext { errorThrowable: Throwable ->
                            handleResetError(errorThrowable)
                            // No scheduler switch comes before this flatMap, so
                            // requestResetPassword is called on the main thread. Returning false
                            // keeps further clicks working after an error.
                            Observable.just(false)
                        }
                }.filter {
                    // Only true responses reach handleResetSuccess.
                    it
                }.observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({
                    handleResetSuccess()
                }, {
                    handleResetError(it)
                }, {
                    Logger.info(TAG, "complete in initResetPassword")
                })
        )
    }

    /**
     * The result starts as true and becomes false only when isEmailEligible rejects the email. In
     * that case it also opens a dialog that finishes the activity.
     */
    private fun canRequestReset(): Boolean {
        var result = true
        if (!forgotPasswordPresenter.isEmailEligible(email)) {
            showMessageAndFinish(getString(R.string.forgot_password_delay))
            result = false
        }
        return result
    }

    /**
     * The first matching error type decides the message, and any unmatched error falls through to
     * showFailureMessage.
     */
    private fun handleResetError(it: Throwable) {
        Logger.error(TAG, "error on initResetPasswordButton", it)
        forgotPasswordPresenter.logResetFailed(it, email)
        hideLoading()
        if (it is NetworkError) {
            showMessage(getString(R.string.error_network))
        } else if (it is NoInternetError) {
            showMessage(getString(R.string.error_no_internet))
        } else if (it is EmailNotRegisteredError) {
            showMessage(getString(R.string.forgot_password_email_not_registered_message, email))
        } else {
            showFailureMessage()
        }
    }

    private fun handleResetSuccess() {
        Logger.info(TAG, "success in initResetPassword")
        forgotPasswordPresenter.logResetSucceeded(email)
        // Store the email address successfully issued the rest password request.
        forgotPasswordPresenter.saveEmail(email)
        // The button leaves the loading state before the closing dialog is shown.
        hideLoading()
        // Any non-blank success extra selects add_password_success formatted with the email;
        // otherwise forgot_password_succeed is used.
        if (!successMessage.isNullOrBlank()) {
            showMessageAndFinish(getString(R.string.add_password_success, email))
        } else {
            showMessageAndFinish(getString(R.string.forgot_password_succeed))
        }
    }

    /**
     * If the inflater is null, binding is never assigned, so showTitle throws and bindLayout's
     * error callback logs it.
     */
    private fun initLayout(bundle: Bundle?) {
        val inflater = ViewUtils.createThemedInflater(this)
        if (null != inflater) {
            binding = ToolbarScreenBinding3.inflate(inflater)
            setContentView(binding.root)
        }
        // Each of these three keeps the layout's own text when its extra is null or blank.
        showTitle()
        showEmailHint()
        showButtonText()
    }

    private fun showEmailHint() {
        if (!description.isNullOrBlank()) {
            binding.titleText.text = description
        }
    }

    private fun showButtonText() {
        if (!buttonName.isNullOrBlank()) {
            // A delegated property cannot be smart-cast, so the elvis supplies a non-null String
            // even though the value was checked above.
            binding.progressButton.setButtonText(buttonName ?: "")
        }
    }

    private fun showTitle() {
        if (!title.isNullOrBlank()) {
            binding.subtitleText.text = title
        }
    }

    private fun showFailureMessage() {
        if (!failedMessage.isNullOrBlank()) {
            showMessage(failedMessage ?: "")
        } else {
            showMessage(getString(R.string.forgot_password_error))
        }
    }

    /**
     * This subscription is not added to the composite disposable; only takeUntil on DESTROY ends
     * it.
     */
    private fun showMessage(message: String) {
        ViewUtils.createMessageDialog(this, message)
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }

    /**
     * The activity finishes when the dialog emits, for both the success message and the
     * eligibility delay message.
     */
    private fun showMessageAndFinish(message: String) {
        compositeDisposable.add(
            ViewUtils.createMessageDialog(this, message)
                    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                    .subscribe {
                        finish()
                    }
        )
    }

    private fun stopLoading() {
        binding.progressButton.showLoading()
    }

    /**
     * The custom button text is set again after showContent; showButtonText does nothing when the
     * extra is blank.
     */
    private fun hideLoading() {
        binding.progressButton.showContent()
        showButtonText()
    }

    companion object {
        private val TAG: String = ForgotPasswordActivity::class.java.simpleName
    }
}
