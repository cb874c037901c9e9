/*
 * Builds the text and decisions shown before a shipping booking, using the shipping provider of
 * the first transaction in the passed list. Provider-specific answers come from the object that
 * ShippingProviderFactory returns, which supplies the booking methods and the coverage-dialog
 * decision. Covered cities come from the local data repository. The class also hands its Gson,
 * repository and promotion manager to callers and records the provider-selection analytics event.
 */
package io.zalvovia.prismtouch.shipping.booking.presenter

import android.content.Context
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import common.capitalizeWords
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.shipping.booking.model.BookingCoverageConfig
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import shipping.promotions.ShippingPromotionManager

class PreBookingPresenter(
    override val localRequestManager: LocalDataRepository,
    private val promotionsManager: ShippingPromotionManager,
    override val analyticsManager: AnalyticsHub,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
): DashboardBase() {

    fun getRequestManager(): LocalDataRepository = localRequestManager

    /**
     * A null or empty list passes a null provider into the factory.
     */
    fun getBookingMethods(transactions: ArrayList<Transaction>?): List<String> =
        ShippingProviderFactory(
            transactions?.firstOrNull()?.shipping?.shippingProvider
        ).get().getBookingMethods(gson)

    fun getLocationsOneLine(transactions: ArrayList<Transaction>?) : String {
        val shippingProvider = transactions?.firstOrNull()?.shipping?.shippingProvider ?: ""
        // A missing provider becomes an empty string. Each city passes through capitalizeWords
        // before the cities are joined with a comma and a space.
        return localRequestManager.getLatestShippingCoverage(shippingProvider).joinToString(", "){ city ->  city.capitalizeWords() }
    }

    fun getGson(): Gson = gson
    fun getPromotionsManager(): ShippingPromotionManager = promotionsManager
    fun trackShippingProviderSelected(shippingProvider: String?) {
        analyticsManager.trackEvent(
            "Select shipping provider succeeded",
            mapOf(
                Pair("Event category", "Shipping"),
                Pair("With invoice", false),
                Pair("Shipping provider", shippingProvider ?: "")
            )
        )
    }

    fun getBookingMethodsOneLine(context: Context, transactions: ArrayList<Transaction>?) : String {
        // The known keys drop-off and pickup map to string resources, and other keys are
        // capitalized. For example, two methods come out as the drop-off title, then " dan ", then
        // the pickup title.
        return getBookingMethods(transactions).joinToString(" dan "){ method ->
            when(method){
                "drop-off" -> context.getString(R.string.booking_method_drop_off_title)
                "pickup" -> context.getString(R.string.booking_method_pickup_title)
                else -> method.capitalizeWords()
            }
        }
    }

    fun needsBookingCoverageDialog(transactions: ArrayList<Transaction>?): Boolean {
        // The provider is lowercased before both the factory lookup and the coverage check. The
        // remote config JSON is parsed into BookingCoverageConfig again on every call.
        val provider = (transactions?.firstOrNull()?.shipping?.shippingProvider?.lowercase() ?: "")
        val bookingCoverageConfig = gson.fromJson(firebaseRemoteConfig.getString("prod_shipping_booking_coverage"),
            BookingCoverageConfig::class.java)
        return ShippingProviderFactory(provider).get().isNeedToShowBookingCoverageDialog(
            provider,
            bookingCoverageConfig,
            localRequestManager
        )

    }

}
