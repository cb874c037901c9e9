/*
 * Routes the single intent stream to three processors by intent type and merges their outputs into
 * one result stream.
 */
package shippingcost

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Turn intents into results using several [ObservableTransformer]s (processors).
 */
class ShippingCostActions(private val loadShippingCostProcessor: LoadShippingCostProcessor,
                          private val selectShippingCostProcessor: SelectShippingCostProcessor,
                          private val openZalvoNorProcessor: OpenZalvoNorProcessor) : ObservableTransformer<ShippingCostIntent, ShippingCostResult> {

    override fun apply(upstream: Observable<ShippingCostIntent>): ObservableSource<ShippingCostResult> {
        // publish shares one upstream subscription among the three ofType branches, so upstream
        // side effects run once per intent instead of once per branch.
        return upstream.publish { shared ->
            combineActions(shared)
        }
    }

    /**
     * Intents of any other ShippingCostIntent type match no branch and are dropped. Merged results
     * follow emission time, so an asynchronous load result can arrive after a later selection
     * result.
     */
    private fun combineActions(shared: Observable<ShippingCostIntent>) =
            Observable.merge(listOf<Observable<out ShippingCostResult>>(
                    shared.ofType(ShippingCostIntent.LoadShippingCost::class.java).compose(loadShippingCostProcessor),
                    shared.ofType(ShippingCostIntent.SelectShippingCost::class.java).compose(selectShippingCostProcessor),
                    shared.ofType(ShippingCostIntent.OpenZalvoNor::class.java).compose(openZalvoNorProcessor)
            ))

}
