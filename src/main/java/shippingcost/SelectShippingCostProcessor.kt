/*
 * Maps each selection intent to the text of the booking button. The selected item's code is
 * resolved through ShippingProviderFactory to a display name, which is formatted into the
 * localized booking-action string.
 */
package shippingcost

import android.content.Context
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SelectShippingCostProcessor(private val context: Context) : ObservableTransformer<ShippingCostIntent.SelectShippingCost, ShippingCostResult.SelectShippingCostResult> {

    override fun apply(upstream: Observable<ShippingCostIntent.SelectShippingCost>): ObservableSource<ShippingCostResult.SelectShippingCostResult> =
            upstream.map { buildSelectionResult(it) }

    private fun buildSelectionResult(it: ShippingCostIntent.SelectShippingCost): ShippingCostResult.SelectShippingCostResult {
        // A new factory is built for every intent, and the display name is read using the
        // processor's context.
        val providerName = ShippingProviderFactory(it.item.code).get().getDisplayName(context)
        val buttonText = context.getString(R.string.input_method_book_action, providerName)

        return ShippingCostResult.SelectShippingCostResult(buttonText)
    }
}
