/*
 * Maps each terms checkbox change to a permission effect: checked gives Granted and unchecked
 * gives Denied, one effect per action, with no state kept between actions.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ToggleStateTransformer : ObservableTransformer<PaymentAction.ActivationAction.TermsChecked, ScreenEffect.ActivationEffect.Permission> {

    override fun apply(upstream: Observable<PaymentAction.ActivationAction.TermsChecked>): Observable<ScreenEffect.ActivationEffect.Permission> {
        return upstream.map(this::mapToState)
    }

    private fun mapToState(action: PaymentAction.ActivationAction.TermsChecked): ScreenEffect.ActivationEffect.Permission {
        return if (action.checked) {
            ScreenEffect.ActivationEffect.Permission.Granted
        } else {
            ScreenEffect.ActivationEffect.Permission.Denied
        }
    }
}
