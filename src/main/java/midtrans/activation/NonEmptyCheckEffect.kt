/*
 * Maps each submitted query to a store bank state, chosen by whether the query text is blank.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class NonEmptyCheckEffect :
    ObservableTransformer<ActivationState.SearchStep.QuerySubmitted, PaymentState.StoreState.StoreBankState> {
    override fun apply(upstream: Observable<ActivationState.SearchStep.QuerySubmitted>): ObservableSource<PaymentState.StoreState.StoreBankState> {
        return upstream
            .map {
                // Blank means empty or whitespace-only; such queries give StoreBankLoading, and
                // all others give StoreBankEmpty.
                if (it.result.isBlank()) {
                    PaymentState.StoreState.StoreBankState.StoreBankLoading
                } else {
                    PaymentState.StoreState.StoreBankState.StoreBankEmpty
                }
            }
    }
}
