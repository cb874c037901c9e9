/*
 * Describes one fixed shipping provider for booking: which form fields it needs, what limits
 * apply, and how its logo and name appear on screen. Most members return constants, empty lists or
 * shared empty configs, so a caller gets no pickup dates, pickup times, booking methods,
 * categories or dimensions from it. Only the coverage check has state. It reads the last coverage
 * saved for a provider name from LocalDataRepository and compares it with the config's locations.
 * It writes the new locations back when they differ or when the first one is "all". The display
 * members share one small logo drawable, and getDisplayName feeds both the icon-and-text pair and
 * the terms text.
 */
package io.zalvovia.prismtouch.shipping.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import app.util.ResourceUtils
import app.util.SpanTextHelper
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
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
 * On the sender side the detail address, postal code and map address are needed but not the plain
 * address. On the receiver side the plain address, detail address and postal code are needed but
 * not the map address.
 */
class JxProviderStrategy : ShippingProviderStrategy {
    override fun isWeightNeededForBooking(): Boolean = true
    override fun isPickupTimeNeededForBooking(): Boolean = false
    override fun isPickupTimeInRange(): Boolean = false
    override fun isSenderAddressNeededForBooking(): Boolean = false
    override fun isSenderAddressNotesNeededForBooking(): Boolean = false
    override fun isSenderDetailAddressNeededForBooking(): Boolean = true
    override fun isSenderPostalCodeNeededForBooking(): Boolean = true
    override fun isSenderMapAddressNeededForBooking(): Boolean = true
    override fun isReceiverAddressNeededForBooking(): Boolean = true
    override fun isReceiverAddressNotesNeededForBooking(): Boolean = false
    override fun isReceiverDetailAddressNeededForBooking(): Boolean = true
    override fun isReceiverPostalCodeNeededForBooking(): Boolean = true
    override fun isReceiverMapAddressNeededForBooking(): Boolean = false
    /**
     * Dimensions are not asked for, yet the limits below still report 100 for length, width and
     * height.
     */
    override fun isDimensionNeededForBooking(): Boolean = false
    override fun isPackageDetailNeededForBooking(): Boolean = true
    override fun getDetailAddressMaxLength(): Int = 90
    override fun isPackagePriceNeededForBooking(): Boolean = true
    override fun getMinPackagePrice(): Int = 0
    /**
     * With 0 as the minimum and the largest Int as the maximum, the price range places no upper
     * limit on any non-negative Int.
     */
    override fun getMaxPackagePrice(): Int = Int.MAX_VALUE
    override fun isPackagePriceMandatoryForNonInsurance(): Boolean = true
    override fun getDimensionMaxLength(): Long = 100
    override fun getDimensionMaxWidth(): Long = 100
    override fun getDimensionMaxHeight(): Long = 100
    override fun isCategoryNeededForBooking(): Boolean = false
    override fun getMaxWeightInKg(): Double = 100.0
    override fun isInstantCourier(): Boolean = false

    /**
     * The pickup time is returned unchanged, and null stays null.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? = pickupTime

    /**
     * Insurance is reported as enabled for every price, including 0.
     */
    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean = true

    /**
     * Emits a single 0.0 without using the request manager or the price, so insurance adds no
     * percentage fee.
     */
    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        return Observable.just(0.0)
    }

    /**
     * True here, while OtherProviderStrategy returns false.
     */
    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean = true

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime =
        ProviderBookingTime.empty

    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> = emptyList()

    override fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>> = emptyList()

    override fun getBookingMethods(gson: Gson): List<String> = emptyList()

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories =
        ProviderBookingCategories.empty

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension =
        ProviderBookingDimension.empty

    /**
     * Clears the text so the filter shows only the logo on the left and the down arrow on the
     * right. The zeros mean no top or bottom drawable.
     */
    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jx_logo_small, 0, R.drawable.ic_arrow_down_gray, 0)
    }

    override fun applyShippingProviderLogoRes(imageView: PaymentProviderView?) {
        imageView?.setPaymentRes(R.drawable.ic_jx_logo_small)
    }

    /**
     * Only the image gets the logo. The text view and providerName are left untouched, so the text
     * view keeps its current text and visibility.
     */
    override fun applyDrawableOrText(imgView: AppCompatImageView?, tvView: TextView?, providerName: String?) {
        imgView?.setImageResource(R.drawable.ic_jx_logo_small)
    }

    /**
     * The first element is the logo looked up through ResourceUtils and typed as nullable. The
     * second is the same string that getDisplayName returns.
     */
    override fun getIconAndText(context: Context): Pair<Drawable?, String> =
        Pair(
            ResourceUtils.getDrawableOrNull(context, R.drawable.ic_jx_logo_small),
            getDisplayName(context)
        )

    override fun getShippingStatus(context: Context, trx: Transaction?, statusDetail: TrackingDetail?): String = ""

    override fun getPickupInfo(context: Context): Spannable = SpannableString("")

    /**
     * Cancelling is offered nowhere: not in the more menu, not through the API, and not in the
     * bottom buttons. The title and message below still return the generic confirmation strings.
     */
    override fun shouldShowCancelBookingInMoreMenu(trx: Transaction?): Boolean = false

    override fun getCancelBookingTitle(context: Context, trx: Transaction?): String =
        context.getString(R.string.cancel_confirmation_title)

    override fun getCancelBookingMessage(context: Context, trx: Transaction?): String =
        context.getString(R.string.cancel_confirmation_message)

    override fun isBookingCancelableViaApi(trx: Transaction?): Boolean = false

    override fun shouldShowCancelPickupInBottomButtons(trx: Transaction?): Boolean = false

    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean {
        // This is read before the branch even though the "all" path does not use it.
        val latestSavedCoverages = localRequestManager.getLatestShippingCoverage(shippingProvider)
        // Only the first location is checked for "all". For example, ["all", "x"] takes the first
        // branch and saves both entries. An empty list gives null and falls through to the set
        // comparison.
        val firstSelectedCoverage = bookingCoverage.jx.locations.firstOrNull()
        return if (firstSelectedCoverage == "all") {
            localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.jx.locations)
            false // "all" is saved without showing the dialog
        } else {
            // Compared as sets, so [a, b] followed by [c, b] is a change while order and duplicates
            // are ignored. Empty after empty is unchanged, while empty after [a] is a change.
            val lastCoverage = latestSavedCoverages.toSet()
            val newCoverage = bookingCoverage.jx.locations.toSet()

            if (lastCoverage != newCoverage) {
                // Saving on a change makes a repeat call with the same locations return false, so
                // the dialog shows once per change. For example, with [a] saved and [a, b] new,
                // the call returns true and stores [a, b]; the next call with [a, b] returns
                // false.
                localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.jx.locations)
                true
            } else {
                false
            }
        }
    }

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean = true

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean = true

    /**
     * The display name is filled into the shipping_terms_and_conditions format string.
     */
    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable = SpannableString(context.getString(R.string.shipping_terms_and_conditions, getDisplayName(context)))

    override fun getPackageInfoForBooking(context: Context): Spannable =
        SpanTextHelper.formatAnnotatedText(context, R.string.shipping_package_description_jx)

    override fun getServiceInfoForBooking(context: Context): Spannable = SpannableString(context.getString(R.string.jx_service_info))

    override fun getDisplayName(context: Context): String = context.getString(R.string.shipping_jx)

    /**
     * This purpose string is the same one OtherProviderStrategy returns.
     */
    override fun getPaymentPurpose(): String = "shipping_booking_unknown"
}
