/*
 * Turns each load intent into a short stream of load results: Loading first, then either Loaded
 * with the calculated items or exactly one error result. The presenter does the calculation from
 * the intent's extra. On success an analytics event describing the preferred and rated providers
 * is recorded before the items are wrapped. On failure the presenter's failure tracker is called
 * and the error's type picks which result object is emitted.
 */
package shippingcost

import android.content.Context
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.R
import io.reactivex.functions.Function
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingProperty
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultExtra
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.Locale
import shippingdata.ShippingCostResultRepository

class LoadShippingCostProcessor(private val context: Context,
                                private val prismTouchPresenter: PrismTouchPresenter,
                                private val analyticsManager: AnalyticsHub,
                                private val shippingCostResultRepository: ShippingCostResultRepository) : ObservableTransformer<ShippingCostIntent.LoadShippingCost, ShippingCostResult.LoadResult> {

    /**
     * flatMap gives every intent its own inner stream and never cancels an earlier one, so results
     * from overlapping requests can interleave, and an older Loaded may arrive after a newer
     * Loading.
     */
    override fun apply(upstream: Observable<ShippingCostIntent.LoadShippingCost>): ObservableSource<ShippingCostResult.LoadResult> =
            upstream.flatMap { loadShippingCost(it) }

    private fun loadShippingCost(action: ShippingCostIntent.LoadShippingCost): Observable<ShippingCostResult.LoadResult> =
            with(action.extra) {
                // Inside with, shippingOrigin, shippingDestination, weight and `this` all refer to
                // the extra. An exception thrown by recordCalculation surfaces as an error and is
                // turned into an error result by onErrorResumeNext. The error is replaced by a
                // single result, so the inner stream completes normally and the merged stream in
                // flatMap keeps running. startWith makes Loading reach subscribers before any
                // presenter emission.
                prismTouchPresenter.calculateShippingCost(shippingOrigin, shippingDestination, weight)
                        .doOnNext { items ->
                            recordCalculation(this, items)
                        }
                        .map { items ->
                            toLoadedResult(items)
                        }
                        .onErrorResumeNext(Function { error: Throwable ->
                            toErrorResult(this, error)
                        })
                        .startWith(ShippingCostResult.LoadResult.Loading)
            }
    
    /**
     * Builds the analytics property from the extra's weight and the address text of origin and
     * destination, then hands it to trackCalculation with the rated items.
     */
    private fun recordCalculation(extra: ShippingCostResultExtra, items: List<ShippingCostViewModel>) {
        extra.run {
            val property = ShippingProperty(weight, shippingOrigin.address, shippingDestination.address)

            trackCalculation(property, items)
        }
    }

    /**
     * Uses toList so Loaded holds a read-only list of its own rather than the presenter's
     * instance.
     */
    private fun toLoadedResult(items: List<ShippingCostViewModel>): ShippingCostResult.LoadResult = ShippingCostResult.LoadResult.Loaded(items.toList())

    /**
     * Reports the failure to the presenter first, using the same property shape as the success
     * path, and only then maps the error.
     */
    private fun toErrorResult(extra: ShippingCostResultExtra, error: Throwable): ObservableSource<out ShippingCostResult.LoadResult> {
        extra.run {
            val property = ShippingProperty(weight, shippingOrigin.address, shippingDestination.address)

            prismTouchPresenter.trackCalculateShippingFailure(error, property)
        }

        // The first matching branch wins, so a more specific error type must stay above any
        // supertype it extends. An unprocessable error with a null message falls back to the
        // localized unknown-error text. Any type not listed becomes UnknownErrorResult.
        val result = when (error) {
            is UnprocessableEntityError -> UnprocessableEntityErrorResult(error.errorMessage ?: context.getString(R.string.error_unknown))
            is ResultEmptyError -> EmptyResult
            is NoInternetError -> NoInternetErrorResult
            is NetworkError -> NetworkErrorResult
            else -> UnknownErrorResult
        }

        return Observable.just(result)
    }

    /**
     * Lowercases with Locale.ROOT so the output does not depend on device locale. Example: code
     * "JNE" and service "REG" give "jne (reg)". A null code gives " (reg)".
     */
    private fun describeProviders(items: List<ShippingCostViewModel>): List<String> =
            items.map {
                (it.code?.lowercase(Locale.ROOT) ?: "") + " (" + (it.serviceName?.lowercase(Locale.ROOT) ?: "") + ")"
            }

    /**
     * Returns an empty list when providers is null. A provider with enabled null is excluded like
     * false. A null code becomes "". These codes are not lowercased, unlike the two helpers beside
     * this one.
     */
    private fun enabledProviderCodes(providers: List<ShippingProvider>?): List<String> =
            providers?.filter { it.enabled == true }?.map { it.code ?: "" } ?: emptyList()

    /**
     * Lowercases before distinct, so "JNE" and "jne" collapse to one "jne", and all null codes
     * collapse to a single "".
     */
    private fun distinctProviderCodes(items: List<ShippingCostViewModel>): List<String> =
            items.map { it.code?.lowercase(Locale.ROOT) ?: "" }.distinct()

    /**
     * The repository is read on every call. The event sends two maps that differ only in
     * "Available shipping providers": the first holds "code (service)" strings, the second the
     * distinct lowercased codes.
     */
    private fun trackCalculation(property: ShippingProperty, ratedProviders: List<ShippingCostViewModel>) {
        val preferredProviderCodes = enabledProviderCodes(shippingCostResultRepository.getShippingProviders())
        val availableProviderNames = describeProviders(ratedProviders)
        val availableProviderCodes = distinctProviderCodes(ratedProviders)
        val defaultOriginAddress = shippingCostResultRepository.getDefaultShipping().address?.address ?: ""
        
        analyticsManager.trackEvent("Calculate shipping cost succeeded",
                mapOf("Event category" to "Shipping",
                        "Weight" to property.weight,
                        "Default origin address" to defaultOriginAddress,
                        "Origin address" to (property.origin ?: ""),
                        "Destination address" to (property.destination ?: ""),
                        "Preferred shipping providers" to preferredProviderCodes,
                        "Available shipping providers" to availableProviderNames,
                        "Event source" to "Dashboard"),
                mapOf("Event category" to "Shipping",
                        "Weight" to property.weight,
                        "Default origin address" to defaultOriginAddress,
                        "Origin address" to (property.origin ?: ""),
                        "Destination address" to (property.destination ?: ""),
                        "Preferred shipping providers" to preferredProviderCodes,
                        "Available shipping providers" to availableProviderCodes,
                        "Event source" to "Dashboard"))
    }

}
