/*
 * Emits the Confirmation.Done object for every activation upload action through a map that never
 * reads the action, passing errors and completion through.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SelectKtpPhotoTransformer : ObservableTransformer<PaymentAction.ActivationAction.UploadAction, ScreenEffect.ActivationEffect.Confirmation> {

    override fun apply(upstream: Observable<PaymentAction.ActivationAction.UploadAction>): ObservableSource<ScreenEffect.ActivationEffect.Confirmation> {
        return upstream.map { action ->
            ScreenEffect.ActivationEffect.Confirmation.Done
        }
    }
}
