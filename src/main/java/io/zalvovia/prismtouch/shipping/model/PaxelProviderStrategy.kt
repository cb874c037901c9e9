/*
 * Answers every ShippingProviderStrategy query for the Paxel provider, mostly with fixed limits
 * and yes/no flags. The only logic is in four places: status captions built from the last
 * transaction status and the tracking pickup window, pickup date and slot lists filtered by a
 * minimum lead time, a cached coverage check, and an insurance fee lookup. getPickupDateList calls
 * getPickupTimeList for today to decide whether today is offered at all. The coverage check reads
 * and rewrites the cached location list in LocalDataRepository; the class itself keeps no instance
 * state.
 */
package io.zalvovia.prismtouch.shipping.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.DateFormatter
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

import org.joda.time.DateTime
import org.json.JSONException

import io.reactivex.Observable

import shipping.display.ShippingInfoFormatter

import java.util.Locale

/**
 * Every answer comes from companion constants, string and drawable resources, or the config and
 * managers passed in, so calls do not depend on each other's order.
 */
class PaxelProviderStrategy : ShippingProviderStrategy {

    companion object {
        private const val MIN_PACKAGE_PRICE = 1
        private const val MAX_PACKAGE_PRICE = 999999999
        /**
         * One limit is used for length, width and height.
         */
        private const val MAX_DIMENSION_LWH = 50L
        /**
         * Compared against the tracking status after it has been lowercased, so "RPC" and "Rpc"
         * both match.
         */
        private const val PAXEL_BOOKING_STATUS_RPC = "rpc"
        /**
         * Passed to filterByTags together with the general terms tag list, and FAQ_TERMS_INSURANCE
         * with the insurance tag list.
         */
        private const val FAQ_TERMS_GENERAL = "Umum"
        private const val FAQ_TERMS_INSURANCE = "Asuransi"
        /**
         * Added to the current time in getPickupTimeList, giving the earliest moment a today slot
         * may still cover; at 10:00 that moment is 12:04.
         */
        private const val MINIMUM_PICKUP_MINUTES_GAP = 124
        private val FAQ_SHIPPING_BOOKING_INSURANCE_TAGS =
            listOf("shippingbookinginsurancepaxel")
        private val FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS =
            listOf("shippingbookingtncpaxel")
    }

    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        // A null transaction, a null status list or an empty one all give "", which falls to the
        // else branch.
        val lastStatus = transaction?.status?.lastOrNull()?.status.orEmpty()
        // A missing flag counts as false, so such a shipped transaction gets no caption.
        val isZalvoNor = transaction?.zalvoNorTransaction ?: false

