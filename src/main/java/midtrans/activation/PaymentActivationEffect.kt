/*
 * On each confirmed exit, completes the Midtrans setup through the presenter, logs the screen-open
 * event, and emits HelpLinkEmpty. All of this happens in that order, inside doOnNext, before the
 * state goes downstream.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Functional effect for the rejected item.
 */
class PaymentActivationEffect(private val midtransPaymentPresenter: MidtransPaymentPresenter, private val analyticsManager: AnalyticsHub) : ObservableTransformer<ActivationState.ExitStep.ExitConfirmed, PaymentState.HelpLinkState.HelpLinkEmpty> {
    override fun apply(upstream: Observable<ActivationState.ExitStep.ExitConfirmed>): ObservableSource<PaymentState.HelpLinkState.HelpLinkEmpty> {
        return upstream
            .doOnNext {
                // The presenter call runs before tracking. If it throws, no event is tracked and
                // the error ends the stream.
                midtransPaymentPresenter.completeMidtransSetup()
                analyticsManager.trackEvent(
                    "Open midtrans payment activation screen succeeded",
                    mapOf(
                        "Event category" to "Payment method",
                        "Screen name" to "KYC unfinished"
                    )
                )
            }
            .map {
                // Every confirmation emits the same object.
                PaymentState.HelpLinkState.HelpLinkEmpty
            }
    }
}
