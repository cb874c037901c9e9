/*
 * Passes the loaded payout detail through unchanged, wrapping it in a terms detail effect, one per
 * action, with no side effects.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class DetailTransformer : ObservableTransformer<PaymentAction.PayoutAction.PayoutDetailLoaded, ScreenEffect.Terms.TermsDetail> {
    override fun apply(upstream: Observable<PaymentAction.PayoutAction.PayoutDetailLoaded>): Observable<ScreenEffect.Terms.TermsDetail> {
        return upstream.map(this::toDetailResult)
    }

    private fun toDetailResult(action: PaymentAction.PayoutAction.PayoutDetailLoaded): ScreenEffect.Terms.TermsDetail {
        return ScreenEffect.Terms.TermsDetail(action.payoutDetail)
    }
}
