/*
 * Builds the review screen's summary cards, one per booking held in the repository, on RxJava's
 * computation scheduler. Each card gathers item, package, storefront, customer, address, provider,
 * price and insurance texts. A title is then added that depends on the number of cards. The
 * provider strategy picked from the repository's provider decides which package fields appear and
 * whether insurance applies. Category and dimension labels come from JSON in Firebase Remote
 * Config, parsed with Gson on each call.
 */
package app.booking.flow

import io.zalvovia.prismtouch.R
import android.content.Context
import android.graphics.drawable.Drawable
import app.shipping2.ShippingCostCalculator
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.joinToSpannable
import app.util.gramsToKilograms
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.shipping.booking.model.BookingCategoriesConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingDimensionConfig
import io.zalvovia.prismtouch.shipping.booking.model.DimensionDetail
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.model.ShippingProviderStrategy
import io.reactivex.schedulers.Schedulers
import payment.ZalvoNorSummaryViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BookingSummaryMapper(
        val context: Context,
        private val gson: Gson,
        val repository: ZalvoNorReviewRepository)
    : ObservableTransformer<BookingAction.ShowSummaries, ReviewState.SummariesState> {

    /**
     * observeOn moves the mapping onto the computation scheduler, including the remote config
     * reads and JSON parsing, so the emitted state arrives on that thread.
     */
    override fun apply(upstream: Observable<BookingAction.ShowSummaries>): ObservableSource<ReviewState.SummariesState> =
            upstream.observeOn(Schedulers.computation()).map { mapToSummaries(it) }

    private fun mapToSummaries(showSummaries: BookingAction.ShowSummaries): ReviewState.SummariesState {
        val shippingProviderStrategy = ShippingProviderFactory(repository.getProvider()).get()
        val bookingDataSet = repository.getShippingBookings()
        val summaries = bookingDataSet.map {
            ZalvoNorSummaryViewEntity(getItemDescriptionText(it),
                    getPackageDetails(it, shippingProviderStrategy),
                    getStorefrontInfo(it),
                    getOriginAddress(it),
                    getCustomerInfo(it),
                    getDestinationAddress(it),
                    getProviderIcon(shippingProviderStrategy),
                    getServiceAndPrice(it),
                    getInsuranceText(it, shippingProviderStrategy))
        }
        // The third field is true only with two or more bookings; the same count also picks the
        // title.
        return ReviewState.SummariesState(getSummaryTitle(summaries), summaries, summaries.size > 1)
    }

    private fun getCategoriesWithHint(shippingProviderStrategy: ShippingProviderStrategy) =
            getBookingCategories(shippingProviderStrategy).toMutableList().apply {
                // toMutableList gives a copy, and the hint is placed at index 0, ahead of the
                // configured categories.
                add(0, context.getString(R.string.empty_category_hint))
            }

    private fun getBookingCategories(shippingProviderStrategy: ShippingProviderStrategy): List<String> {
        val bookingCategoryConfigFromJson = FirebaseRemoteConfig.getInstance().getString("prod_shipping_booking_categories")
        return shippingProviderStrategy.getBookingCategories(gson.fromJson(bookingCategoryConfigFromJson, BookingCategoriesConfig::class.java)).categories
    }

    private fun getDimensionsWithHint(shippingProviderStrategy: ShippingProviderStrategy): List<DimensionDetail> =
            getBookingDimensions(shippingProviderStrategy).apply {
                // Adds an entry at index 0 of the list the strategy returns; that entry's display
                // name is the hint, so a package dimension equal to the entry's dimension value
                // shows the hint text.
                add(0, DimensionDetail("", context.getString(R.string.empty_dimension_hint), null))
            }

    private fun getBookingDimensions(shippingProviderStrategy: ShippingProviderStrategy): MutableList<DimensionDetail> {
        val bookingDimensionConfigFromJson = FirebaseRemoteConfig.getInstance().getString("prod_shipping_booking_dimension")
        return shippingProviderStrategy.getBookingDimensions(gson.fromJson(bookingDimensionConfigFromJson, BookingDimensionConfig::class.java)).dimensions
    }

    /**
     * There are three outcomes. If insurance is enabled for the package price and checked, the
     * result is the included-insurance text with the fee (0 when null). If it is enabled but
     * unchecked, the result is an empty string. If it is not enabled, the result is the
     * no-insurance text. A null package price is checked as 0.
     */
    private fun getInsuranceText(bookingData: ZalvoNorViewModel, shippingProviderStrategy: ShippingProviderStrategy) =
            if (shippingProviderStrategy.isInsuranceForBookingEnabled(bookingData.shipping.packagePrice?.toInt() ?: 0))
                if (bookingData.isInsuranceChecked) {
                    context.getString(R.string.shipping_included_insurance, NumberUtils.formatCurrencyText((bookingData.shipping.insuranceFee
                            ?: 0).toString()))
                } else ""
            else context.getString(R.string.goSend_summary_no_insurance_type)

    private fun getItemDescriptionText(bookingData: ZalvoNorViewModel) = if (bookingData.shipping.itemDescription.isBlank()) context.getString(R.string.package_price_empty) else bookingData.shipping.itemDescription


    private fun getPackageDetails(bookingData: ZalvoNorViewModel, shippingProviderStrategy: ShippingProviderStrategy): String {
        val packageBuilder = StringBuilder()

        // Each enabled field appends its text plus the 3-character " · " separator, in the order
        // weight, category, dimension, price. Example: with only weight and price enabled, the
        // builder holds "W kg · P · " and the final substring keeps "W kg · P".
        if (shippingProviderStrategy.isWeightNeededForBooking()) {
            val weight = bookingData.shipping.weightInGrams.toDouble().gramsToKilograms()
            packageBuilder.append("$weight kg \u00b7 ")
        }
        if (shippingProviderStrategy.isCategoryNeededForBooking()) {
            // The booking's first category must equal one of the hinted categories; first throws
            // NoSuchElementException when nothing matches.
            getCategoriesWithHint(shippingProviderStrategy).first { it == (bookingData.shipping.itemCategories?.firstOrNull() ?: "") }.apply { packageBuilder.append("$this \u00b7 ") }
        }
        if (shippingProviderStrategy.isDimensionNeededForBooking()) {
            getDimensionsWithHint(shippingProviderStrategy).first { it.dimension == bookingData.shipping.packageDimension }.apply { packageBuilder.append("${this.displayName} \u00b7 ") }
        }
        if (shippingProviderStrategy.isPackagePriceNeededForBooking()) {
            // A null price is formatted from "-" instead.
            val price = bookingData.shipping.packagePrice
            packageBuilder.append("${NumberUtils.formatCurrencyText(price ?: "-")} \u00b7 ")
        }
        // drop the trailing " · " separator
        return packageBuilder.substring(0, packageBuilder.length - 3)
    }

    /**
     * Joins the raw address and the calculator's formatted address with ", ", dropping blank parts
     * so no separator is left dangling.
     */
    private fun getDestinationAddress(bookingData: ZalvoNorViewModel) =
            listOf(bookingData.shipping.destination?.rawAddress ?: "", ShippingCostCalculator.formatAddress(bookingData.shipping.destination)).filter { it.isNotBlank() }.joinToString(", ")

    /**
     * The name is bolded in grey10 and joined to the phone with " · ". A null phone becomes blank
     * and is filtered out, leaving just the bold name.
     */
    private fun getCustomerInfo(bookingData: ZalvoNorViewModel) =
            listOf(SpanTextHelper.applyBoldWithColor(context, bookingData.customer.name
                    ?: "", ResourceUtils.getColorOrZero(context, R.color.grey10)), bookingData.customer.phone ?: "").filter { it.isNotBlank() }.joinToSpannable(" \u00b7 ")

    private fun getOriginAddress(bookingData: ZalvoNorViewModel) =
            listOf(bookingData.shipping.origin?.rawAddress ?: "", ShippingCostCalculator.formatAddress(bookingData.shipping.origin)).filter { it.isNotBlank() }.joinToString(", ")

    /**
     * Same layout as the customer line, built from the storefront name and phone, which are used
     * without null fallbacks.
     */
    private fun getStorefrontInfo(bookingData: ZalvoNorViewModel) = listOf(SpanTextHelper.applyBoldWithColor(context, bookingData.storefront.name, ResourceUtils.getColorOrZero(context, R.color.grey10)), bookingData.storefront.phone).filter { it.isNotBlank() }.joinToSpannable(" \u00b7 ")

    private fun getProviderIcon(shippingProviderStrategy: ShippingProviderStrategy): Drawable? = shippingProviderStrategy.getIconAndText(context).first

    /**
     * A null service is dropped by the blank filter, leaving only the bold base price.
     */
    private fun getServiceAndPrice(bookingData: ZalvoNorViewModel) =
            listOf(bookingData.shipping.shippingService ?: "", SpanTextHelper.applyBoldWithColor(context, bookingData.shipping.basePrice?.toString()
                    ?: "", ResourceUtils.getColorOrZero(context, R.color.grey10))).filter { it.isNotBlank() }.joinToSpannable(" \u00b7 ")

    /**
     * Example: three bookings give the multi-booking title with "3" filled in; one booking, or
     * none, gives the single-booking title.
     */
    private fun getSummaryTitle(summaries: List<ZalvoNorSummaryViewEntity>) =
            if (summaries.size > 1) context.getString(R.string.goSend_summary_multi_booking_title, summaries.size.toString())
            else context.getString(R.string.goSend_summary_single_booking_title)
}
