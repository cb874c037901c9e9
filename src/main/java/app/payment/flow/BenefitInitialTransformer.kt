/*
 * Maps every opened learn-more action to the HelpEffect.Dismiss object, one effect per action,
 * without reading it. Upstream errors and completion pass straight through.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BenefitInitialTransformer : ObservableTransformer<PaymentAction.LearnMoreAction.Opened, ScreenEffect.HelpEffect.Dismiss> {

    override fun apply(upstream: Observable<PaymentAction.LearnMoreAction.Opened>): ObservableSource<ScreenEffect.HelpEffect.Dismiss> {
        return upstream.map { action ->
            ScreenEffect.HelpEffect.Dismiss
        }
    }
}
