/*
 * For each profile-opened action, runs two side effects and then emits the Email.Cancel object.
 * The first tells the injected presenter to complete its setup, and the second sends an analytics
 * event that names the screen as KYC unfinished. Because doOnNext comes before map, both finish
 * before the effect goes downstream, and an exception in either errors the stream instead of
 * emitting.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import analytics3.AnalyticsTracker
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MidtransKycTransformer(
    private val midtransPaymentPresenter: MidtransPaymentPresenter,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.ProfileAction.ProfileOpened, ScreenEffect.Email.Cancel> {

    override fun apply(upstream: Observable<PaymentAction.ProfileAction.ProfileOpened>): ObservableSource<ScreenEffect.Email.Cancel> {
        return upstream
            .doOnNext(::onActivationScreenOpened)
            .map(::toRejectedResult)
    }

    private fun onActivationScreenOpened(profileOpened: PaymentAction.ProfileAction.ProfileOpened) {
        midtransPaymentPresenter.completeMidtransSetup()
        AnalyticsTracker.trackEvent(
            analyticsManager,
            "Open acme payment activation screen succeeded",
            mapOf(
                "Event category" to "Payment method",
                "Screen name" to "KYC unfinished"
            )
        )
    }

    /**
     * Ignores its argument and always returns the same Cancel object, so the effect never depends
     * on the action.
     */
    private fun toRejectedResult(action: PaymentAction.ProfileAction.ProfileOpened): ScreenEffect.Email.Cancel {
        return ScreenEffect.Email.Cancel
    }
}
