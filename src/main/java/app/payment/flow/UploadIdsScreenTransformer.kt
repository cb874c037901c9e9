/*
 * Maps every dismissed learn-more result, one for one, to a Back navigation effect.
 */
package app.payment.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class UploadIdsScreenTransformer : ObservableTransformer<PaymentAction.LearnMoreAction.Result.Dismissed, ScreenEffect.HelpEffect.Navigation.Back> {

    override fun apply(upstream: Observable<PaymentAction.LearnMoreAction.Result.Dismissed>):
            ObservableSource<ScreenEffect.HelpEffect.Navigation.Back> {
        return upstream
            .map(mapUploadIdsClick)
    }

    /**
     * The argument is ignored, so every dismissal produces the same Back object.
     */
    private val mapUploadIdsClick = {
            _: PaymentAction.LearnMoreAction.Result.Dismissed ->
        ScreenEffect.HelpEffect.Navigation.Back }
}
