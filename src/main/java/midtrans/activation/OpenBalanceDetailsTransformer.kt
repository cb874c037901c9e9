/*
 * For each loaded terms-details action, logs an analytics event and then emits a promo detail. The
 * detail is built from two string resources plus the action's result. Each input gives exactly one
 * output, and the stream has no threading or error handling of its own.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.zalvovia.prismtouch.R

class OpenBalanceDetailsTransformer(private val context: Context,
                                    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.TermsStep.TermsDetailsLoaded, PaymentState.RewardsState.RewardsPromoDetail> {
    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsDetailsLoaded>): ObservableSource<PaymentState.RewardsState.RewardsPromoDetail> {
        return upstream
            .doOnNext {
                analyticsManager.trackEvent("Open midtrans balance details succeeded",
                    mapOf("Event category" to "Payment method"))
            }
            .map { action ->
                PaymentState.RewardsState.RewardsPromoDetail(
                    context.getString(R.string.midtrans_activation_completed_balance_detail_info_title),
                    context.getString(R.string.midtrans_activation_completed_balance_detail_info_description),
                    action.result
                )
            }
    }
}
