/*
 * Gives the booking, tracking and transaction screens the POS courier's answers through the
 * ShippingProviderStrategy contract. Callers ask it which booking form fields to require, what
 * limits to enforce, and which icon, labels and texts to show. Nearly every answer is a constant
 * that ignores its arguments. Pickup scheduling, categories, dimensions and cancellation are
 * switched off, and the insurance fee is a fixed 0.0. The only stateful step is the coverage
 * check, which reads and writes the stored coverage list in LocalDataRepository.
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
import io.reactivex.Observable
import org.joda.time.DateTime

/**
 * Has no fields, so every result depends only on the arguments passed in or on resources.
 */
class PosProviderStrategy : ShippingProviderStrategy {
    override fun getDisplayName(context: Context): String {
        return context.getString(R.string.shipping_pos)
    }

    /**
     * The icon slot is nullable, so callers must handle a missing drawable. The label reuses
     * getDisplayName, so it stays in step with the provider name.
     */
    override fun getIconAndText(context: Context): Pair<Drawable?, String> {
        return Pair(
                ResourceUtils.getDrawableOrNull(context, R.drawable.ng_courier_pos),
                getDisplayName(context)
        )
    }

    /**
     * No booking methods are offered, and applyDrawableOrText shows the POS logo whatever method
     * name it receives.
     */
    override fun getBookingMethods(gson: Gson): List<String> {
        return emptyList()
    }

    /**
     * The form flags are constants. Package detail, weight, both postal codes, both detail
     * addresses and the sender map address are asked for. Category, dimensions, sender address,
     * both address notes and the receiver map address are not.
     */
    override fun isCategoryNeededForBooking(): Boolean {
        return false
    }

    override fun isPackageDetailNeededForBooking(): Boolean {
        return true
    }

    override fun isWeightNeededForBooking(): Boolean {
        return true
    }

    override fun isDimensionNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderPostalCodeNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverPostalCodeNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderAddressNotesNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverAddressNotesNeededForBooking(): Boolean {
        return false
    }

    override fun isReceiverDetailAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isSenderDetailAddressNeededForBooking(): Boolean {
        return true
    }

    override fun isReceiverMapAddressNeededForBooking(): Boolean {
        return false
    }

    override fun isSenderMapAddressNeededForBooking(): Boolean {
        return true
    }

