package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Every idle search action resets store state to StoreEmpty; the action's content is ignored.
 */
class StoreProfileInitialTransformer : ObservableTransformer<ActivationState.SearchStep.SearchIdle, PaymentState.StoreState.StoreEmpty>{

    override fun apply(upstream: Observable<ActivationState.SearchStep.SearchIdle>): ObservableSource<PaymentState.StoreState.StoreEmpty> {
        return upstream.map { PaymentState.StoreState.StoreEmpty }
    }

}
