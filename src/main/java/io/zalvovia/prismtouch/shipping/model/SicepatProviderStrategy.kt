/*
 * Supplies the Sicepat answers to the ShippingProviderStrategy contract, which booking, tracking
 * and transaction screens query. Most members return fixed flags, limits, strings or drawables
 * that decide which booking fields are shown and which checks apply. The logic with real work is
 * pickup scheduling: getPickupDateList offers today only when getPickupTimeList still yields a
 * slot for today, and both read the same pickup time config parsed with Gson. Other members build
 * the terms link that opens the FAQ, pick the cancel actions from whether a pickup time exists,
 * fetch the insurance fee, and check stored coverage against the config.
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

import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat

import com.google.gson.Gson

import androidx.core.content.ContextCompat

import app.server.ServerRequestManager
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.util.DateFormatter
import app.util.ResourceUtils
import app.util.SpanTextHelper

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

import shipping.display.ShippingInfoFormatter

/**
 * Holds no per-instance state, so each result depends only on the arguments, the clock and the
 * injected helpers.
 */
class SicepatProviderStrategy : ShippingProviderStrategy {

    companion object {
        private const val MAX_DETAIL_ADDRESS_LENGTH = 255
        private const val START_SECOND_OF_MINUTE = 0
        private const val START_MINUTE_OF_HOUR = 0
        /**
         * Hours added to the current time in getPickupTimeList; a today slot must still be open at
         * that later moment.
         */
        private const val MINIMUM_PICKUP_HOUR_GAP = 3
        /**
         * Hour of today after which no pickup for today is offered, whatever slots the config
         * lists.
         */
        private const val LAST_HOUR_OF_BOOKING = 15
        /**
         * Category name passed with the tag list when filtering the FAQ opened by the terms link.
         */
        private const val FAQ_TERMS_GENERAL = "Umum"
        private val FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS = listOf("shippingbookingtncsicepat")
    }

    override fun isReceiverAddressNeededForBooking(): Boolean = true

    override fun isSenderAddressNeededForBooking(): Boolean = false

    override fun isSenderAddressNotesNeededForBooking(): Boolean = false

    override fun isReceiverAddressNotesNeededForBooking(): Boolean = false

    override fun isReceiverDetailAddressNeededForBooking(): Boolean = true

    override fun isSenderDetailAddressNeededForBooking(): Boolean = true

    override fun isReceiverMapAddressNeededForBooking(): Boolean = false

    override fun isSenderMapAddressNeededForBooking(): Boolean = true

    override fun isReceiverPostalCodeNeededForBooking(): Boolean = true

    override fun isSenderPostalCodeNeededForBooking(): Boolean = true

    override fun isPackageDetailNeededForBooking(): Boolean = true

    override fun isWeightNeededForBooking(): Boolean = true

    override fun isDimensionNeededForBooking(): Boolean = false

    override fun isCategoryNeededForBooking(): Boolean = false

    override fun isPackagePriceNeededForBooking(): Boolean = true

    override fun isPickupTimeNeededForBooking(): Boolean = true

    override fun isPickupTimeInRange(): Boolean = false

    override fun getMaxWeightInKg(): Double = 100.0

    override fun getDimensionMaxLength(): Long = 100L

    override fun getDimensionMaxWidth(): Long = 100L

    override fun getDimensionMaxHeight(): Long = 100L

    override fun getMinPackagePrice(): Int = 0

    /**
     * With Int.MAX_VALUE as the top, any non-negative price passes the upper bound check.
     */
    override fun getMaxPackagePrice(): Int = Int.MAX_VALUE

    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean = true

    override fun isPackagePriceMandatoryForNonInsurance(): Boolean = true

    /**
     * Returns the input unchanged, so a null pickup time stays null.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? = pickupTime

    override fun getDetailAddressMaxLength(): Int = MAX_DETAIL_ADDRESS_LENGTH

    override fun isInstantCourier(): Boolean = false

    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean = true

    override fun getDisplayName(context: Context): String = context.getString(R.string.shipping_sicepat)

    override fun getPaymentPurpose(): String = "shipping_booking_sicepat"

    /**
     * Takes the sicepat entry of the booking method config parsed with the given Gson.
     */
    override fun getBookingMethods(gson: Gson): List<String> = ShippingInfoFormatter.getBookingMethodConfig(gson).sicepat

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime = bookingTimeConfig.sicepat

    /**
     * Categories and dimensions are not needed for this provider, so both give the empty values.
     */
    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories = ProviderBookingCategories.empty

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension = ProviderBookingDimension.empty

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean = true

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean = true

    /**
     * Only the image view gets the logo; textView and textToDisplay are ignored.
     */
    override fun applyDrawableOrText(imageView: AppCompatImageView?, textView: TextView?, textToDisplay: String?) {
        imageView?.setImageResource(R.drawable.ic_sicepat)
    }

