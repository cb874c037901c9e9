/*
 * Maps each confirm-step action to an identity retry state, emitting one state per item.
 * ConfirmStarted becomes IdentityRetryNow. Every other ConfirmStep subtype becomes
 * IdentityRetryLater.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Maps ConfirmStep to the identity retry state.
 * Pure mapping, no side effects.
 */
class SectionVisibilityMapper :
    ObservableTransformer<ActivationState.UploadStep.ConfirmStep, PaymentState.IdentityState.IdentityRetryState> {

    override fun apply(upstream: Observable<ActivationState.UploadStep.ConfirmStep>): ObservableSource<PaymentState.IdentityState.IdentityRetryState> {
        // Any ConfirmStep subtype added later will fall into the else branch without a
        // compile-time warning.
        return upstream.map { action ->
            if (action is ActivationState.UploadStep.ConfirmStep.ConfirmStarted) {
                PaymentState.IdentityState.IdentityRetryState.IdentityRetryNow
            } else {
                PaymentState.IdentityState.IdentityRetryState.IdentityRetryLater
            }
        }
    }
}
