package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Maps the terms checkbox state to a permission effect. Checked grants and unchecked denies, with
 * exactly one result per toggle.
 */
class ToggleStateTransformer : ObservableTransformer<PaymentAction.ActivationAction.TermsChecked, MideZaActivationResult.ActivationEffect.Permission> {

    override fun apply(upstream: Observable<PaymentAction.ActivationAction.TermsChecked>): Observable<MideZaActivationResult.ActivationEffect.Permission> {
        return upstream.map(this::mapToState)
    }

    private fun mapToState(action: PaymentAction.ActivationAction.TermsChecked): MideZaActivationResult.ActivationEffect.Permission {
        return if (action.checked) {
            MideZaActivationResult.ActivationEffect.Permission.Granted
        } else {
            MideZaActivationResult.ActivationEffect.Permission.Denied
        }
    }
}
