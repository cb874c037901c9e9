/*
 * Supplies one shipping provider's behaviour for the shared shipping screens by implementing
 * ShippingProviderStrategy, so callers can ask this object instead of branching on the provider.
 * Most members return fixed answers: logo and string resources, dimension and weight limits, and
 * flags saying which booking fields the form needs. A few pick this provider's entry out of a
 * shared config object (dimensions, booking time, booking methods, coverage). The only stateful
 * logic is the coverage check, which reads and writes the last-seen coverage through
 * LocalDataRepository. The terms agreement builds a clickable span that opens filtered help FAQs.
 */
package io.zalvovia.prismtouch.shipping.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.data.LocalDataRepository

import app.server.ServerRequestManager
import app.util.ResourceUtils
import app.util.SpanTextHelper

import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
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
import shipping.display.ShippingInfoFormatter

import org.joda.time.DateTime
import org.json.JSONException

import io.reactivex.Observable

/**
 * Holds no fields, so one instance can be shared and its methods called in any order; only the
 * coverage check has side effects, which go through the repository passed in.
 */
class GrabProviderStrategy : ShippingProviderStrategy {

    override fun applyDrawableOrText(
        courierIcon: AppCompatImageView?,
        courierName: TextView?,
        trackingNumber: String?
    ) {
        // The courier name view and tracking number are ignored; only the icon is set, and only
        // when the view is non-null.
        courierIcon?.setImageResource(R.drawable.bg_grabexpress)
    }

    override fun applyShippingProviderLogoRes(paymentProviderView: PaymentProviderView?) {
        paymentProviderView?.setPaymentRes(R.drawable.bg_grabexpress)
    }

    /**
     * Returns the pickup time unchanged, including null.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? = pickupTime

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories {
        // Returns the shared empty value, which matches isCategoryNeededForBooking returning
        // false.
        return ProviderBookingCategories.empty
    }

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension {
        return bookingDimensionConfig.grab
    }

    override fun getBookingInsurancePercentageFee(
        serverRequestManager: ServerRequestManager,
        packagePrice: Int
    ): Observable<Double> {
        // Emits 0.0 once and completes, without using the server manager or the price; this agrees
        // with isInsuranceForBookingEnabled always returning false.
        return Observable.just(0.0)
    }

    override fun getBookingMethods(gson: Gson): List<String> {
        return ShippingInfoFormatter.getBookingMethodConfig(gson).grab
    }

    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        // The span is created per call and holds the given Context, which its click handler uses
        // later to open the FAQs.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Shows the FAQs as a list rather than a grid, with a contact option in the app
                // bar, filtered by the provider's terms tag and the general FAQ category constant.
                val faqOptions = FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .filterByTags(FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS, FAQ_TERMS_GENERAL)
                Freshchat.showFAQs(context, faqOptions)
            }

            override fun updateDrawState(drawState: TextPaint) {
                // Removing the underline and using the theme's link colour makes the clickable
                // part look like a coloured link instead of the default underlined span.
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(context, R.color.deepSkyBlue)
            }
        }
        // Passes the span list and the provider display name into the annotated terms string, so
        // the span and the name end up in that resource's text.
        val faqCategoryName = SpanTextHelper
            .formatAnnotatedText(
                context,
                R.string.shipping_booking_agree_terms_grab_content, listOf(clickableSpan),
                getDisplayName(context)
            )
        return faqCategoryName
    }

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime {
        return bookingTimeConfig.grab
    }

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.grab_cancel_confirmation_message)
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.grab_cancel_confirmation_title)
    }

    override fun getDisplayName(context: Context): String = context.getString(R.string.shipping_grab)

    /**
     * The address limit (90) and the three dimension limits (100 each) are fixed here, not read
     * from config.
     */
    override fun getDetailAddressMaxLength(): Int = 90

    override fun getDimensionMaxHeight(): Long = 100L

    override fun getDimensionMaxLength(): Long = 100L

