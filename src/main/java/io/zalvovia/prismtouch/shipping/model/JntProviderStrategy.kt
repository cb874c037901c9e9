/*
 * Supplies the jnt courier's settings and behaviour to the shipping flow: icons and display text,
 * which booking fields are required, size, weight and price limits, an insurance fee lookup,
 * pickup date and time slots, cancel-button placement and coverage change detection. Most members
 * return constants or pass through to ShippingInfoFormatter, to the jnt fields of config objects,
 * or to string and drawable resources. getPickupDateList calls getPickupTimeList, so today is
 * offered only when the 16:00 cutoff has not passed and a slot is still open today.
 * isNeedToShowBookingCoverageDialog writes to local storage as well as answering, so each call can
 * change what the next call returns.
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

import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat

import com.google.gson.Gson

import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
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

import shipping.display.ShippingInfoFormatter

/**
 * Second tag passed to filterByTags, together with FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS, when the
 * terms link opens the FAQ screen.
 */
private const val FAQ_TERMS_GENERAL = "Umum"

/**
 * Character limit returned by getDetailAddressMaxLength.
 */
private const val ADDRESS_DETAIL_MAX_LENGTH = 200

class JntProviderStrategy : ShippingProviderStrategy {

    /**
     * Only the icon is set. tvCourierLabel and courier are ignored, so the label keeps whatever
     * text it already had.
     */
    override fun applyDrawableOrText(
        ivIconCourier: AppCompatImageView?,
        tvCourierLabel: TextView?,
        courier: String?
    ) {
        ivIconCourier?.setImageResource(R.drawable.ic_shipping_method_jnt)
    }

    override fun applyShippingProviderLogoRes(paymentProviderView: PaymentProviderView?) {
        paymentProviderView?.setPaymentRes(R.drawable.ic_shipping_method_jnt)
    }

    /**
     * Returns the input unchanged, null included.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? = pickupTime

    /**
     * Returns an empty value, matching isCategoryNeededForBooking returning false.
     */
    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories {
        return ProviderBookingCategories.empty
    }

    /**
     * Returns an empty value, matching isDimensionNeededForBooking returning false.
     */
    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension {
        return ProviderBookingDimension.empty
    }

    /**
     * The package price is sent as a decimal string, for example 150000 becomes "150000". The
     * predicate flags responses whose insuranceFee is null or empty, and the map turns the fee
     * string into a Double.
     */
    override fun getBookingInsurancePercentageFee(
        serverRequestManager: ServerRequestManager,
        packagePrice: Int
    ): io.reactivex.Observable<Double> {
        return serverRequestManager.calculateShippingInsurance("jnt", packagePrice.toString())
            .filterEmpty {
                it?.data?.insuranceFee.isNullOrEmpty()
            }
            .map {
                // A fee that is not numeric, such as "abc", becomes 0.0, while "0.2" becomes 0.2.
                it.data?.insuranceFee?.toDoubleOrNull() ?: 0.0
            }
    }

    override fun getBookingMethods(
        gson: Gson
    ): List<String> {
        return ShippingInfoFormatter.getBookingMethodConfig(gson).jnt
    }