    /**
     * Returns an empty list, which matches isPickupTimeNeededForBooking returning false, so no
     * pickup slots can be offered.
     */
    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
        return emptyList()
    }

    /**
     * Ignores now, dateSelected and the config, and returns no slots for any input.
     */
    override fun getPickupTimeList(now: DateTime, dateSelected: DateTime?, pickupTimeConfig: PickupTimeConfig): List<Pair<DateTime, DateTime>> {
        return emptyList()
    }

    override fun isPickupTimeNeededForBooking(): Boolean {
        return false
    }

    override fun isPickupTimeInRange(): Boolean {
        return false
    }

    override fun isInstantCourier(): Boolean {
        return false
    }

    /**
     * Returns an empty spannable, so there is no pickup text to display.
     */
    override fun getPickupInfo(context: Context): Spannable {
        return SpannableString("")
    }

    override fun applyShippingProviderLogoRes(paymentProviderView: PaymentProviderView?) {
        paymentProviderView?.setPaymentRes(R.drawable.ng_courier_pos)
    }

    /**
     * Only the image view is used. The text view and bookingMethods are ignored, and a null image
     * view leaves nothing changed.
     */
    override fun applyDrawableOrText(imageViewBookingMethods: AppCompatImageView?, textViewBookingMethods: TextView?, bookingMethods: String?) {
        imageViewBookingMethods?.let {
            it.setImageResource(R.drawable.ng_courier_pos)
        }
    }

    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean {
        return true
    }

    /**
     * The transaction is ignored, so every booking gets the same confirmation title and message.
     */
    override fun getCancelBookingTitle(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_cancel_confirmation_title)
    }

    override fun getCancelBookingMessage(context: Context, transaction: Transaction?): String {
        return context.getString(R.string.shipping_booking_cancel_confirmation_message)
    }

    /**
     * The provider's display name fills the placeholder in the agreement string.
     */
    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
        return SpannableString(
                context.getString(
                        R.string.shipping_booking_agreement,
                        getDisplayName(context)
                )
        )
    }

    override fun isPackagePriceNeededForBooking(): Boolean {
        return true
    }

    override fun isPackagePriceMandatoryForNonInsurance(): Boolean {
        return true
    }

    /**
     * The fully qualified R is the same class as the imported R.
     */
    override fun getPackageInfoForBooking(context: Context): Spannable {
        return SpanTextHelper
                .formatAnnotatedText(
                        context,
                        io.zalvovia.prismtouch.R.string.shipping_package_info
                )
    }

    /**
     * Passes the time through unchanged, including null.
     */
    override fun getAdjustedPickupTime(pickupTime: String?): String? {
        return pickupTime
    }

    override fun getServiceInfoForBooking(context: Context): Spannable {
        return SpannableString(context.getString(R.string.shipping_booking_service_info))
    }

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories {
        return ProviderBookingCategories.empty
    }

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension {
        return ProviderBookingDimension.empty
    }

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime {
        return ProviderBookingTime.empty
    }

    /**
     * Emits one 0.0 without using serverRequestManager, for any package price.
     */
    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        return Observable.just(0.0)
    }

    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        // Clearing the text leaves only the POS logo on the left and the dropdown arrow on the
        // right. Each 0 means no drawable on that side.
        textView.text = ""
        textView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ng_courier_pos, 0, R.drawable.ic_dropdown_box, 0)
    }

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
        return true
    }

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
        return true
    }

    /**
     * Returns an empty status for any transaction or tracking detail.
     */
    override fun getShippingStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        return ""
    }

    /**
     * These three checks return false for every transaction, so cancel actions are never shown and
     * cancellation through the API is unavailable.
     */
    override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean {
        return false
    }

    override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean {
        return false
    }

    override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        return false
    }

    /**
     * Width, height and length share the same maximum of 100.
     */
    override fun getDimensionMaxWidth(): Long {
        return 100L
    }

    override fun getDimensionMaxHeight(): Long {
        return 100L
    }

    override fun getDimensionMaxLength(): Long {
        return 100L
    }

    override fun getDetailAddressMaxLength(): Int {
        return 90
    }

    /**
     * The weight cap, in kilograms, applies because weight is a required field.
     */
    override fun getMaxWeightInKg(): Double {
        return 100.0
    }

    override fun getMinPackagePrice(): Int {
        return 0
    }

    /**
     * Together with a minimum of 0, this allows any non-negative Int price.
     */
    override fun getMaxPackagePrice(): Int {
        return Int.MAX_VALUE
    }

    /**
     * Insurance is offered at every package price, but its fee is 0.0.
     */
    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
        return true
    }

    /**
     * Returns the same payment purpose string for every booking.
     */
    override fun getPaymentPurpose(): String {
        return "shipping_booking_unknown"
    }

    // Saves the latest coverage locations; returns true only when the stored coverage changed
    override fun isNeedToShowBookingCoverageDialog(shippingProvider: String, bookingCoverage: BookingCoverageConfig, localRequestManager: LocalDataRepository): Boolean {
        // Reads the stored list before any save, so the comparison below uses the previous value.
        val latestShippingCoverage: List<String> = localRequestManager.getLatestShippingCoverage(shippingProvider)
        // A first entry of "all" stores the new list but returns false even if it differs from the
        // old one. For example, stored [A, B] and new ["all", X] are saved without showing the
        // dialog.
        if (bookingCoverage.pos.locations.firstOrNull() == "all") {
            localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.pos.locations)
        } else if (latestShippingCoverage.toSet() != bookingCoverage.pos.locations.toSet()) {
            // The new list is saved before returning true, so a repeat call with the same list
            // returns false.
            localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.pos.locations)
            return true
        }
        return false
    }
}
