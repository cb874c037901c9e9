/*
 * Emits Settings.Open once for each activation submit action inside a plain map, so outputs match
 * inputs one to one and upstream errors pass through.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Every submit action opens Settings. The action itself is never inspected.
 */
class DeleteKtpPhotoTransformer : ObservableTransformer<PaymentAction.ActivationAction.SubmitAction, ScreenEffect.ActivationEffect.Settings> {

    override fun apply(upstream: Observable<PaymentAction.ActivationAction.SubmitAction>): ObservableSource<ScreenEffect.ActivationEffect.Settings> {
        return upstream.map { action ->
            ScreenEffect.ActivationEffect.Settings.Open
        }
    }
}