        // Any other status, and "shipped" when the flag is false, yields an empty caption.
        return when {
            lastStatus == "processed" -> getPaxelProcessedShippingCaption(context, trackingDetail)
            lastStatus == "shipped" && isZalvoNor -> getPaxelShippedShippingCaption(context, transaction)
            else -> ""
        }
    }

    /**
     * An RPC tracking status gets a caption rebuilt from the pickup window; any other status shows
     * the tracking caption as received, or "" when tracking is null.
     */
    private fun getPaxelProcessedShippingCaption(context: Context, trackingDetail: TrackingDetail?): String {
        if (isPaxelRpcStatus(trackingDetail)) {
            return getPaxelModifiedRpcStatus(context, trackingDetail)
        }

        return trackingDetail?.statusCaption.orEmpty()
    }

    private fun getPaxelShippedShippingCaption(context: Context, transaction: Transaction?): String {
        return ShippingInfoFormatter.getShippedTrackingCaption(context, transaction)
    }

    private fun isPaxelRpcStatus(trackingDetail: TrackingDetail?): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device language, so the match
        // against "rpc" behaves the same everywhere.
        val processedStatus = trackingDetail?.status?.lowercase(Locale.ROOT)

        return processedStatus == PAXEL_BOOKING_STATUS_RPC
    }

    /**
     * Picks one of four strings: today, tomorrow, another day, or unknown when the window cannot
     * be parsed.
     */
    private fun getPaxelModifiedRpcStatus(context: Context, trackingDetail: TrackingDetail?): String {
        val startPickupTimes = DateFormatter.parseDateTimeOrNull(trackingDetail?.estimatedPickupTime?.startTime.orEmpty())
        val endPickupTimes = DateFormatter.parseDateTimeOrNull(trackingDetail?.estimatedPickupTime?.endTime.orEmpty())

        // Both ends must parse; if either is null the unknown-window string is used even when the
        // other is valid.
        val status = if (startPickupTimes != null && endPickupTimes != null) {
            // Only the start time decides the day; the end time is just formatted.
            if (DateFormatter.isToday(startPickupTimes)) {
                context.getString(
                    R.string.shipping_pickup_company_looking,
                    DateFormatter.formatDateTime(context, startPickupTimes),
                    DateFormatter.formatDateTime(context, endPickupTimes)
                )
            } else if (DateFormatter.isTomorrow(startPickupTimes)) {
                context.getString(
                    R.string.shipping_pickup_company_tomorrow,
                    DateFormatter.formatDateTime(context, startPickupTimes),
                    DateFormatter.formatDateTime(context, endPickupTimes)
                )
            } else {
                // Covers every start that is neither today nor tomorrow, past dates included; here
                // the start is formatted from the raw string with formatTime while the end uses
                // formatDateTime.
                context.getString(
                    R.string.shipping_pickup_company_looking_tmr,
                    DateFormatter.formatTime(trackingDetail?.estimatedPickupTime?.startTime.orEmpty()),
                    DateFormatter.formatDateTime(context, endPickupTimes)
                )
            }
        } else {
            context.getString(R.string.shipping_pickup_company_looking_unknown_paxel)
        }

        return status
    }

    override fun getDimensionMaxLength(): Long {
        return MAX_DIMENSION_LWH
    }

    override fun getDimensionMaxWidth(): Long {
        return MAX_DIMENSION_LWH
    }

    override fun getDimensionMaxHeight(): Long {
        return MAX_DIMENSION_LWH
    }

    /**
     * Fixed limits, independent of any config.
     */
    override fun getDetailAddressMaxLength(): Int {
        return 90
    }

    override fun getMaxWeightInKg(): Double {
        return 100.0
    }

    override fun getMinPackagePrice(): Int {
        return MIN_PACKAGE_PRICE
    }

    override fun getMaxPackagePrice(): Int {
        return MAX_PACKAGE_PRICE
    }

    override fun isDimensionNeededForBooking(): Boolean {
        return true
    }

    override fun isPackagePriceNeededForBooking(): Boolean {
        return true
    }

    override fun isWeightNeededForBooking(): Boolean {
        return false
    }

    override fun isCategoryNeededForBooking(): Boolean {
        return true
    }

    override fun isPackageDetailNeededForBooking(): Boolean {
        return true
    }

    /**
     * The booking form for this provider wants map addresses and address notes for both sides but
     * no detail address, postal code or plain address.
     */
    override fun isReceiverDetailAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderDetailAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverAddressNotesNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderAddressNotesNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderMapAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverMapAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderPostalCodeNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverPostalCodeNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isPackagePriceMandatoryForNonInsurance(): Boolean {
        return true
    }

    /**
     * Returns true for any price, zero and negative included.
     */
    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
        return true
    }

    override fun isPickupTimeNeededForBooking(): Boolean {
        return true
    }

    override fun isPickupTimeInRange(): Boolean {
        return true
    }

    override fun isInstantCourier(): Boolean {
        return false
    }

    /**
     * True even for a null transaction; cancellation is shown through the bottom buttons, not the
     * more menu.
     */
    override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        return true
    }

    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean {
        return false
    }

    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean {
        return true
    }

    /**
     * The drawable may be null when the resource lookup fails, while the name is always read from
     * resources.
     */
    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        return Pair(ResourceUtils.getDrawableOrNull(context, R.drawable.ic_paxel_circle_40dp), getDisplayName(context))
    }

    /**
     * Only the image view is set; the text view and text arguments are ignored.
     */
    override fun applyDrawableOrText(imageView: AppCompatImageView?, textView: TextView?, text: String?) {
        imageView?.setImageResource(R.drawable.ic_paxel_circle_40dp)
    }

    override fun applyShippingProviderLogoRes(paymentProviderView: PaymentProviderView?) {
        paymentProviderView?.setPaymentRes(R.drawable.ic_paxel_circle_40dp)
    }

    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean {
        return false
    }

    override fun getDisplayName(context: Context): String {
        return context.getString(R.string.shipping_paxel)
    }

    /**
     * Builds the insurance note; tapping its span opens the Freshchat FAQ screen limited to the
     * insurance tags, with grid categories off and Contact Us shown.
     */
    override fun getServiceInfoForBooking(context: Context): Spannable {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val options = FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .filterByTags(
                        FAQ_SHIPPING_BOOKING_INSURANCE_TAGS,
                        FAQ_TERMS_INSURANCE
                    )

                Freshchat.showFAQs(context, options)
            }

            // Drops the default link underline and colours the span with the accent colour.
            override fun updateDrawState(drawState: TextPaint) {
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(context, R.color.colorAccent)
            }
        }

        // The single clickable span is handed to SpanTextHelper with the note resource.
        return SpanTextHelper.buildAnnotatedText(
            context,
            R.string.shipping_booking_paxel_insurance_note,
            listOf(clickableSpan)
        )
    }

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_paxel_details_note)
    }

    override fun getPickupInfo(context: Context): Spannable {
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_paxel_pickup_note)
    }

    /**
     * Each pair holds the same DateTime twice and stands for a day. Today is offered only if at
     * least one of today's slots survives the lead-time filter: at 21:00, with the latest slot
     * ending at 20:00, only tomorrow is returned.
     */
    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        val now = DateTime.now()
        // Taken from a second now() call, so it can differ from now by the milliseconds between
        // the calls.
        val tomorrow = DateTime.now().plusDays(1)
        val config = ShippingInfoFormatter.getPickupTimeConfig(gson)

        if (getPickupTimeList(now, now, config).isEmpty()) {
            return listOf(Pair(tomorrow, tomorrow))
        }

        return listOf(
            Pair(now, now),
            Pair(tomorrow, tomorrow)
        )
    }

    /**
     * Turns the configured slot strings into DateTime pairs for the selected date, then drops
     * today's slots that start too soon.
     */
    override fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>> {
        // A null date gives no slots; getPickupDateList always passes now, so it never reaches
        // this case.
        if (dateSelected == null) return listOf()

        // Missing options give an empty list, which makes getPickupDateList offer only tomorrow.
        val options = pickupTimeConfig.paxel.main.options.orEmpty()
        val optionList = options.map {
            val start = DateFormatter.parseDateTime(it.startTime)
            val end = DateFormatter.parseDateTime(it.endTime)

            // The selected date decides this for every option. Today's slots use the parsed times
            // as they are; other days move both ends one day ahead with plusDays(1).
            return@map if (DateFormatter.isToday(dateSelected)) {
                Pair(start, end)
            } else {
                Pair(start.plusDays(1), end.plusDays(1))
            }
        }

        // The filter only applies when the selected date is today.
        return optionList.filter {
            if (DateFormatter.isToday(dateSelected)) {
                val minimumDateTimePickupMinimum = now.plusMinutes(MINIMUM_PICKUP_MINUTES_GAP)
                when {
                    // Keeps a slot when the threshold falls strictly inside it or strictly before
                    // its start. With threshold 12:04: 12:00–14:00 is kept by the first case,
                    // 13:00–15:00 by the second, and 10:00–12:00 is dropped. Both comparisons are
                    // strict, so a slot ending at 12:04 or starting at exactly 12:04 is dropped.
                    minimumDateTimePickupMinimum.isAfter(it.first)
                            && minimumDateTimePickupMinimum.isBefore(it.second) -> true
                    minimumDateTimePickupMinimum.isBefore(it.first)
                            && minimumDateTimePickupMinimum.isBefore(it.second) -> true
                    else -> false
                }
            } else {
                // For any other date every option is kept, whatever its time.
                true
            }
        }
    }

    override fun getBookingMethods(gson: Gson): List<String> {
        return ShippingInfoFormatter.getBookingMethodConfig(gson).paxel
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_paxel_cancel_confirmation_title)
    }

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_paxel_cancel_confirmation_message)
    }

    /**
     * Passed through unchanged, including null.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? {
        return pickupTime
    }

    override fun getPaymentPurpose(): String {
        return "shipping_booking_paxel"
    }

    /**
     * Same span setup as the insurance note but filtered to the general terms tags; the display
     * name is also passed as a format argument for the agreement text.
     */
    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val options = FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .filterByTags(
                        FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS,
                        FAQ_TERMS_GENERAL
                    )

                Freshchat.showFAQs(context, options)
            }

            override fun updateDrawState(drawState: TextPaint) {
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(context, R.color.colorAccent)
            }
        }

        return SpanTextHelper.formatAnnotatedText(
            context,
            R.string.shipping_booking_paxel_terms_and_condition_agreement,
            listOf(clickableSpan),
            getDisplayName(context)
        )
    }

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories {
        return bookingCategoriesConfig.paxel
    }

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime {
        return bookingTimeConfig.paxel
    }

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension {
        return bookingDimensionConfig.paxel
    }

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
        return true
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        return true
    }

    /**
     * Returns true only when the configured locations differ, as a set, from the cached ones and
     * are not the single "all" entry. With cache [A, B]: config [B, A] gives false with no save,
     * [A, C] saves and gives true, and ["all"] saves and gives false. Duplicates and order never
     * count as a change.
     */
    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean {
        val cachedLocations = localRequestManager.getLatestShippingCoverage(shippingProvider)
        // singleOrNull matches only a list holding exactly one "all"; ["all", "X"] counts as
        // ordinary content.
        val hasUpdatedExternally = bookingCoverage.paxel.locations.singleOrNull() == "all"
        val hasChangeByContentExternally =
            cachedLocations.toSet() != bookingCoverage.paxel.locations.toSet()

        // The "all" case is checked first, so it suppresses the dialog even when the cached
        // content differs.
        when {
            hasUpdatedExternally -> {
                localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.paxel.locations)
            }

            hasChangeByContentExternally -> {
                // the coverage content changed, so the cache is refreshed and the dialog is shown
                localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.paxel.locations)
                return true
            }
        }

        return false
    }

    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        // The text is cleared so only the logo on the left and the arrow on the right show in the
        // filter.
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paxel_circle_40dp, 0, R.drawable.ic_arrow_down, 0)
    }

    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        // Sends the provider key and the price as a decimal string, e.g. 150000 becomes "150000".
        return serverRequestManager.calculateShippingInsurance(
            "paxel",
            packagePrice.toString()
        ).filterEmpty {
            // The predicate is true when the response, its data or its fee text is missing or
            // empty.
            val insuranceFee = it?.data?.insuranceFee.orEmpty()

            insuranceFee.isEmpty()
        }.map {
            // Fee text that does not parse as a number, e.g. "abc", becomes 0.0, while "0.2"
            // becomes 0.2.
            it.data?.insuranceFee?.toDoubleOrNull() ?: 0.0
        }
    }

}
