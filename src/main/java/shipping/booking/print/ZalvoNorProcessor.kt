package shipping.booking.print

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ZalvoNorProcessor(
    private val showContentProcessor: ShowContentProcessor,
    private val skipPrintShippingLabelProcessor: SkipPrintShippingLabelProcessor,
    private val doPrintShippingLabelProcessor: DoPrintShippingLabelProcessor,
) : ObservableTransformer<ZalvoNorAction, ZalvoNorResult> {

    // Routes each action type to its own processor and merges their results
    override fun apply(upstream: Observable<ZalvoNorAction>): ObservableSource<ZalvoNorResult> {
        // Actions are split by exact class, so a new ZalvoNorAction subclass needs its own
        // branch here or it produces no result.
        return upstream.publish { action ->
            Observable.merge(
                listOf(
                    action.ofType(ZalvoNorAction.ShowContentAction::class.java)
                        .compose(showContentProcessor),
                    action.ofType(ZalvoNorAction.SkipPrintShippingLabelAction::class.java)
                        .compose(skipPrintShippingLabelProcessor),
                    action.ofType(ZalvoNorAction.DoPrintShippingLabelAction::class.java)
                        .compose(doPrintShippingLabelProcessor),
                )
            )
        }
    }
}
