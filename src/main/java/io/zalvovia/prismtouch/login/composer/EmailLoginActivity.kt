/*
 * Runs an email and password sign-in screen in which each UI behaviour is its own Rx pipeline.
 * Every pipeline starts from the Navi CREATE event, ends at DESTROY and is added to
 * compositeDisposable. A sign-in click is validated, shows a loading state and reads both fields,
 * then calls the presenter on the io scheduler. Failures go to loginUtils and become an empty
 * result that is dropped, while a success goes to loginUtils.loginWithResult. An email extra in
 * the launching intent locks the email field and turns on the submitButton path to
 * ForgotPasswordActivity.
 */
package io.zalvovia.prismtouch.login.composer

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.graphics.BlendModeCompat
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.data.LocalDataRepository
import app.ui.binding.SignInBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter
import io.zalvovia.prismtouch.login.utils.LoginUtils
import javax.inject.Inject
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.SpanTextHelper
import app.util.isEmail

@AndroidEntryPoint
class EmailLoginActivity : BaseActivity() {
  /**
   * Assigned only in bindInitLayout's CREATE handler, and only when createThemedInflater returns
   * non-null.
   */
  private lateinit var binding: SignInBinding
  @Inject
  lateinit var loginPresenter: EmailLoginPresenter
  @Inject
  lateinit var localRequestManager: LocalDataRepository

  /**
   * Lazy so the intent is read on first use rather than at construction; null when the extra is
   * absent.
   */
  private val loginSource by lazy {
    intent.getStringExtra("extra.source")
  }

  /**
   * Null when the extra is absent; bindEmailHint and bindForgotPasswordClicks map null to "" and
   * then filter it out, so with no email the field stays editable and submitButton clicks are
   * never observed.
   */
  private val email by lazy {
    intent.getStringExtra("extra.email")
  }

  /**
   * Built on first use, after Hilt has filled the injected fields in onCreate; building it in a
   * field initializer would read lateinit properties that are not yet set.
   */
  private val loginUtils by lazy {
    LoginUtils(this, loginSource, loginPresenter, localRequestManager, false)
  }

  /**
   * Each pipeline waits for Event.CREATE before touching views. bindInitLayout is registered first
   * because it assigns binding, which every other handler reads.
   */
  init {
    bindInitLayout()
    bindEmailHint()
    bindLoginButtonClicks()
    bindFaqClicks()
    bindLoginButton()
    bindForgotPasswordClicks()
  }

  /**
   * Logs after the default back handling; email may be null here.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    loginPresenter.logLoginCancelled(email)
  }

  private fun hideLoadingState() {
    binding.progressButton.showContent()
  }

  /**
   * flatMap turns the single CREATE emission into the stream of closeButton clicks, each of which
   * logs the cancellation and finishes the activity.
   */
  private fun bindLoginButtonClicks() {
    com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap {
          com.jakewharton.rxbinding2.view.RxView.clicks(binding.closeButton)
        }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe {
          loginPresenter.logLoginCancelled(email)
          finish()
        }
        .also { compositeDisposable.add(it) }
  }

