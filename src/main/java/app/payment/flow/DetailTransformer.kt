package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Passes the loaded payout detail unchanged into a TermsDetail result, one per action.
 */
class DetailTransformer : ObservableTransformer<PaymentAction.PayoutAction.PayoutDetailLoaded, MideZaActivationResult.Terms.TermsDetail> {
    override fun apply(upstream: Observable<PaymentAction.PayoutAction.PayoutDetailLoaded>): Observable<MideZaActivationResult.Terms.TermsDetail> {
        return upstream.map(this::toDetailResult)
    }

    private fun toDetailResult(action: PaymentAction.PayoutAction.PayoutDetailLoaded): MideZaActivationResult.Terms.TermsDetail {
        return MideZaActivationResult.Terms.TermsDetail(action.payoutDetail)
    }
}
