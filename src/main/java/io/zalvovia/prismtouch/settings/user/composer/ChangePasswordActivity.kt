/*
 * Runs a screen for changing the account password, with binding.passwordInput holding the new
 * password and binding.emailInput holding its confirmation. Two Rx chains are subscribed in the
 * constructor and fire on the CREATE lifecycle event. The first inflates the layout, toolbar and
 * masked fields. The second turns submit clicks into validation, then a presenter request on the
 * io scheduler, then a success or error path back on the main thread. Each outcome and each cancel
 * is reported to changePasswordPresenter, and every subscription ends on DESTROY and is added to
 * compositeDisposable.
 */
package io.zalvovia.prismtouch.settings.user.composer

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import app.ui.binding.LoginScreenBinding
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.getTextOrEmpty
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.reactivex.Observable
import javax.inject.Inject
import app.settings.user.ChangePasswordPresenter
import app.util.Logger
import app.util.SpanTextHelper
import app.util.isStrongPassword

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {
    
    @Inject
    lateinit var changePasswordPresenter: ChangePasswordPresenter
    
    private lateinit var binding: LoginScreenBinding
    
    /**
     * Both chains wait for CREATE. subscribeSubmitClicks reads binding inside its CREATE handler,
     * but binding is assigned only in subscribeOnCreate's handler, so that one is subscribed
     * first.
     */
    init {
        subscribeOnCreate()
        subscribeSubmitClicks()
    }
    
    private fun inflateBinding() {
        // binding and the content view are set only when a themed inflater is returned.
        ViewUtils.createThemedInflater(this)?.let { layoutInflater ->
            binding = LoginScreenBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }
    }
    
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleNavigateUp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    override fun onBackPressed() {
        // Whitespace-only input counts as unchanged, so the screen closes without the discard
        // prompt.
        if (hasUnsavedChanges()) {
            confirmDiscardChanges(true)
        } else {
            changePasswordPresenter.onChangePasswordCancelled()
            super.onBackPressed()
        }
    }
    
    /**
     * Returns true when either field has non-blank text. For example, "" and "   " give false,
     * while "" and "a" give true.
     */
    private fun hasUnsavedChanges(): Boolean {
        val password = binding.passwordInput.getTextOrEmpty()
        val confirmPassword = binding.emailInput.getTextOrEmpty()
        return !password.isBlank() || !confirmPassword.isBlank()
    }
    
    /**
     * This mirrors onBackPressed, but it closes with finish() instead of the default back
     * handling.
     */
    private fun handleNavigateUp() {
        if (hasUnsavedChanges()) {
            confirmDiscardChanges(false)
        } else {
            changePasswordPresenter.onChangePasswordCancelled()
            finish()
        }
    }
    
    /**
     * Reports only the throwable's simple class name to the presenter. It also resets the button
     * and clears both fields, so the user must retype after any failure. A NoInternetError shows
     * error_no_internet, and any unmatched type shows change_password_failed.
     */
    private fun showChangeError(throwable: Throwable) {
        Logger.logError(TAG, "error on initChangePasswordButton", throwable)
        changePasswordPresenter.onChangePasswordFailed(throwable::class.java.simpleName)
        hideLoadingAndReset()
        when (throwable) {
            is NetworkError -> showErrorMessage(getString(R.string.error_network))
            is NoInternetError -> showErrorMessage(getString(R.string.error_no_internet))
            else -> showErrorMessage(getString(R.string.change_password_failed))
        }
    }
    
    /**
     * Called only when the request emits true. It clears the fields and closes the screen after a
     * short toast.
     */
    private fun onChangeSucceeded() {
        Logger.logDebug(TAG, "succeed on initChangePasswordButton")
        changePasswordPresenter.onChangePasswordSucceeded()
        hideLoadingAndReset()
        ViewUtils.showShortToast(this, getString(R.string.change_password_succeed))
        finish()
    }
    
    private fun configurePasswordFields() {
        // Both fields get the same masked, no-suggestion text configuration.
        binding.passwordInput.setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )
        binding.passwordInput.setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )
        binding.emailInput.setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )
        binding.emailInput.setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )
    }
    
    private fun showErrorMessage(message: String) {
        // The dialog is tied to DESTROY so it does not outlive the activity. Its result is
        // ignored.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }
    
    private fun stopLoading() {
        // This switches the submit button into its loading state while the request runs.
        // hideLoadingAndReset switches it back.
        binding.submitButton.showLoading()
    }
    
    /**
     * isBackPressed picks how the screen closes once the user agrees to discard: the default back
     * handling or finish(). Any other answer is filtered out, and the screen stays open.
     */
    private fun confirmDiscardChanges(isBackPressed: Boolean) {
        val disposable = ViewUtils.showUnsavedChangesWarning(this)
            .filter { discard -> discard }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    if (isBackPressed) {
                        changePasswordPresenter.onChangePasswordCancelled()
                        super.onBackPressed()
                    } else {
                        changePasswordPresenter.onChangePasswordCancelled()
                        finish()
                    }
                },
                { throwable ->
                    Logger.logError(TAG, "Error in unsaved changes confirmation dialog", throwable)
                },
                {
                    Logger.logDebug(TAG, "Complete in unsaved changes confirmation dialog")
                }
            )
        
        compositeDisposable.add(disposable)
    }
    
    private fun validateConfirmPassword(): Boolean {
        val password = binding.passwordInput.getTextOrEmpty()
        val confirmPassword = binding.emailInput.getTextOrEmpty()
        
        // Compares the exact strings, so trailing spaces make "abc" and "abc " count as a
        // mismatch.
        if (password != confirmPassword) {
            changePasswordPresenter.onChangePasswordFailed("Different password")
            binding.emailLayout.error = SpanTextHelper
                .styleMessageDefaultFont(this, getString(R.string.change_password_confirm_password_error))
            binding.emailLayout.isErrorEnabled = true
            return false
        }
        
        binding.emailLayout.error = null
        binding.emailLayout.isErrorEnabled = false
        return true
    }
    
    private fun validateForm(): Boolean {
        // Short-circuits, so if the password check fails, the confirmation is not checked and its
        // error state is left as it was.
        return validatePassword() && validateConfirmPassword()
    }
    
    private fun validatePassword(): Boolean {
        val password = binding.passwordInput.getTextOrEmpty()
        
        // Blank is checked before strength, so each failure sends its own reason string to the
        // presenter and shows its own message.
        if (password.isBlank()) {
            changePasswordPresenter.onChangePasswordFailed("Empty password")
            binding.passwordLayout.error = SpanTextHelper
                .styleMessageDefaultFont(this, getString(R.string.change_password_empty_password))
            binding.passwordLayout.isErrorEnabled = true
            return false
        } else if (!password.isStrongPassword()) {
            changePasswordPresenter.onChangePasswordFailed("Invalid password")
            binding.passwordLayout.error = SpanTextHelper
                .styleMessageDefaultFont(this, getString(R.string.change_password_invalid_password))
            binding.passwordLayout.isErrorEnabled = true
            return false
        }
        
        // Clears any error left from an earlier failed submit.
        binding.passwordLayout.error = null
        binding.passwordLayout.isErrorEnabled = false
        return true
    }
    
    private fun clearPasswordFields() {
        binding.passwordInput.setText("")
        binding.emailInput.setText("")
    }
    
    private fun hideLoadingAndReset() {
        binding.submitButton.showContent()
        clearPasswordFields()
    }
    
    private fun subscribeOnCreate() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupToolbar()
                configurePasswordFields()
            }
            
        compositeDisposable.add(disposable)
    }
    
    private fun subscribeSubmitClicks() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // The button is enabled only after the layout exists.
                binding.submitButton.setEnabledState(true)
            }
            .flatMap {
                // Each CREATE emission starts listening to clicks. Clicks that fail validateForm
                // are dropped, and no request is made.
                com.jakewharton.rxbinding2.view.RxView.clicks(binding.submitButton)
            }
            .filter {
                validateForm()
            }
            .doOnNext {
                stopLoading()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                // Only the new password text is sent. Inner errors are shown on the main thread
                // and mapped to false, so a failed request does not end the outer click stream and
                // later clicks still submit.
                changePasswordPresenter.changePassword(binding.passwordInput.getTextOrEmpty())
                	.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                	.onErrorResumeNext { throwable: Throwable ->
                        showChangeError(throwable)
                        Observable.just(false)
                    }
            }
            .filter {
                // Drops false results, whether from a presenter result of false or a handled
                // error, so only true reaches onChangeSucceeded.
                it
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onChangeSucceeded()
                },
                { throwable ->
                    showChangeError(throwable)
                },
                {
                    Logger.logDebug(TAG, "complete on initChangePasswordButton")
                }
            )
        
        compositeDisposable.add(disposable)
    }
    
    companion object {
        /**
         * Used as the log tag for every Logger call in this activity.
         */
        private val TAG = ChangePasswordActivity::class.java.simpleName
    }
}