    override fun applyShippingProviderLogoRes(view: PaymentProviderView?) {
        view?.setPaymentRes(R.drawable.ic_sicepat)
    }

    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        return Pair(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_sicepat), getDisplayName(context))
    }

    override fun getServiceInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_sicepat_service_info))
    }

    override fun getPickupInfo(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_sicepat_pickup_info))
    }

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_sicepat_package_info)
    }

    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        // Tapping the linked part opens the FAQ screen filtered by the terms tags and the general
        // category.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val faqOptions = FaqOptions()
                        .showFaqCategoriesAsGrid(false)
                        .showContactUsOnAppBar(true)
                        .filterByTags(FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS, FAQ_TERMS_GENERAL)
                Freshchat.showFAQs(context, faqOptions)
            }

            // Overrides the default link style: no underline, with the app's blue color.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.blue)
            }
        }

        // The display name is passed as the format argument of the terms text, next to the
        // clickable span.
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_displayed_term_and_condition, listOf(clickableSpan), getDisplayName(context))
    }

    /**
     * Pickup dates not dependent on route
     */
    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        val today = DateTime.now()
        val tomorrow = DateTime.now().plusDays(1)
        // Today at 15:00:00; the milliseconds come from the current time because only hour, minute
        // and second are replaced.
        val pickupTimeLimitation = DateTime.now().withHourOfDay(LAST_HOUR_OF_BOOKING).withMinuteOfHour(START_MINUTE_OF_HOUR).withSecondOfMinute(START_SECOND_OF_MINUTE)
        val pickupTimeConfig = ShippingInfoFormatter.getPickupTimeConfig(gson)

        // Both checks must pass. At 14:00 with a 10:00–18:00 slot, 15:00 is not yet past and 14:00
        // + 3 h = 17:00 falls inside the slot, so today is offered; at 15:30 only tomorrow is.
        val isTodayPickupTimeAvailable = !pickupTimeLimitation.isBeforeNow() && getPickupTimeList(today, today, pickupTimeConfig).isNotEmpty()

        // Each pair carries the same date as start and end, since a pickup date here is a single
        // day.
        return if (isTodayPickupTimeAvailable) listOf(Pair(today, today), Pair(tomorrow, tomorrow))
        else listOf(Pair(tomorrow, tomorrow))
    }

    /**
     * Turns each configured option into a start and end DateTime, then for today drops the slots
     * that are too close to now.
     */
    override fun getPickupTimeList(now: DateTime, dateSelected: DateTime?, pickupTimeConfig: PickupTimeConfig): List<Pair<DateTime, DateTime>> {
        // A null options list gives no slots, which in turn hides today in getPickupDateList.
        val rawTime = pickupTimeConfig.sicepat.main.options.orEmpty()
        val times = rawTime.map {
            val startTime = DateFormatter.parseTime(it.startTime)
            val endTime = DateFormatter.parseTime(it.endTime)
            // When DateFormatter.isToday is false for dateSelected, both ends are moved one day
            // later.
            if (DateFormatter.isToday(dateSelected)) {
                Pair(startTime, endTime)
            } else {
                Pair(startTime.plusDays(1), endTime.plusDays(1))
            }
        }.let {
            it.filter {
                if (DateFormatter.isToday(dateSelected)) {
                    // Slot start and end are compared against now plus the gap. With now at 09:00
                    // the threshold is 12:00: 13:00–15:00 and 10:00–14:00 are kept, 08:00–11:00 is
                    // dropped.
                    val minimumBookingTimePlusGap = now.plusHours(MINIMUM_PICKUP_HOUR_GAP)
                    // Sicepat needs minimum 3 hour gap for booking pickup
                    minimumBookingTimePlusGap.isAfter(it.first) && minimumBookingTimePlusGap.isBefore(it.second) ||
                            minimumBookingTimePlusGap.isBefore(it.first) && minimumBookingTimePlusGap.isBefore(it.second)
                } else {
                    // Days other than today keep every configured slot.
                    true
                }
            }
        }
        return times
    }

    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        return ShippingInfoFormatter.getDisplayStatus(context, transaction, trackingDetail)
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_cancel_info_dialog_title)
    }

    /**
     * A booking that already has a pickup time gets the cancel pickup message; any other gets the
     * general cancel message.
     */
    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return if (ShippingInfoFormatter.hasPickupTime(transaction)) context.getString(R.string.shipping_tracking_cancel_pickup_dialog_message)
        else context.getString(R.string.shipping_booking_cancel_info_dialog_message)
    }

    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        // Clears the text so the filter shows only the logo on the left and the arrow on the
        // right.
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sicepat, 0, R.drawable.ic_darkbottompanel_filter_arrow, 0)
    }

    /**
     * This check and shouldShowCancelBookingInMoreMenu are negations of each other, so exactly one
     * of the two places offers a cancel action.
     */
    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean {
        return ShippingInfoFormatter.hasPickupTime(transaction)
    }

    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean {
        return !ShippingInfoFormatter.hasPickupTime(transaction)
    }

    /**
     * This provider never reports API cancellation for any transaction.
     */
    override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        return false
    }

    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        // The price is sent as its decimal string, e.g. 150000 becomes "150000".
        return serverRequestManager.getShippingInsurance("sicepat", packagePrice.toString())
                .filterEmpty {
                    // The predicate is true when the response data or its insuranceFee is null or
                    // empty.
                    it?.data?.insuranceFee.isNullOrEmpty()
                }
                .map { responseWrapper ->
                    responseWrapper.data?.insuranceFee?.toDoubleOrNull() ?: 0.0
                }
    }

    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(shippingProvider: String, bookingCoverage: BookingCoverageConfig, localRequestManager: LocalDataRepository): Boolean {
        // Read before any save, so the comparison below uses the list stored by the previous call.
        val shippingCoverage = localRequestManager.getLatestShippingCoverage(shippingProvider)

        // A first location of "all" is stored but never shows the dialog. Otherwise the stored and
        // configured lists are compared as sets, so order and duplicates are ignored. Two empty
        // lists compare equal and also give false.
        if (bookingCoverage.sicepat.locations.firstOrNull() == "all") {
            localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.sicepat.locations)
        } else {
            if (shippingCoverage.toSet() != bookingCoverage.sicepat.locations.toSet()) {
                // Saving before returning true means a second call with the same config finds
                // equal sets and returns false. Stored [a, b] against config [b, a] gives false;
                // against [a, c] it saves [a, c] and returns true.
                localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.sicepat.locations)
                return true
            }
        }

        // Reached when the first location is "all" or when the stored and configured sets match.
        return false
    }
}