  private fun bindEmailHint() {
    com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map {
          email ?: ""
        }
        .filter {
          !it.isBlank()
        }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { email ->
          binding.emailInput.setText(email)
          binding.emailInput.isEnabled = false
          binding.emailInput.setCompoundDrawablesWithIntrinsicBounds(null, null, getErrorIcon(), null)
          // Input type and transformation method are set together so the password stays masked and
          // keyboard suggestions stay off.
          binding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
          binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        .also { compositeDisposable.add(it) }
  }

  /**
   * Wired only when the email extra is non-blank; every submitButton click opens
   * ForgotPasswordActivity carrying that same email.
   */
  private fun bindForgotPasswordClicks() {
    com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map {
          email ?: ""
        }
        .filter {
          !it.isBlank()
        }
        .flatMap {
          com.jakewharton.rxbinding2.view.RxView.clicks(binding.submitButton)
        }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe {
          val intent = Intent(this, ForgotPasswordActivity::class.java).apply {
            putExtra("extra.email", email)
          }
          startActivity(intent)
        }
        .also { compositeDisposable.add(it) }
  }

  /**
   * clearButton clicks open the FAQ screen.
   */
  private fun bindFaqClicks() {
    com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap {
          com.jakewharton.rxbinding2.view.RxView.clicks(binding.clearButton)
        }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe {
          showFaq()
        }
        .also { compositeDisposable.add(it) }
  }

  /**
   * An exception from inflation or from setupTermsAndPrivacyText reaches the error callback, which
   * logs it and ends this subscription.
   */
  private fun bindInitLayout() {
    com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe({
          ViewUtils.createThemedInflater(this)?.let {
            binding = SignInBinding.inflate(it)
            setContentView(binding.root)
          }

          setupTermsAndPrivacyText()
        }, {
          Logger.error(TAG, "Error ini initLayout", it)
        })
        .also { compositeDisposable.add(it) }
  }

  private fun bindLoginButton() {
    com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnNext {
          // Enabled once per Event.CREATE, before any click is awaited.
          binding.progressButton.setEnabledState(true)
        }
        .flatMap {
          com.jakewharton.rxbinding2.view.RxView.clicks(binding.progressButton)
        }
        .filter {
          validateForm()
        }
        .doOnNext {
          showLoginLoading()
        }
        .map {
          binding.emailInput.getTextOrEmpty() to binding.passwordInput.getTextOrEmpty()
        }
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap { credentials ->
          loginPresenter.emailLoginObservable(credentials.first, credentials.second)
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .onErrorResumeNext { ex: Throwable ->
                hideLoadingState()
                loginUtils.handleLoginError(ex, email)
                io.reactivex.Observable.just(LoginResponse.empty to "")
              }
        }
        .filter { result -> result.first.isNotEmpty() }
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe({
          hideLoadingState()
          loginUtils.loginWithResult(it)
        }, {
          hideLoadingState()
          loginUtils.handleLoginError(it, email)
        }, {
          Logger.debug(TAG, "onComplete in initLoginButton")
        })
        .also { compositeDisposable.add(it) }
  }

  /**
   * Both spans are given to buildAnnotatedText in order, terms then privacy; LinkMovementMethod is
   * what makes their onClick fire on touch.
   */
  private fun setupTermsAndPrivacyText() {
    val termsClickSpan =
      object : ClickableSpan() {
        override fun onClick(widget: View) {
          openTermsAndConditions()
        }

        // Drawn without underline, in the light blue colour.
        override fun updateDrawState(drawState: TextPaint) {
          drawState.isUnderlineText = false
          drawState.color = androidx.core.content.ContextCompat.getColor(this@EmailLoginActivity, R.color.core_light_blue)
        }
      }
    val privacyClickSpan =
      object : ClickableSpan() {
        override fun onClick(widget: View) {
          openPrivacyPolicy()
        }

        override fun updateDrawState(drawState: TextPaint) {
          drawState.isUnderlineText = false
          drawState.color = androidx.core.content.ContextCompat.getColor(this@EmailLoginActivity, R.color.core_light_blue)
        }
      }

    val termsAndConditionsText =
      SpanTextHelper.buildAnnotatedText(this, R.string.log_in_terms, listOf(termsClickSpan, privacyClickSpan))

    binding.subtitleText.apply {
      text = termsAndConditionsText
      movementMethod = LinkMovementMethod.getInstance()
    }
  }

  /**
   * Shows only articles tagged "login", titled by support_login_faq, as a list rather than a grid,
   * with contact-us in the app bar.
   */
  private fun showFaq() {
    val faqOptions = FaqOptions()
        .showFaqCategoriesAsGrid(false)
        .showContactUsOnAppBar(true)
        .filterByTags(listOf("login"), getString(R.string.support_login_faq), FaqOptions.FilterType.ARTICLE)
    Freshchat.showFAQs(this, faqOptions)
  }

  private fun showLoginLoading() {
    binding.progressButton.showLoading()
  }

  /**
   * WebviewActivity receives its title and page address through the "url_title" and "url" extras.
   */
  private fun openPrivacyPolicy() {
    val intent = Intent(this, WebviewActivity::class.java).apply {
      putExtra("url_title", getString(R.string.privacy))
      putExtra("url", "https://app.example/privacy-mobile")
    }
    startActivity(intent)
  }

  private fun openTermsAndConditions() {
    val intent = Intent(this, WebviewActivity::class.java).apply {
      putExtra("url_title", getString(R.string.terms_and_conditions))
      putExtra("url", "https://app.example/tnc-mobile")
    }
    startActivity(intent)
  }

  /**
   * The checks run in order: blank text gives the empty-email error, then text rejected by isEmail
   * gives the invalid-email error; otherwise any previous error is cleared.
   */
  private fun validateEmail(): Boolean {
    val email = binding.emailInput.getTextOrEmpty()
    if (email.isBlank()) {
      binding.emailLayout.error = SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.login_empty_email))
      binding.emailLayout.isErrorEnabled = true
      return false
    }

    if (!email.isEmail()) {
      binding.emailLayout.error = SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.login_invalid_email))
      binding.emailLayout.isErrorEnabled = true
      return false
    }

    binding.emailLayout.error = null
    binding.emailLayout.isErrorEnabled = false

    return true
  }

  /**
   * Both validators run before combining so both fields show their errors at once; writing
   * validateEmail() && validatePassword() would skip the password check whenever the email fails.
   */
  private fun validateForm(): Boolean {
    val isEmailValid = validateEmail()
    val isPasswordValid = validatePassword()
    return isEmailValid && isPasswordValid
  }

  /**
   * Only blankness is checked, so " " counts as missing while any other text passes.
   */
  private fun validatePassword(): Boolean {
    if (binding.passwordInput.getTextOrEmpty().isBlank()) {
      binding.passwordLayout.error = SpanTextHelper.styleMessageDefaultFont(this, getString(R.string.login_empty_password))
      binding.passwordLayout.isErrorEnabled = true
      return false
    }

    binding.passwordLayout.error = null
    binding.passwordLayout.isErrorEnabled = false
    return true
  }

  /**
   * SRC_IN keeps the drawable's shape but paints it in the brand colour; returns null when the
   * drawable cannot be loaded, which leaves the email field without an end icon.
   */
  private fun getErrorIcon(): Drawable? {
    val drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_forgot_password)
    val color = androidx.core.content.ContextCompat.getColor(this, R.color.brand_500_2021)

    drawable?.colorFilter = androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
        color,
        BlendModeCompat.SRC_IN
    )

    return drawable
  }

  companion object {
    private val TAG: String = EmailLoginActivity::class.java.simpleName
  }
}
