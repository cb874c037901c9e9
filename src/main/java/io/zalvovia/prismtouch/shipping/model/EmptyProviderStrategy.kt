/*
 * Supplies a fallback ShippingProviderStrategy that returns neutral answers: generic strings and
 * an unknown-provider logo, wide numeric limits, no optional booking inputs, and empty pickup,
 * category, time and dimension data. No member keeps state or reads its Transaction, Gson, config
 * or server arguments, so one instance gives the same answers for any of those inputs. Several
 * booking-field flags remain true, so receiver address, postal codes, package details, price and
 * weight are still reported as needed.
 */
package io.zalvovia.prismtouch.shipping.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.Gson
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.PaymentProviderView
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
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
import io.reactivex.Observable
import org.joda.time.DateTime
import app.server.ServerRequestManager
import app.util.SpanTextHelper

class EmptyProviderStrategy : ShippingProviderStrategy {

    /**
     * The drawable is always null, so callers get only the display name and must handle a missing
     * icon.
     */
    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        return Pair(null, getDisplayName(context))
    }

    override fun getDisplayName(context: Context): String {
        return context.getString(R.string.shipping_no_value)
    }

    /**
     * With a null view nothing happens; otherwise the unknown POS payment icon is set.
     */
    override fun applyShippingProviderLogoRes(view: PaymentProviderView?) {
        view?.setPaymentRes(R.drawable.payment_ic_pos_unknown)
    }

    override fun getDetailAddressMaxLength() = 90

    /**
     * Integer.MAX_VALUE and 0 bound the price, so no Int price lies above the maximum and no
     * non-negative price lies below the minimum.
     */
    override fun getMaxPackagePrice() = Integer.MAX_VALUE
    override fun getMinPackagePrice() = 0
    /**
     * Returns an empty string for any transaction or tracking detail, null included.
     */
    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        return ""
    }

    /**
     * False means cancellation through the API is never reported for this strategy. The title and
     * message below ignore the transaction and return the generic confirmation texts.
     */
    override fun isBookingCancelableViaApi(transaction: Transaction?) : Boolean {
        return false
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_cancel_confirmation_title)
    }

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_cancel_confirmation_message)
    }

    /**
     * Resets the filter label to the default text. setCompoundDrawablesWithIntrinsicBounds takes
     * left, top, right and bottom, so the expand arrow goes on the right and 0 clears the other
     * three sides.
     */
    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        textView.text = context.getString(R.string.shipping_api_booking_status_filter_default)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_expand_light, 0)
    }
    override fun getPaymentPurpose(): String {
        return "shipping_booking_unknown"
    }

    /**
     * The three dimension caps and the weight cap below all use the fixed value 100.
     */
    override fun getDimensionMaxLength(): Long {
        return 100
    }
    override fun getDimensionMaxWidth(): Long {
        return 100
    }
    override fun getDimensionMaxHeight(): Long {
        return 100
    }

    override fun getMaxWeightInKg(): Double {
        return 100.0
    }

    /**
     * text is not read. The image is hidden and the text view is shown, but the text view keeps
     * whatever text it already holds.
     */
    override fun applyDrawableOrText(logoImageView: AppCompatImageView?, logoTextView: TextView?,
                                     text: String?) {
        logoImageView?.hide()
        logoTextView?.show()
    }

    /**
     * With dimension, pickup time and category all false, this strategy reports none of these
     * extra inputs as required.
     */
    override fun isDimensionNeededForBooking(): Boolean {
        return false
    }

    override fun isPickupTimeNeededForBooking(): Boolean {
        return false
    }

    override fun isCategoryNeededForBooking(): Boolean {
        return false
    }

    /**
     * Returns true for every packagePrice, zero and negative included. The two service checks
     * below likewise accept any service name.
     */
    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
        return true
    }

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
        return true
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        return true
    }

    override fun isSenderAddressNotesNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverAddressNotesNeededForBooking(): Boolean {
        return false
    }

    override fun shouldShowPrintLabelAfterZalvoNorDialog() = false

    /**
     * A plain SpannableString carries no spans, unlike getPackageInfoForBooking, which formats its
     * annotated string through SpanTextHelper.
     */
    override fun getServiceInfoForBooking(context: Context): Spannable =
            SpannableString(context.getString(R.string.shipping_booking_services_unknown))

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_package_unknown_provider)
    }

    /**
     * The gson argument is unused; an empty list means no booking method is reported.
     */
    override fun getBookingMethods(gson: Gson): List<String> {
        return emptyList()
    }

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig) =
        ProviderBookingCategories.empty

    /**
     * The address flags are mixed: the sender map address is required but the sender address is
     * not, while the receiver address is required but its map address is not.
     */
    override fun isReceiverMapAddressNeededForBooking() = false

    override fun isSenderMapAddressNeededForBooking() = true

    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?) = false

    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?) = false

    override fun isSenderAddressNeededForBooking() = false

    override fun isReceiverAddressNeededForBooking() = true

    /**
     * The pickup time is always reported as out of range. getAdjustedPickupTime returns its input
     * unchanged, null included.
     */
    override fun isPickupTimeInRange() = false

    override fun getAdjustedPickupTime(pickupTime: String?) = pickupTime

    /**
     * Detail addresses, postal codes, package detail, price and weight are all reported as needed,
     * and price stays mandatory even without insurance.
     */
    override fun isSenderDetailAddressNeededForBooking() = true

    override fun isReceiverDetailAddressNeededForBooking() = true

    override fun isSenderPostalCodeNeededForBooking() = true

    override fun isReceiverPostalCodeNeededForBooking() = true

    override fun isPackageDetailNeededForBooking() = true

    override fun isPackagePriceNeededForBooking() = true

    override fun isPackagePriceMandatoryForNonInsurance() = true

    override fun isWeightNeededForBooking() = true

    /**
     * The coverage dialog is never requested; none of the three arguments is read.
     */
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ) = false
    override fun isInstantCourier(): Boolean = false

    /**
     * Pickup dates, pickup info and pickup time slots are all empty, whatever the current time,
     * selected date or config.
     */
    override fun getPickupDateList(gson: Gson) = listOf<Pair<DateTime, DateTime>>()

    override fun getPickupInfo(context: Context): Spannable = SpannableString("")

    override fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>> = listOf()

    /**
     * The shared empty instances are returned, so the time and dimension configs have no effect
     * here.
     */
    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig) =
            ProviderBookingTime.empty

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig) =
            ProviderBookingDimension.empty

    /**
     * The display name fills the placeholder of booking_tnc_agreement_link_text; no spans are
     * attached to the resulting SpannableString.
     */
    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        return SpannableString(context.getString(R.string.booking_tnc_agreement_link_text, getDisplayName(context)))
    }

    /**
     * Observable.just emits the single value 0.0 and completes without a server call, so the
     * insurance fee percentage is always zero.
     */
    override fun getBookingInsurancePercentageFee(
        serverRequestManager: ServerRequestManager,
        packagePrice: Int
    ): Observable<Double> = Observable.just(0.0)
}
