/*
 * Describes one courier for the shipping screens: its logo and name, its pickup dates and time
 * slots, which booking form fields it requires, and its limits on weight, size and address length.
 * Pickup slots come from the courier's entry in PickupTimeConfig, and getPickupDateList reuses
 * getPickupTimeList to decide whether today can still be offered. The coverage-dialog check keeps
 * state between calls by storing the last seen location list in LocalDataRepository. The insurance
 * fee is fetched from the server as an Observable, and the terms text gets a clickable span that
 * opens the Freshchat FAQ screen.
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

import app.data.LocalDataRepository

import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat

import com.google.gson.Gson

import app.server.ServerRequestManager

import androidx.core.content.ContextCompat

import app.util.DateFormatter
import app.util.ResourceUtils
import app.util.SpanTextHelper

import app.rx.filterEmpty

import shipping.display.ShippingInfoFormatter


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
 * Mostly constant answers to ShippingProviderStrategy; the methods with real logic are those for
 * pickup times, coverage and insurance.
 */
class JneProviderStrategy : ShippingProviderStrategy {

    override fun getIconAndText(context: Context): Pair<Drawable?, String> =
        Pair(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_jne_transparent_icon), getDisplayName(context))

    override fun applyShippingProviderLogoRes(shippingProviderView: PaymentProviderView?) {
        shippingProviderView?.setPaymentRes(R.drawable.ic_jne_transparent_icon)
    }

    override fun applyDrawableOrText(ivShipmentFilter: AppCompatImageView?, tvShipmentFilter: TextView?, displayText: String?) {
        ivShipmentFilter?.setImageResource(R.drawable.ic_jne_transparent_icon)
    }

    /**
     * Clears the label so only the logo shows, with a grey dropdown arrow on the right end.
     */
    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jne_transparent_icon,
                0, R.drawable.ic_arrow_dropdown_grey, 0)
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        return true
    }

    /**
     * Matching is case-insensitive and checks for a substring anywhere in the name, so a name
     * containing "Jtr" or "SPS" is left out of the results.
     */
    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
        return !isJtr(shippingServiceName) && !isSps(shippingServiceName)
    }

    override fun getPickupTimeList(now: DateTime, dateSelected: DateTime?, pickupTimeConfig: PickupTimeConfig): List<Pair<DateTime, DateTime>> {
        // A missing options list gives an empty slot list rather than an error.
        val timeBoundaries = pickupTimeConfig.jne.main.options ?: emptyList()
        val timeForFirstOption = timeBoundaries
                .map {
                    val startTime = DateFormatter.parseDateTime(it.startTime)
                    val endTime = DateFormatter.parseDateTime(it.endTime)
                    if (DateFormatter.isToday(dateSelected)) {
                        return@map Pair(startTime, endTime)
                    } else {
                        // Any selected date other than today gets the same slots, both bounds
                        // moved one day ahead with plusDays(1).
                        return@map Pair(startTime.plusDays(1), endTime.plusDays(1))
                    }
                }
                .filter {
                    // Slots of the selected day are checked against the current time
                    if (DateFormatter.isToday(dateSelected)) {
                        // Keeps a slot only if now is strictly inside it or before its start. For
                        // example, at 10:00 the slot 09:00–12:00 is kept, 11:00–13:00 is kept, and
                        // 08:00–09:30 is dropped. A slot whose bound equals now exactly fails both
                        // tests and is dropped.
                        if (!(now.isAfter(it.first) && now.isBefore(it.second) || now.isBefore(it.first) && now.isBefore(it.second))) {
                            return@filter false
                        }

                    }
                    // Slots for any other date are never filtered against the current time.
                    return@filter true
                }
        return timeForFirstOption
    }

    /**
     * Both values in each returned pair are the same date, and each carries the current time of
     * day rather than midnight.
     */
    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        val todayDate = DateTime.now()
        val firstDate = DateTime.now().plusDays(1)
        // The cutoff is today at 15:30:00, built from the companion constants.
        val cutOffTime = DateTime.now().withHourOfDay(LAST_HOUR_OF_BOOKING).withMinuteOfHour(START_MINUTE_OF_HOUR).withSecondOfMinute(START_SECOND_OF_MINUTE)
        val pickupTimeConfig = ShippingInfoFormatter.getPickupTimeConfig(gson)
        // Today is offered only before the cutoff and only while at least one of today's slots is
        // still open; otherwise tomorrow is the single choice.
        when {
            cutOffTime.isBeforeNow() ||
                getPickupTimeList(todayDate, todayDate, pickupTimeConfig).isEmpty() -> return listOf(Pair(firstDate, firstDate))
            else -> return listOf(Pair(todayDate, todayDate), Pair(firstDate, firstDate))
        }
    }

    override fun getAdjustedPickupTime(pickupTime: String?): String? {
        // Any valid date string is replaced by now plus 15 minutes, whatever time it held. Null,
        // blank or unparsable input is returned unchanged.
        if (!pickupTime.isNullOrBlank() && DateFormatter.isValidDate(pickupTime)) {
            val adjustedPickupTime = DateTime().plusMinutes(PICKUP_MINUTES_BUFFER)
            return DateFormatter.formatDateTime(adjustedPickupTime)
        } else {
            return pickupTime
        }
    }

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime = bookingTimeConfig.jne

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories = ProviderBookingCategories.empty

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension = ProviderBookingDimension.empty

    /**
     * Together with the maximum of Int.MAX_VALUE, this sets no real price bound for this courier.
     */
    override fun getMinPackagePrice(): Int {
        return 0
    }

    override fun getMaxPackagePrice(): Int {
        return Int.MAX_VALUE
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String = context.getString(R.string.shipping_booking_cancel_confirmation_title)

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String = context.getString(R.string.shipping_booking_cancel_confirmation_message)

    /**
     * This method and shouldShowCancelBookingInMoreMenu always return opposite values, so only one
     * cancel entry point is shown for a transaction.
     */
    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean = ShippingInfoFormatter.hasPickupTime(transaction)

    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean = !ShippingInfoFormatter.hasPickupTime(transaction)

    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(shippingProvider: String, bookingCoverage: BookingCoverageConfig, localRequestManager: LocalDataRepository): Boolean {
        // The previous list is read before either branch can overwrite it.
        val latestProvinceIds = localRequestManager.getLatestShippingCoverage(shippingProvider)
        // "all" as the first entry means full coverage. It is stored and never triggers the
        // dialog, even if the stored list differed.
        if (bookingCoverage.jne.locations.firstOrNull() == "all") {
            localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.jne.locations)
            return false
        } else {
            // The stored and new lists are compared as sets, so order and duplicates are ignored.
            // When they differ, the new list is stored and the dialog is shown once, because the
            // next call finds them equal.
            if (latestProvinceIds.toSet() != bookingCoverage.jne.locations.toSet()) {
                localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.jne.locations)
                return true
            }
        }
        // Reached when the stored and new sets are equal, so an unchanged coverage never shows the
        // dialog again.
        return false
    }

    override fun getPickupInfo(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_pickup_details_description))
    }

    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean = true

    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        // The price is sent as its decimal string, for example 150000 becomes "150000".
        return serverRequestManager.calculateShippingInsurance("jne", packagePrice.toString())
                .filterEmpty { it?.data?.insuranceFee.isNullOrEmpty() }
                .map { it.data?.insuranceFee?.toDoubleOrNull() ?: 0.0 }
    }

    override fun getBookingMethods(gson: Gson): List<String> = ShippingInfoFormatter.getBookingMethodConfig(gson).jne

    override fun isPickupTimeInRange() = true

    override fun isCategoryNeededForBooking() = false

    override fun isSenderMapAddressNeededForBooking() = true

    override fun isSenderDetailAddressNeededForBooking() = true

    override fun isSenderAddressNeededForBooking() = false

    override fun isSenderAddressNotesNeededForBooking() = false

    override fun isReceiverMapAddressNeededForBooking() = false

    override fun isReceiverDetailAddressNeededForBooking() = true

    override fun isReceiverPostalCodeNeededForBooking() = true

    override fun isSenderPostalCodeNeededForBooking() = true

    override fun isReceiverAddressNeededForBooking() = true

    override fun isReceiverAddressNotesNeededForBooking() = false

    override fun isDimensionNeededForBooking() = false

    override fun isPackageDetailNeededForBooking() = true

    override fun isPackagePriceMandatoryForNonInsurance() = true

    override fun isPickupTimeNeededForBooking() = true

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_package_details_description_jne_kg)
    }

    override fun isWeightNeededForBooking() = true

    /**
     * Upper bound for the weight field, in kilograms.
     */
    override fun getMaxWeightInKg() = 100.0

    override fun getServiceInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_service_jne))
    }

    override fun shouldShowPrintLabelAfterZalvoNorDialog() = true

    override fun isPackagePriceNeededForBooking() = true

    /**
     * Maximum number of characters in the detail address field.
     */
    override fun getDetailAddressMaxLength() = 90

    /**
     * Height, width and length share the same limit of 100, though isDimensionNeededForBooking
     * returns false.
     */
    override fun getDimensionMaxHeight() = 100L

    override fun getDimensionMaxWidth() = 100L

    override fun getDimensionMaxLength() = 100L

    override fun isInstantCourier() = false

    override fun isBookingCancelableViaApi(transaction: Transaction?) = true

    override fun getPaymentPurpose(): String = "shipping_booking_jne"

    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String? {
        return ShippingInfoFormatter.getDisplayStatus(context, transaction, trackingDetail)
    }

    override fun getDisplayName(context: Context): String = context.getString(R.string.shipping_jne)

    /**
     * The span is created first, then run passes it as the only clickable part into the formatted
     * terms string, with the display name as a format argument.
     */
    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Opens the FAQ list filtered to the booking terms tag and the general category, as a
            // list with contact-us on the app bar.
            Freshchat.showFAQs(context, FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .filterByTags(FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS, FAQ_TERMS_GENERAL))
        }

        // Removes the default link underline and colours the link blue instead.
        override fun updateDrawState(drawState: TextPaint) {
            drawState.isUnderlineText = false
            drawState.color = ContextCompat.getColor(context, R.color.blue)
        }
    }.run {
        SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_terms_and_condition, listOf(this), getDisplayName(context))
    }

    /**
     * Used only by isServiceEnabledForCekOngkirResults.
     */
    private fun isSps(shippingServiceName: String) = shippingServiceName.contains(SPS, ignoreCase = true)

    private fun isJtr(shippingServiceName: String) = shippingServiceName.contains(JTR, ignoreCase = true)

    companion object {
        private const val FAQ_TERMS_GENERAL = "Umum"

        // Internal rather than private, so code elsewhere in the module can read it.
        internal val FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS = listOf("shippingbookingtncjne")

        // With the two constants below, this forms the 15:30:00 booking cutoff used by
        // getPickupDateList.
        private const val LAST_HOUR_OF_BOOKING = 15
        private const val START_MINUTE_OF_HOUR = 30
        private const val START_SECOND_OF_MINUTE = 0
        // Minutes added to the current time by getAdjustedPickupTime.
        private const val PICKUP_MINUTES_BUFFER = 15
        private const val JTR = "jtr"
        private const val SPS = "sps"
    }
}
