/*
 * Declares the per-provider contract that display, booking, cancellation and tracking code calls,
 * so callers can ask a provider about labels, booking limits and status without branching on its
 * name. ShippingProviderFactory.get() returns implementations of it. Every member except one
 * returns its answer directly; the insurance fee comes back as an Observable. Configuration
 * objects such as Gson, PickupTimeConfig and BookingCoverageConfig are passed in by the caller,
 * not held by the contract.
 */
package io.zalvovia.prismtouch.shipping.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.data.LocalDataRepository

import com.google.gson.Gson

import app.server.ServerRequestManager

import io.zalvovia.prismtouch.base.view.PaymentProviderView
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.shipping.booking.model.BookingCategoriesConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingCoverageConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingDimensionConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingTimeConfig
import io.zalvovia.prismtouch.shipping.booking.model.PickupTimeConfig
import io.zalvovia.prismtouch.shipping.booking.model.ProviderBookingCategories
import io.zalvovia.prismtouch.shipping.booking.model.ProviderBookingDimension
import io.zalvovia.prismtouch.shipping.booking.model.ProviderBookingTime
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail

import org.joda.time.DateTime
import org.json.JSONException

import io.reactivex.Observable

/**
 * Interface that shipping provider should implement
 */
interface ShippingProviderStrategy {

    /**
     * Takes a Context, so the name can be read from resources.
     */
    fun getDisplayName(context: Context): String

    /**
     * Both views and the text are nullable, so a caller can pass only the view it has.
     */
    fun applyDrawableOrText(imageView: AppCompatImageView?, textView: TextView?, text: String?)

    fun applyShippingProviderLogoRes(paymentProviderView: PaymentProviderView?)

    /**
     * Writes into the given TextView instead of returning a value.
     */
    fun updateShippingProviderFilterInTrxList(
        context: Context,
        textView: TextView
    )

    fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean

    /**
     * Both parts of the pair are nullable, so a provider can supply an icon, a text, both or
     * neither.
     */
    fun getIconAndText(context: Context): Pair<Drawable?, String?>

    // Start Shipping booking
    fun isDimensionNeededForBooking(): Boolean

    fun isCategoryNeededForBooking(): Boolean

    fun isReceiverAddressNeededForBooking(): Boolean

    fun isReceiverAddressNotesNeededForBooking(): Boolean

    fun isReceiverDetailAddressNeededForBooking(): Boolean

    fun isReceiverPostalCodeNeededForBooking(): Boolean

    fun isReceiverMapAddressNeededForBooking(): Boolean

    fun isSenderAddressNeededForBooking(): Boolean

    fun isSenderAddressNotesNeededForBooking(): Boolean

    fun isSenderDetailAddressNeededForBooking(): Boolean

    fun isSenderPostalCodeNeededForBooking(): Boolean

    fun isSenderMapAddressNeededForBooking(): Boolean

    fun isWeightNeededForBooking(): Boolean

    fun isPickupTimeNeededForBooking(): Boolean

    /**
     * Takes no arguments, so any time check has to rely on the clock or on state inside the
     * implementation.
     */
    fun isPickupTimeInRange(): Boolean

    fun isPackagePriceNeededForBooking(): Boolean

    /**
     * Takes the package price as an Int, the same type that getMinPackagePrice and
     * getMaxPackagePrice return.
     */
    fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean

    /**
     * The fee comes back as an Observable and needs a ServerRequestManager, unlike the
     * synchronous booking limits around it.
     */
    fun getBookingInsurancePercentageFee(
        serverRequestManager: ServerRequestManager,
        packagePrice: Int
    ): Observable<Double>

    fun isPackageDetailNeededForBooking(): Boolean

    fun isPackagePriceMandatoryForNonInsurance(): Boolean

    fun getMinPackagePrice(): Int

    fun getMaxPackagePrice(): Int

    /**
     * Weight is a Double in kilograms, while the dimension limits below are Long and the price
     * limits above are Int.
     */
    fun getMaxWeightInKg(): Double

    fun getDimensionMaxLength(): Long

    fun getDimensionMaxWidth(): Long

    fun getDimensionMaxHeight(): Long

    fun getDetailAddressMaxLength(): Int

    /**
     * Filters by service name. A separate filter exists for CekOngkir results, so a service can be
     * enabled in one list and not in the other.
     */
    fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean

    /**
     * Each of these three lookups turns a shared config object into a provider-specific result
     * type.
     */
    fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension

    fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories

    fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime

    fun getPickupInfo(context: Context): Spannable

    /**
     * Gson is supplied by the caller. The result uses the same list of DateTime pairs as
     * getPickupTimeList.
     */
    fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>>

    /**
     * The current time is passed in rather than read inside, so the slot list can depend on a
     * fixed now.
     */
    fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>>

    /**
     * Both the input and the result are nullable, so callers must handle a null return.
     */
    fun getAdjustedPickupTime(pickupTime: String?): String?

    fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean

    fun getBookingMethods(gson: Gson): List<String>

    /**
     * These three booking texts are returned as Spannable, so they can carry styling spans.
     */
    fun getServiceInfoForBooking(context: Context): Spannable

    fun getPackageInfoForBooking(context: Context): Spannable

    fun getBookingTermsAndConditionsAgreement(context: Context): Spannable
    // End Shipping booking

    fun isBookingCancelableViaApi(transaction: Transaction?): Boolean

    /**
     * The title and the message take the same nullable transaction as isBookingCancelableViaApi,
     * so implementations must accept null.
     */
    fun getCancelBookingTitle(
        context: Context,
        transaction: Transaction?
    ): String

    fun getCancelBookingMessage(
        context: Context,
        transaction: Transaction?
    ): String

    /**
     * Transaction and tracking detail may both be null.
     */
    fun getShippingStatus(
        context: Context,
        transaction: Transaction?,
        trackingDetail: TrackingDetail?
    ): String?

    fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean

    /**
     * Both cancel-visibility checks take a nullable transaction and answer independently of each
     * other.
     */
    fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean

    @Throws(JSONException::class)
    fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean

    fun getPaymentPurpose(): String

    fun isInstantCourier(): Boolean
}
