/*
 * Turns each open-booking intent into one booking result, synchronously through map. It takes the
 * first selected item, checks that the repository supports that item's provider, and records an
 * analytics event. It then builds an empty transaction carrying only the provider code, together
 * with the addresses and the weight converted from text.
 */
package shippingcost

import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import app.util.kilogramsToGrams
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import shippingdata.ShippingCostResultRepository

class OpenZalvoNorProcessor(private val context: Context,
                                   private val shippingCostResultRepository: ShippingCostResultRepository,
                                   private val analyticsManager: AnalyticsHub) : ObservableTransformer<ShippingCostIntent.OpenZalvoNor, ShippingCostResult.OpenBookingResult> {

    override fun apply(upstream: Observable<ShippingCostIntent.OpenZalvoNor>): ObservableSource<ShippingCostResult.OpenBookingResult> =
            upstream.map { openBooking(it) }

    private fun openBooking(it: ShippingCostIntent.OpenZalvoNor): ShippingCostResult.OpenBookingResult {
        // Only the first selected item is used. With none selected, nothing is tracked and
        // NoSelectionResult is returned.
        val selection = it.items.firstOrNull { it.selected } ?: return NoSelectionResult

        // A null code is checked as "". The error text lists every provider name from the
        // repository, joined by StringUtils.joinWithConjunction.
        if (!shippingCostResultRepository.isProviderSupported(selection.code ?: "")) {
            return OpenBookingErrorResult(context.getString(R.string.now_only_one_shipping_provider_is_available,
                    StringUtils.joinWithConjunction(shippingCostResultRepository.getProviderNames())))
        }

        // Tracking happens only after the support check passes, so rejected selections are never
        // logged as initiated.
        trackBookingInitiated(selection)

        val transaction = Transaction.empty.copy(shipping = Shipping.empty.copy(shippingProvider = selection.code))
        // Weight is passed on in grams
        val weightInGrams = it.weight.toDoubleOrNull()?.kilogramsToGrams()?.toInt()?.toString() ?: ""

        return ShippingCostResult.OpenBookingResult.Valid(transaction, selection, it.originAddress, it.destinationAddress, weightInGrams)
    }

    private fun trackBookingInitiated(selection: ShippingCostViewModel) {
        analyticsManager.trackEvent("Initiate shipping booking succeeded",
                mapOf("Event category" to "Shipping",
                        "Shipping provider" to (selection.code ?: ""),
                        "Shipping service" to (selection.serviceName ?: ""),
                        "Event source" to "Dashboard"))
    }
}