    override fun getDimensionMaxWidth(): Long = 100L

    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        // The drawable may be null if the resource cannot be loaded, so callers must handle a
        // missing icon; the text is always the display name.
        return Pair(ResourceUtils.getDrawableOrNull(context, R.drawable.bg_grabexpress), getDisplayName(context))
    }

    override fun getMaxPackagePrice(): Int {
        // Int.MAX_VALUE leaves no real upper limit on package price; with a minimum of 0, any
        // non-negative price passes.
        return Int.MAX_VALUE
    }

    override fun getMaxWeightInKg(): Double {
        return 100.0
    }

    override fun getMinPackagePrice(): Int {
        return 0
    }

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_grab_package_info))
    }

    override fun getPaymentPurpose(): String {
        return "shipping_booking_grab"
    }

    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        // Both pickup lists are empty because isPickupTimeNeededForBooking returns false, so no
        // pickup slot is offered.
        return listOf()
    }

    override fun getPickupInfo(context: Context): Spannable {
        // Returns an empty span instead of null, so callers can bind it directly.
        return SpannableString("")
    }

    override fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>> {
        return listOf()
    }

    override fun getServiceInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_grab_service_info))
    }

    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        // Uses the tracking detail's caption when available; a null trackingDetail passes null for
        // the caption.
        return ShippingInfoFormatter.getStatusCaption(context, transaction, trackingDetail?.statusCaption)
    }

    override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        return true
    }

    override fun isCategoryNeededForBooking(): Boolean {
        return false
    }

    override fun isDimensionNeededForBooking(): Boolean {
        return false
    }

    override fun isInstantCourier(): Boolean {
        return true
    }

    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
        return false
    }

    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean {
        // The stored coverage is read before any save below, so the comparison uses the previous
        // value.
        val latestShippingCoverage = localRequestManager.getLatestShippingCoverage(shippingProvider)
        when {
            // When the first configured location is "all", the list is saved and false is
            // returned, even if it differs from what was stored.
            bookingCoverage.grab.locations.firstOrNull() == "all" -> {
                localRequestManager.saveLatestShippingCoverage(
                    shippingProvider,
                    bookingCoverage.grab.locations
                )
            }
            // Compares as sets, so order and duplicates are ignored. For example, stored [A, B]
            // and config [B, A] match, so nothing is saved and false is returned; stored [A] and
            // config [A, C] differ, so [A, C] is saved and true is returned.
            latestShippingCoverage.toSet() != bookingCoverage.grab.locations.toSet() -> {
                localRequestManager.saveLatestShippingCoverage(
                    shippingProvider,
                    bookingCoverage.grab.locations
                )
                // Saving before returning true means the dialog is reported only once per coverage
                // change; the next call sees the same sets and returns false.
                return true
            }
        }

        // An empty config list is not treated as "all" and still goes through the set comparison.
        return false
    }

    override fun isPackageDetailNeededForBooking(): Boolean {
        return true
    }

    override fun isPackagePriceMandatoryForNonInsurance(): Boolean {
        return true
    }

    override fun isPackagePriceNeededForBooking(): Boolean {
        return true
    }

    override fun isPickupTimeInRange(): Boolean {
        // The pickup-time and address flags are fixed per provider; the form relies on them to
        // decide which fields to show and require.
        return true
    }

    override fun isPickupTimeNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverAddressNotesNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverDetailAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverMapAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverPostalCodeNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderAddressNotesNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderDetailAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderMapAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderPostalCodeNeededForBooking(): Boolean {
        return false
    }

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
        return true
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        return true
    }

    override fun isWeightNeededForBooking(): Boolean {
        return false
    }

    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean {
        return false
    }

    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean {
        return false
    }

    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean {
        return false
    }

    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        // Clears the text so the filter shows only the logo at the start and a down arrow at the
        // end; 0 leaves the top and bottom slots without a drawable.
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grabexpress, 0, R.drawable.ic_arrow_down, 0)
    }

    companion object {
        private const val FAQ_TERMS_GENERAL = "Umum"
        /**
         * Passed with FAQ_TERMS_GENERAL to filterByTags in the terms click handler.
         */
        internal val FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS = listOf(
            "shippingbookingtncgrab"
        )
    }
}