    /**
     * Returns the agreement text from R.string.shipping_booking_agree_tnc, with the display name
     * filled in and the single clickable span attached. Tapping the span opens Freshchat FAQs
     * filtered by this provider's terms tags.
     */
    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .filterByTags(
                        FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS,
                        FAQ_TERMS_GENERAL
                    ).also { faqCategoryOptions ->
                        Freshchat.showFAQs(context, faqCategoryOptions)
                    }
            }

            // Styles the link without an underline and in the primary colour, so it stands out
            // from the text around it.
            override fun updateDrawState(drawState: TextPaint) {
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(context, R.color.prism_primary)
            }
        }
        return SpanTextHelper.formatAnnotatedText(
            context,
            R.string.shipping_booking_agree_tnc,
            listOf(clickableSpan),
            getDisplayName(context)
        )
    }

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime {
        return bookingTimeConfig.jnt
    }

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_cancel_confirmation_message)
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_cancel_confirmation_title)
    }

    override fun getDetailAddressMaxLength(): Int {
        return ADDRESS_DETAIL_MAX_LENGTH
    }

    override fun getDimensionMaxHeight(): Long {
        return 100
    }

    override fun getDimensionMaxLength(): Long {
        return 100
    }

    override fun getDimensionMaxWidth(): Long {
        return 100
    }

    override fun getDisplayName(context: Context): String {
        return context.getString(R.string.shipping_jnt)
    }

    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        return ResourceUtils.getDrawableOrNull(context, R.drawable.ic_shipping_method_jnt) to getDisplayName(context)
    }

    override fun getMaxPackagePrice(): Int {
        // Int.MAX_VALUE means the price has no practical upper bound.
        return Int.MAX_VALUE
    }

    override fun getMaxWeightInKg(): Double {
        return 100.0
    }

    override fun getMinPackagePrice(): Int {
        return 0
    }

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_order_booking_package_info_lalamove)
    }

    override fun getPaymentPurpose(): String {
        return "shipping_booking_jnt"
    }

    /**
     * endDatePickup is today at 16:00:00. Today is offered only if that moment has not passed and
     * getPickupTimeList, given now as the selected date, still returns at least one slot. At 15:30
     * with an open slot the result is [today, tomorrow]; at 16:05 it is [tomorrow]. Each pair
     * holds the same DateTime twice.
     */
    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        val now = DateTime.now()
        val tomorrow = DateTime.now().plusDays(1)
        val endDatePickup =
            DateTime.now().withHourOfDay(LAST_HOUR_OF_BOOKING).withMinuteOfHour(START_MINUTE_OF_HOUR)
                .withSecondOfMinute(START_SECOND_OF_MINUTE)
        val pickupTimeConfig = ShippingInfoFormatter.getPickupTimeConfig(gson)
        val pickupDateList = if (!endDatePickup.isBeforeNow() && getPickupTimeList(
                now,
                now,
                pickupTimeConfig
            ).isNotEmpty()
        ) {
            listOf(now to now, tomorrow to tomorrow)
        } else {
            listOf(tomorrow to tomorrow)
        }
        return pickupDateList
    }

    override fun getPickupInfo(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_order_booking_pickup_info_jne_jnt))
    }

    /**
     * Options come from the jnt main pickup config, and a null list gives an empty result.
     */
    override fun getPickupTimeList(now: DateTime, dateSelected: DateTime?, pickupTimeConfig: PickupTimeConfig): List<Pair<DateTime, DateTime>> {
        val pickupTime = mutableListOf<Pair<DateTime, DateTime>>()
        val serverProviderBookingPickupTime = pickupTimeConfig.jnt.main.options ?: emptyList()
        serverProviderBookingPickupTime.forEach { serverPickupTime ->
            val startTime = DateFormatter.parseTime(serverPickupTime.startTime)
            val endTime = DateFormatter.parseTime(serverPickupTime.endTime)
            // Whether dateSelected is today decides if the parsed slots are kept as they are or
            // moved one day ahead with plusDays(1).
            pickupTime += if (DateFormatter.isToday(dateSelected)) {
                startTime to endTime
            } else {
                startTime.plusDays(1) to endTime.plusDays(1)
            }
        }

        // Other days keep every slot; today keeps only slots that are running or still ahead
        return pickupTime.filter {
            // This keeps a slot when now is strictly after its start and before its end, or
            // strictly before both. A slot starting exactly now is dropped. At 10:00, 09:00–11:00
            // and 13:00–15:00 are kept, while 08:00–10:00 and 10:00–12:00 are dropped.
            !(DateFormatter.isToday(dateSelected) && (
                    !now.isAfter(it.first) || !now.isBefore(it.second)
                            ) && (
                    !now.isBefore(it.first) || !now.isBefore(it.second)
                    ))
        }
    }

    override fun getServiceInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_order_booking_service_info_jne_jnt))
    }

    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        return ShippingInfoFormatter.getDisplayStatus(context, transaction, trackingDetail)
    }

    /**
     * Returns true for every transaction, null included.
     */
    override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        return true
    }

    override fun isCategoryNeededForBooking(): Boolean {
        return false
    }

    override fun isDimensionNeededForBooking(): Boolean {
        return false
    }

    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
        return true
    }

    override fun isInstantCourier(): Boolean {
        return false
    }

    /**
     * shippingProvider is the storage key, but the locations always come from the jnt entry of
     * bookingCoverage.
     */
    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean {
        val former = localRequestManager.getLatestShippingCoverage(shippingProvider)
        val latest = bookingCoverage.jnt.locations.firstOrNull()
        // When the first location is "all", the list is saved and the method returns false, so no
        // dialog appears whatever was stored before.
        if (latest != null && latest == "all") {
            localRequestManager.saveLatestShippingCoverage(
                shippingProvider,
                bookingCoverage.jnt.locations
            )
        } else if (former.toSet() != bookingCoverage.jnt.locations.toSet()) {
            localRequestManager.saveLatestShippingCoverage(
                shippingProvider,
                bookingCoverage.jnt.locations
            )
            return true
        }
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
        return true
    }

    override fun isPickupTimeNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverAddressNotesNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverDetailAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverMapAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverPostalCodeNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderAddressNotesNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderDetailAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderMapAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderPostalCodeNeededForBooking(): Boolean {
        return true
    }

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
        return true
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        return true
    }

    override fun isWeightNeededForBooking(): Boolean {
        return true
    }

    /**
     * Returns the opposite of shouldShowCancelPickupInBottomButtons, so cancel appears in exactly
     * one place. A transaction without a pickup time gets it in the more menu.
     */
    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean {
        return !ShippingInfoFormatter.hasPickupTime(transaction)
    }

    /**
     * A transaction with a pickup time gets cancel in the bottom buttons instead.
     */
    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean {
        return ShippingInfoFormatter.hasPickupTime(transaction)
    }

    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean {
        return true
    }

    override fun updateShippingProviderFilterInTrxList(
        context: Context,
        textView: TextView
    ) {
        // The text is cleared and the jnt icon stands in for the provider name, with a chevron at
        // the end. The 0 arguments mean no drawable on the top and bottom.
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_shipping_method_jnt,
            0,
            R.drawable.ic_chevron_down_gray,
            0
        )
    }

    companion object {
       /**
        * Cutoff hour for same-day pickup. Together with minute 0 and second 0 it gives today at
        * 16:00:00 in getPickupDateList.
        */
       private const val LAST_HOUR_OF_BOOKING = 16
       private const val START_MINUTE_OF_HOUR = 0
       private const val START_SECOND_OF_MINUTE = 0

       /**
        * Provider-specific FAQ tag that filters the Freshchat terms screen opened from the booking
        * agreement link.
        */
       private val FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS = listOf("shippingbookingtncjnt")
    }
}
