package midtrans.activation

import analytics3.AnalyticsHub
import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenBalanceDetailsTransformer(private val context: Context,
                                    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<ActivationState.TermsStep.TermsDetailsLoaded, PaymentState.RewardsState.RewardsPromoDetail> {
    /**
     * Tracking runs in doOnNext before the map, so the event is logged even if building the detail
     * state then throws. Both texts are read from resources on every action.
     */
    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsDetailsLoaded>): ObservableSource<PaymentState.RewardsState.RewardsPromoDetail> {
        return upstream
            .doOnNext {
                analyticsManager.trackEvent("Open midtrans balance details succeeded",
                    mapOf("Event category" to "Payment method"))
            }
            .map { action ->
                PaymentState.RewardsState.RewardsPromoDetail(
                    context.getString(2131953115),
                    context.getString(2131953114),
                    action.result
                )
            }
    }
}
