/*
 * Runs the screen where a user types the one-time code sent to a phone number, using the country
 * code, phone and source passed in the launching intent. Input flows one way: clicks, pin changes
 * and startup push OtpEvent values into eventSubject, the view model turns them into LoginState,
 * and render dispatches each state to a handler. InitialState wires the buttons and pin field,
 * OtpState drives the code request, and LoginFlowState drives verification. Verification ends
 * either with an error snackbar or with LoginUtils routing after login. Every handler touches
 * binding, so onCreate must have assigned it before any state is rendered.
 */
package io.zalvovia.prismtouch.verifyotp.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.freshchat.consumer.sdk.Freshchat
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PinEntryBinding
import app.ui.LoadingDialog
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.SmsReceiver
import io.zalvovia.prismtouch.base.view.PinInputField
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter
import io.zalvovia.prismtouch.login.utils.LoginUtils
import javax.inject.Inject
import app.data.LocalDataRepository
import mvi.MviActivity
import mvi.MviPresenter
import app.verifyotp.VerifyOtpAction
import app.verifyotp.VerifyOtpResult
import app.login.flow2.LoginState
import app.login.flow2.OtpEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ResourceUtils
import app.util.SpanTextHelper
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class VerifyOtpActivity :
    MviActivity<OtpEvent, VerifyOtpAction, VerifyOtpResult, LoginState>() {

    @Inject
    lateinit var loginPresenter: EmailLoginPresenter
    @Inject
    lateinit var localRequestManager: LocalDataRepository

    /**
     * Served to the MVI base through getViewModel, so the base's event and state streams run
     * through this view model.
     */
    private val viewModelLazy: VerifyOtpViewModel by viewModels()

    private lateinit var binding: PinEntryBinding

    /**
     * Missing extras become empty strings, so every event built from these fields gets non-null
     * values.
     */
    private val phoneExtra by lazy { intent.getStringExtra(PARAM_PHONE).orEmpty() }
    private val countryCodeExtra by lazy { intent.getStringExtra(PARAM_COUNTRY_CODE).orEmpty()   }
    private val loginSource by lazy { intent.getStringExtra(PARAM_SOURCE).orEmpty() }

    /**
     * Shown on LoginFlowPendingState and dismissed on every verify failure; it is kept apart from
     * the request dialog below, so each flow closes only its own dialog.
     */
    private val verifyOtpProgressDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.processing), false)
    }

    /**
     * Shown while a code request is idle, and hidden once the code is sent or the request fails.
     */
    private val requestOtpProgressDialog: LoadingDialog by lazy {
        LoadingDialog(this, getString(R.string.login_otp_request_otp), false)
    }

    /**
     * Lazy, so it is built on first use in routeAfterLogin, after injection has filled
     * loginPresenter and localRequestManager.
     */
    private val loginUtils by lazy {
        LoginUtils(
            activity = this,
            loginSource = loginSource,
            loginPresenter = loginPresenter,
            localRequestManager = localRequestManager,
            fastLogin = false,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned only when the themed inflater is non-null, and every later use of
        // binding relies on that assignment.
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            PinEntryBinding.inflate(inflater).also { binding ->
                this.binding = binding
                setContentView(binding.root)
            }
        }

        // InitialEvent is sent before the code request, so that InitialState can set up the views
        // while the request is starting.
        eventSubject.onNext(OtpEvent.InitialEvent(countryCodeExtra, phoneExtra))
        eventSubject.onNext(OtpEvent.RequestOtpInitialEvent(countryCodeExtra, phoneExtra))
    }

    override fun onDestroy() {
        // The retriever is also stopped when an SMS code arrives, so this covers the case where
        // the screen closes before that happens.
        SmsReceiver.stopRetriever()
        super.onDestroy()
    }

    override fun getViewModel(): MviPresenter<OtpEvent, VerifyOtpAction, VerifyOtpResult, LoginState> {
        return viewModelLazy
    }

    // Private Method's
    private fun onResendClicked(view: View) {
        // Bound to backButton, and sends the same country code and phone that the screen was
        // opened with.
        eventSubject.onNext(OtpEvent.ClickBackEvent(countryCodeExtra, phoneExtra))
    }

    private fun onHelpClicked(view: View) {
        eventSubject.onNext(
            OtpEvent.ClickHelpEvent(getString(R.string.support_help_title))
        )
    }

    private fun setupPinInput() {
        binding.pinInput.apply {
            // Every pin the field reports is sent together with the phone details, so the view
            // model gets all it needs to verify from a single event.
            pinChangedListener = object : PinInputField.PinChangedListener {
                override fun onPinChanged(pin: String) {
                    eventSubject.onNext(
                        OtpEvent.InputOtpEvent(
                            otp = pin,
                            countryCode = countryCodeExtra,
                            phoneNumber = phoneExtra
                        )
                    )
                }

                // The field's own resend control requests a new code for the same number.
                override fun onResendClicked() {
                    eventSubject.onNext(
                        OtpEvent.ClickResendOtpEvent(countryCodeExtra, phoneExtra)
                    )
                }
            }

            focusInput()
        }
    }

    /**
     * LoginIdleState closes the screen, while DismissedState deliberately changes nothing.
     */
    override fun render(viewState: LoginState) {
        when(viewState) {
            is LoginState.LoginIdleState -> finish()
            is LoginState.InitialState -> showOtpScreen(viewState)
            is LoginState.OtpState -> handleOtpState(viewState)
            is LoginState.LoginFlowState -> handleVerifyState(viewState)
            is LoginState.OpenHelpState -> showFaq(viewState)
            is LoginState.DismissedState -> {}
        }
    }

    private fun showOtpScreen(viewState: LoginState.InitialState) {
        // EmptyOtpEvent is sent first. The pin field is set up last, so it takes focus only after
        // its listener is attached.
        emitInitialEvent()
        setupResendButton()
        setupHelpButton()
        showPhoneNumber(viewState)
        setupPinInput()
    }

    private fun handleVerifyState(viewState: LoginState.LoginFlowState) {
        when(viewState) {
            is LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowInvalidOtpState -> showVerifyError(
                viewState.message.sanitizeMessage()
            )
            is LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowNetworkErrorState -> showVerifyError(
                getString(R.string.error_network)
            )
            is LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowNoInternetState -> showVerifyError(
                getString(R.string.error_no_internet)
            )
            is LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowRateLimitedState -> showVerifyError(
                viewState.message.sanitizeMessage()
            )
            is LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowUnknownErrorState -> showVerifyError(
                getString(R.string.error_unknown)
            )
            is LoginState.LoginFlowState.LoginFlowPendingState -> verifyOtpProgressDialog.show()
            is LoginState.LoginFlowState.LoginFlowSucceededState -> loginUtils.routeAfterLogin(viewState.loginResponse)
            is LoginState.LoginFlowState.LoginFlowOtpSmsState -> {
                // Once the code has been read from the SMS, the retriever is no longer needed, and
                // the code is written straight into the pin field.
                SmsReceiver.stopRetriever()
                binding.pinInput.setPin(viewState.otp)
            }
            is LoginState.LoginFlowState.LoginFlowIdleState -> {}
        }
    }

    private fun showFaq(viewState: LoginState.OpenHelpState) {
        // Opens the Freshchat FAQ screen with the options carried by the state.
        Freshchat.showFAQs(this,viewState.faqOptions)
    }

    private  fun handleOtpState(viewState: LoginState.OtpState) {
        when(viewState) {
            is LoginState.OtpState.OtpFailureState.OtpNetworkErrorState -> showPinError(getString(R.string.error_network))
            is LoginState.OtpState.OtpFailureState.OtpNoInternetState -> showPinError(getString(R.string.error_no_internet))
            is LoginState.OtpState.OtpFailureState.OtpRateLimitedState -> showPinError(viewState.message.sanitizeMessage())
            is LoginState.OtpState.OtpFailureState.OtpUnknownErrorState -> showPinError(getString(R.string.error_unknown))
            is LoginState.OtpState.OtpIdleState -> {
                // The timer and resend button stay hidden while the request runs, so the user
                // cannot request another code before this one's outcome is known.
                requestOtpProgressDialog.show()
                binding.pinInput.apply {
                    hideTimer()
                    hideResendButton()
                }
            }
            is LoginState.OtpState.OtpSentState -> {
                // Listening for the SMS starts only after the server reports that the code was
                // sent. It stops again in handleVerifyState when the code arrives, or in
                // onDestroy.
                SmsReceiver.startRetriever(this)
                requestOtpProgressDialog.hide()
                binding.pinInput.apply {
                    // The accepted pin length and the countdown come from the sent state. With an
                    // interval of 1000 ms, an otpRequestTimer of 60000 ms runs as 60 one-second ticks.
                    setMaxLength(viewState.otpLength)
                    startTimer(
                        millisecondsFuture = viewState.otpRequestTimer,
                        millisecondsInterval = 1000L,
                    )
                }
            }
        }
    }

    private fun showPinError(message: String) {
        // When a request fails, the resend button is brought back so the user can try again
        // without a timer.
        requestOtpProgressDialog.hide()
        binding.pinInput.showResendButton()
        showSnackbar(message)
    }

    private fun showVerifyError(message: String) {
        // The verify dialog is dismissed and the pin is cleared, so the next attempt starts from
        // an empty field.
        verifyOtpProgressDialog.dismiss()
        binding.pinInput.clearPin()
        showSnackbar(message)
    }

    private fun showSnackbar(message: String) {
        // take(1) completes the subscription after the dialog's first emission.
        ViewUtils.createMessageDialog(this, message)
            .subscribeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe()
    }

    private fun String.sanitizeMessage(): String {
        // A blank server message is replaced by the generic error. For example, "  " shows the
        // error_unknown text, while "Too many attempts" is shown as it is.
        return when (this.isBlank()) {
            true -> getString(R.string.error_unknown)
            else -> this
        }
    }

    // Setup methods
    private fun setupResendButton() {
        binding.backButton.setOnClickListener {
            onResendClicked(it)
        }
    }

    private fun setupHelpButton() {
        binding.actionButton.setOnClickListener {
            onHelpClicked(it)
        }
    }

    private fun emitInitialEvent() {
        eventSubject.onNext(OtpEvent.EmptyOtpEvent)
    }

    private fun showPhoneNumber(viewState: LoginState.InitialState) {
        // The phone number is first placed into the sent-message text. The same number is then
        // styled inside that text with the blue text color.
        val infoPhoneNumber = getString(R.string.login_otp_sent_message, viewState.phoneNumber)
        val digitized = SpanTextHelper.applyBoldColorToText(
            this,
            infoPhoneNumber,
            viewState.phoneNumber,
            ResourceUtils.getColorOrZero(this, R.color.text_blue)
        )
        binding.messageText.text = digitized
    }

    companion object {
        // Intent args
        private const val PARAM_PHONE = "extra.phone"
        private const val PARAM_COUNTRY_CODE = "extra.country.code"
        private const val PARAM_SOURCE = "extra.source"


        /**
         * Builds the launch intent, using the same keys that the lazy extra fields read back.
         */
        fun createIntent(
            context: Context,
            countryCode: String,
            phoneNumber: String,
            source: String
        ): Intent {
            val intent = Intent(context, VerifyOtpActivity::class.java)
            intent.putExtra(PARAM_COUNTRY_CODE, countryCode)
            intent.putExtra(PARAM_PHONE, phoneNumber)
            intent.putExtra(PARAM_SOURCE, source)
            return intent
        }
    }
}
