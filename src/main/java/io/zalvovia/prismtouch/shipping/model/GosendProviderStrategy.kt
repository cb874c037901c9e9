/*
 * Supplies the per-provider answers that shipping screens ask through ShippingProviderStrategy:
 * logo and display texts, which booking form fields are needed, size, weight and price limits, and
 * cancel texts. Most methods return a fixed value or a string resource, while booking methods and
 * booking time come from the passed-in config objects and status text goes through
 * ShippingInfoFormatter. The only state touched is the stored coverage list in
 * LocalDataRepository, which isNeedToShowBookingCoverageDialog reads, compares and overwrites. The
 * terms agreement text carries a click span that opens Freshchat FAQs filtered by the companion's
 * tag list and title.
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

import app.server.ServerRequestManager

import app.data.LocalDataRepository

import app.util.ResourceUtils
import app.util.SpanTextHelper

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
 * Has no fields, so every instance gives the same answers and needs no setup before use.
 */
internal class GosendProviderStrategy : ShippingProviderStrategy {
    /**
     * Only the image view is used; textView and message are ignored, and a null imageView leaves
     * nothing changed.
     */
    override fun applyDrawableOrText(imageView: AppCompatImageView?, textView: TextView?, message: String?) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_gosend)
        }
    }

    override fun applyShippingProviderLogoRes(providerView: PaymentProviderView?) {
        providerView?.setPaymentRes(R.drawable.ic_gosend)
    }

    /**
     * Returns the empty value, which matches isCategoryNeededForBooking returning false.
     */
    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories {
        return ProviderBookingCategories.empty
    }

    /**
     * Returns the empty value, which matches isDimensionNeededForBooking returning false.
     */
    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension {
        return ProviderBookingDimension.empty
    }

    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        // Emits a single zero fee whatever the package price, matching
        // isInsuranceForBookingEnabled always returning false.
        return Observable.just(.0)
    }

    override fun getBookingMethods(gson: Gson): List<String> {
        val bookingMethodConfig = ShippingInfoFormatter.getBookingMethodConfig(gson)
        return bookingMethodConfig.gosend
    }

    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        // The span's context is captured from this call, so the returned Spannable keeps a
        // reference to it for as long as the text is held.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val faqOptions = FaqOptions().apply {
                    showFaqCategoriesAsGrid(false)
                    showContactUsOnAppBar(true)
                    // Freshchat's filterByTags takes the tag list plus the title shown above the
                    // filtered FAQ list.
                    filterByTags(FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS, FAQ_TERMS_GENERAL)
                }
                Freshchat.showFAQs(context, faqOptions)
            }

            override fun updateDrawState(drawState: TextPaint) {
                // Styles the link with no underline and the primary dark colour, so it looks like
                // coloured text rather than a default link.
                drawState.isUnderlineText = false
                drawState.color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            }
        }

        val allTncOpen = getDisplayName(context)
        // The single click span and the display name are handed to SpanTextHelper together with
        // the agreement string resource, which builds the returned text.
        return SpanTextHelper.formatAnnotatedText(context, R.string.shipping_booking_tnc_agreement_gosend, listOf(clickableSpan), allTncOpen)
    }

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime {
        return bookingTimeConfig.gosend
    }

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_gosend_cancel_confirmation_message)
    }

    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_gosend_cancel_confirmation_title)
    }

    override fun getDisplayName(context: Context): String {
        return context.getString(R.string.shipping_gosend)
    }

    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        val drawable = ResourceUtils.getDrawableOrNull(context, R.drawable.ic_gosend)
        val text = getDisplayName(context)
        return Pair(drawable, text)
    }

    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_gosend_package))
    }

    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        return emptyList()
    }

    override fun getPickupInfo(context: Context): Spannable {
        return SpannableString("")
    }

    override fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>> {
        return emptyList()
    }

    override fun getServiceInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_gosend_service))
    }

    override fun getShippingStatus(
        context: Context,
        transaction: Transaction?,
        trackingDetail: TrackingDetail?
    ): String {
        // When trackingDetail is null, a null caption is passed and the formatter gets only the
        // transaction to work from.
        return ShippingInfoFormatter.getStatusCaption(
            context, transaction, trackingDetail?.statusCaption
        )
    }

    /**
     * No exception is caught here, so any JSONException from the repository calls reaches the
     * caller.
     */
    @Throws(JSONException::class)
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String, bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean {
        val currentCoverage = localRequestManager.getLatestShippingCoverage(shippingProvider)
        val config = bookingCoverage.gosend

        // Only the first entry is checked, so a list whose first location is "all" counts as full
        // coverage even if other entries follow; an empty list gives null here and takes the else
        // branch.
        return if (config.locations
                .firstOrNull() == "all") {
            //save
            localRequestManager.saveLatestShippingCoverage(shippingProvider, config.locations)
            false
        } else {
            // Comparing as sets ignores order and duplicates: stored [A, B] and config [B, A, A]
            // are equal, so nothing is saved and false is returned. A different set is saved
            // first, so the same config on the next call compares equal and returns false.
            if (currentCoverage.toSet() !=
                config.locations.toSet()) { //check is not equal
                //save and show dialog
                localRequestManager.saveLatestShippingCoverage(shippingProvider, config.locations)
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns true for every service name.
     */
    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean = true

    private fun isCashService(shippingServiceName: String): Boolean {
        // Matches case-insensitively anywhere in the name, so "Instant CASH" counts as a cash
        // service.
        return shippingServiceName.contains(CASH, true)
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        // Excludes services whose name contains the CASH text; e.g. "Instant Cash" gives false and
        // "Instant" gives true.
        return !isCashService(shippingServiceName)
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
        textView.apply {
            // The text is cleared so only the drawables show: the logo on the start side and a
            // dropdown arrow on the end side, with 0 meaning no drawable on top or bottom.
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_gosend,
                0, R.drawable.ic_arrow_drop_down_24px, 0
            )
        }
    }

    /**
     * Returns the input unchanged, including null.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? {
        return pickupTime
    }

    override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        return true
    }

    override fun getDetailAddressMaxLength(): Int {
        return 90
    }

    override fun getDimensionMaxHeight(): Long {
        return 100L
    }

    override fun getDimensionMaxLength(): Long {
        return 100L
    }

    override fun getDimensionMaxWidth(): Long {
        return 100L
    }

    override fun getMaxPackagePrice(): Int {
        // Int.MAX_VALUE leaves the package price with no upper limit, and getMinPackagePrice below
        // sets the lower limit at 0.
        return Int.MAX_VALUE
    }

    override fun getMaxWeightInKg(): Double {
        return 100.0
    }

    override fun getMinPackagePrice(): Int {
        return 0
    }

    /**
     * A fixed purpose string for this provider's booking payments.
     */
    override fun getPaymentPurpose(): String {
        return "shipping_booking_gosend"
    }

    override fun isCategoryNeededForBooking(): Boolean {
        return false
    }

    override fun isDimensionNeededForBooking(): Boolean {
        return false
    }

    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
        return false
    }

    override fun isInstantCourier(): Boolean {
        return true
    }

    override fun isPackageDetailNeededForBooking(): Boolean {
        return true
    }

    override fun isPackagePriceNeededForBooking(): Boolean {
        return true
    }

    override fun isPackagePriceMandatoryForNonInsurance(): Boolean {
        return true
    }

    override fun isPickupTimeInRange(): Boolean {
        return false
    }

    /**
     * Pairs with getPickupDateList and getPickupTimeList returning empty lists, since no pickup
     * time is asked for.
     */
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

    /**
     * Receiver and sender both need a map address and address notes but no detail address or
     * postal code.
     */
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

    override fun isWeightNeededForBooking(): Boolean {
        return false
    }

    companion object {
        private const val FAQ_TERMS_GENERAL = "Umum"
        /**
         * Public, unlike the other constants, and passed with FAQ_TERMS_GENERAL to filterByTags
         * when the terms link is tapped.
         */
        val FAQ_SHIPPING_BOOKING_GENERAL_TNC_TAGS = listOf(
            "shippingbookingtncgosend"
        )
        /**
         * Substring matched case-insensitively by isCashService.
         */
        private const val CASH = "cash"
    }
}
