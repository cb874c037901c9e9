/*
 * Routes every screen action to the processor for its type and merges all their results into one
 * stream. publish shares a single upstream subscription among the six ofType branches, so actions
 * are produced once rather than once per branch. merge interleaves results in the order they
 * arrive, and an action of a type not listed here produces no result.
 */
package app.verifyotp

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class VerifyOtpActionTransformer(
    private val verifyOtpBackProcessor: LoginCancelTransformer,
    private val verifyOtpInitialProcessor: FormatPhoneTransformer,
    private val verifyOtpInputOtpProcessor: VerifyOtpTransformer,
    private val verifyOtpRequestOtpProcessor: RequestOtpProcessor,
    private val verifyOtpOpenHelpProcessor: OpenHelpTransformer,
    private val verifyOtpReadOtpSmsProcessor: ReadOtpSmsProcessor
) :
    ObservableTransformer<VerifyOtpAction, VerifyOtpResult> {

    override fun apply(upstream: Observable<VerifyOtpAction>): ObservableSource<VerifyOtpResult> =
        upstream.publish { shared ->
            Observable.merge(listOf(
                shared.ofType(VerifyOtpAction.Back::class.java)
                    .compose(verifyOtpBackProcessor),
                shared.ofType(VerifyOtpAction.Initial::class.java)
                    .compose(verifyOtpInitialProcessor),
                shared.ofType(VerifyOtpAction.InputOtp::class.java)
                    .compose(verifyOtpInputOtpProcessor),
                shared.ofType(VerifyOtpAction.RequestOtp::class.java)
                    .compose(verifyOtpRequestOtpProcessor),
                shared.ofType(VerifyOtpAction.OpenHelp::class.java)
                    .compose(verifyOtpOpenHelpProcessor),
                shared.ofType(VerifyOtpAction.VerifyOtpRetryAction::class.java)
                    .compose(verifyOtpReadOtpSmsProcessor)
            ))
        }
}
