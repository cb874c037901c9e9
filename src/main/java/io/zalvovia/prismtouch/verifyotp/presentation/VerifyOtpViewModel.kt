/*
 * Runs the one-time-password verification screen as a one-way loop. View events arrive through
 * bind and are pushed into intentEmitter. The pipeline built in init maps each event to an action
 * and hands it to the injected action transformer. It then folds each result into a LoginState and
 * publishes it on viewStateEmitter, which the view reads through viewStates. Both subjects are
 * shared by the constructor, bind and onCleared, and onCleared ends the loop by completing them.
 */
package io.zalvovia.prismtouch.verifyotp.presentation

import androidx.lifecycle.ViewModel
import app.login.flow2.LoginState
import app.login.flow2.OtpEvent
import app.verifyotp.VerifyOtpAction
import app.verifyotp.VerifyOtpActionTransformer
import app.verifyotp.VerifyOtpResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter

/**
 * The two subjects come from whoever builds this ViewModel, so that caller shares them.
 * verifyOtpProcessor is used only while wiring init and is not stored.
 */
class VerifyOtpViewModel(
    verifyOtpProcessor: VerifyOtpActionTransformer,
    private val intentEmitter: PublishSubject<OtpEvent>,
    private val viewStateEmitter: PublishSubject<LoginState>,
): ViewModel(), MviPresenter<OtpEvent, VerifyOtpAction, VerifyOtpResult, LoginState> {

    /**
     * The pipeline is subscribed during construction, so it is already listening before any bind
     * call forwards an event. It stops only when intentEmitter completes.
     */
    init {
        // scan emits its seed DismissedState first and then one state per result. reduce never
        // reads previousState, so each state depends only on the latest result. subscribeOn moves
        // the subscription onto an io thread.
        intentEmitter
            .map(::toAction)
            .compose(verifyOtpProcessor)
            .scan(
                LoginState.DismissedState,
                ::reduce,
            )
            .subscribeOn(Schedulers.io())
            .subscribe(viewStateEmitter)
    }

    /**
     * Each event is copied into intentEmitter, so several bound streams can feed one pipeline.
     * Disposing the returned Disposable detaches only this stream and leaves the pipeline running.
     */
    override fun bind(intents: Observable<OtpEvent>): Disposable =
        intents
            .doOnNext(intentEmitter::onNext)
            .subscribe()

    /**
     * hide exposes the subject as a plain Observable, so callers cannot push states into it. A
     * PublishSubject gives each observer only the states emitted after it subscribes.
     */
    override fun viewStates(): Observable<LoginState> =
        viewStateEmitter.hide()

    override fun onCleared() {
        // Completing the intent subject lets the init chain terminate. The state subject is then
        // completed directly so view observers also receive onComplete.
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    /**
     * Resend and the initial request both become RequestOtp, so the transformer sees no difference
     * between them. An empty OTP becomes the retry action and carries no phone number.
     */
    private fun toAction(intent: OtpEvent): VerifyOtpAction =
        when (intent) {
            is OtpEvent.ClickBackEvent -> VerifyOtpAction.Back(intent.countryCode, intent.phoneNumber)
            is OtpEvent.ClickResendOtpEvent -> VerifyOtpAction.RequestOtp(intent.countryCode, intent.phoneNumber)
            is OtpEvent.RequestOtpInitialEvent -> VerifyOtpAction.RequestOtp(intent.countryCode, intent.phoneNumber)
            is OtpEvent.InitialEvent -> VerifyOtpAction.Initial(intent.countryCode, intent.phoneNumber)
            is OtpEvent.InputOtpEvent -> VerifyOtpAction.InputOtp(intent.otp, intent.countryCode, intent.phoneNumber)
            is OtpEvent.ClickHelpEvent -> VerifyOtpAction.OpenHelp(intent.title)
            is OtpEvent.EmptyOtpEvent -> VerifyOtpAction.VerifyOtpRetryAction
        }

    private fun reduce(previousState: LoginState, result: VerifyOtpResult): LoginState {
        // Back leads to LoginIdleState, outside the OTP-specific states. OTP request results and
        // OTP input results are handed to the two helpers below.
        return when (result) {
            is VerifyOtpResult.Back ->
                LoginState.LoginIdleState
            is VerifyOtpResult.Initial ->
                LoginState.InitialState(result.phoneNumber)
            is VerifyOtpResult.OtpRequestResult ->
                toResendState(result)
            is VerifyOtpResult.InputOtp ->
                toSubmitState(result)
            is VerifyOtpResult.OpenHelp ->
                LoginState.OpenHelpState(result.faqOptions)
        }
    }

    /**
     * Each nested verify error becomes its own LoginFlowFailureState. Only the invalid-OTP and
     * rate-limit errors keep a message for the view.
     */
    private fun toSubmitState(result: VerifyOtpResult.InputOtp): LoginState.LoginFlowState {
        return when (result) {
            is VerifyOtpResult.InputOtp.Skip ->
                LoginState.LoginFlowState.LoginFlowIdleState
            is VerifyOtpResult.InputOtp.Succeeded ->
                LoginState.LoginFlowState.LoginFlowSucceededState(result.loginResponse)
            is VerifyOtpResult.InputOtp.OtpSms ->
                LoginState.LoginFlowState.LoginFlowOtpSmsState(result.otp)
            is VerifyOtpResult.InputOtp.Starting ->
                LoginState.LoginFlowState.LoginFlowPendingState
            is VerifyOtpResult.InputOtp.OtpVerifyError ->
                when (result) {
                    is VerifyOtpResult.InputOtp.OtpVerifyError.InvalidOtpError ->
                        LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowInvalidOtpState(result.message)
                    is VerifyOtpResult.InputOtp.OtpVerifyError.RateLimitError ->
                        LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowRateLimitedState(result.message)
                    is VerifyOtpResult.InputOtp.OtpVerifyError.OtpVerifyNoInternetError ->
                        LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowNoInternetState
                    is VerifyOtpResult.InputOtp.OtpVerifyError.OtpVerifyUnknownError ->
                        LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowUnknownErrorState
                    is VerifyOtpResult.InputOtp.OtpVerifyError.OtpVerifyNetworkError ->
                        LoginState.LoginFlowState.LoginFlowFailureState.LoginFlowNetworkErrorState
                }
        }
    }

    /**
     * Request errors map to states by this table rather than by matching names.
     * OtpRequestOtherError gives the network-error state, OtpRequestNetworkError gives the
     * no-internet state, and OtpRequestServerError gives the unknown-error state. Editing either
     * side therefore changes what the user is shown.
     */
    private fun toResendState(result: VerifyOtpResult.OtpRequestResult): LoginState.OtpState {
        return when (result) {
            is VerifyOtpResult.OtpRequestResult.OtpRequestSucceeded ->
                LoginState.OtpState.OtpSentState(result.otpLength, result.otpRequestTimer)
            is VerifyOtpResult.OtpRequestResult.OtpRequestPending -> LoginState.OtpState.OtpIdleState
            is VerifyOtpResult.OtpRequestResult.OtpRequestError ->
                when (result) {
                    is VerifyOtpResult.OtpRequestResult.OtpRequestError.OtpRequestOtherError ->
                        LoginState.OtpState.OtpFailureState.OtpNetworkErrorState
                    is VerifyOtpResult.OtpRequestResult.OtpRequestError.OtpRequestNetworkError ->
                        LoginState.OtpState.OtpFailureState.OtpNoInternetState
                    is VerifyOtpResult.OtpRequestResult.OtpRequestError.OtpRequestRateLimitError ->
                        LoginState.OtpState.OtpFailureState.OtpRateLimitedState(result.message)
                    is VerifyOtpResult.OtpRequestResult.OtpRequestError.OtpRequestServerError ->
                        LoginState.OtpState.OtpFailureState.OtpUnknownErrorState
                }
        }
    }
}
