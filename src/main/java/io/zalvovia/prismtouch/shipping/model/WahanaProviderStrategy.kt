/*
 * Implements the shipping-provider strategy for the Wahana provider, mostly as constants: the name
 * and logo resources, which address and package fields a booking asks for, caps on size, weight,
 * price and address length, and fixed cancel and insurance answers. Pickup time, category and
 * dimension steps are reported as not needed, so every list and config lookup tied to them returns
 * an empty result. Only isNeedToShowBookingCoverageDialog touches stored data, comparing and
 * saving the Wahana coverage list through LocalDataRepository.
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
import kotlin.Pair
import org.joda.time.DateTime
import org.json.JSONException
import io.reactivex.Observable

class WahanaProviderStrategy : ShippingProviderStrategy {

  /**
   * No adjustment is made to the pickup time, and a null input is returned as null.
   */
  override fun getAdjustedPickupTime(pickupTime: String?): String? {
    return pickupTime
  }

  /**
   * Always returns an empty spannable, so there is no pickup note text for this provider.
   */
  override fun getPickupInfo(context: Context): Spannable {
    return SpannableString("")
  }

  override fun getDisplayName(context: Context): String {
    return context.getString(R.string.shipping_wahana)
  }

  override fun applyShippingProviderLogoRes(paymentProviderView: PaymentProviderView?) {
    paymentProviderView?.setPaymentRes(R.drawable.ic_shipping_wahana)
  }

  /**
   * Only imageView matters here. textView and serviceName are never read, and a null imageView
   * leaves the call doing nothing.
   */
  override fun applyDrawableOrText(
      imageView: AppCompatImageView?,
      textView: TextView?,
      serviceName: String?
  ) {
    imageView?.setImageResource(R.drawable.ic_shipping_wahana)
  }

  /**
   * The second value comes from getDisplayName, so the name and label always agree.
   */
  override fun getIconAndText(context: Context): Pair<Drawable?, String?> {
    return Pair(
        ResourceUtils.getDrawableOrNull(context, R.drawable.ic_shipping_wahana),
        getDisplayName(context)
    )
  }

  /**
   * The status is always the empty string, whatever transaction or tracking detail is given.
   */
  override fun getShippingStatus(
      context: Context,
      transaction: Transaction?,
      trackingDetail: TrackingDetail?
  ): String {
    return ""
  }

  override fun shouldShowCancelPickupInBottomButtons(transaction: Transaction?): Boolean {
    return false
  }

  override fun updateShippingProviderFilterInTrxList(
      context: Context,
      textView: TextView
  ) {
    // The text is blanked so that the filter shows only the Wahana logo on the left and a down
    // arrow on the right. The 0 arguments leave top and bottom empty.
    textView.text = ""
    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shipping_wahana, 0, R.drawable.ic_down_arrow_grey_light_24dp, 0)
  }

  /**
   * No booking methods are listed, and the Gson instance goes unused.
   */
  override fun getBookingMethods(
      gson: Gson
  ): List<String> {
    return listOf()
  }

  override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime {
    return ProviderBookingTime.empty
  }

  override fun isPickupTimeNeededForBooking(): Boolean {
    return false
  }

  override fun isPickupTimeInRange(): Boolean {
    return false
  }

  override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories {
    return ProviderBookingCategories.empty
  }

  override fun isCategoryNeededForBooking(): Boolean {
    return false
  }

  /**
   * The empty dimension value fits isDimensionNeededForBooking returning false.
   */
  override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension {
    return ProviderBookingDimension.empty
  }

  override fun isDimensionNeededForBooking(): Boolean {
    return false
  }

  override fun getMinPackagePrice(): Int {
    return 0
  }

  /**
   * With 0 as the minimum, any non-negative Int price falls inside this range.
   */
  override fun getMaxPackagePrice(): Int {
    return Int.MAX_VALUE
  }

  override fun getPackageInfoForBooking(context: Context): Spannable {
    return SpanTextHelper
        .formatAnnotatedText(
            context,
            R.string.string_shipping_booking_package_information_pickup_slot_info
        )
  }

  override fun getServiceInfoForBooking(context: Context): Spannable {
    return SpannableString(context.getString(R.string.string_shipping_booking_service_information_none))
  }

  /**
   * Fetches the stored coverage for the given provider key, then always checks it against
   * bookingCoverage.wahana. Lists are compared as sets: stored [X, Y] and config [Y, X] match, so
   * it returns false. Stored [X] and config [X, Z] differ, so [X, Z] is saved and it returns true.
   * An empty config is not "all" and falls through to the set check.
   */
  @Throws(JSONException::class)
  override fun isNeedToShowBookingCoverageDialog(shippingProvider: String, bookingCoverage: BookingCoverageConfig, localRequestManager: LocalDataRepository): Boolean {
    val coverage = localRequestManager.getLatestShippingCoverage(shippingProvider)
    return when {
      // Only the first location is tested: ["all", Z] is treated as all. An empty list yields null
      // here instead of throwing.
      bookingCoverage.wahana.locations.firstOrNull() == "all" -> {
        localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.wahana.locations)
        false
      }
      // Compared as sets. Saving before returning true means the next call sees matching
      // coverage and returns false.
      coverage.toSet() != bookingCoverage.wahana.locations.toSet() -> {
        localRequestManager.saveLatestShippingCoverage(shippingProvider, bookingCoverage.wahana.locations)
        true
      }
      else -> false
    }
  }

  override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean {
    return true
  }

  /**
   * Returns no pickup dates without reading gson, consistent with pickup time not being needed.
   */
  override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> {
    return listOf()
  }

  override fun getPickupTimeList(
      now: DateTime,
      dateSelected: DateTime?,
      pickupTimeConfig: PickupTimeConfig
  ): List<Pair<DateTime, DateTime>> {
    return listOf()
  }

  /**
   * The detail address may be at most 90 characters long.
   */
  override fun getDetailAddressMaxLength(): Int {
    return 90
  }

  /**
   * For the receiver, a detail address and a postal code are required, but a map pin and notes are
   * not. For the sender, a detail address, a postal code and a map pin are required and notes are
   * not, while the general sender-address flag stays false.
   */
  override fun isReceiverDetailAddressNeededForBooking(): Boolean = true

  override fun isReceiverPostalCodeNeededForBooking(): Boolean = true

  override fun isReceiverMapAddressNeededForBooking(): Boolean = false

  override fun isReceiverAddressNotesNeededForBooking(): Boolean = false

  override fun isSenderAddressNeededForBooking(): Boolean = false

  override fun isSenderDetailAddressNeededForBooking(): Boolean = true

  override fun isSenderPostalCodeNeededForBooking(): Boolean = true

  override fun isSenderMapAddressNeededForBooking(): Boolean = true

  override fun isSenderAddressNotesNeededForBooking(): Boolean = false

  override fun isReceiverAddressNeededForBooking(): Boolean = true

  override fun isPackageDetailNeededForBooking(): Boolean = true

  override fun isWeightNeededForBooking(): Boolean = true

  /**
   * Each side is capped at 100 and the weight at 100.0 kg, even though dimensions are not asked
   * for in booking.
   */
  override fun getDimensionMaxWidth(): Long = 100

  override fun getDimensionMaxHeight(): Long = 100

  override fun getDimensionMaxLength(): Long = 100

  override fun getMaxWeightInKg(): Double = 100.0

  /**
   * Price entry is required, and it remains mandatory when the user skips insurance.
   */
  override fun isPackagePriceNeededForBooking(): Boolean = true

  override fun isPackagePriceMandatoryForNonInsurance(): Boolean {
    return true
  }

  /**
   * The provider display name fills the placeholder in the terms format string.
   */
  override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable {
    return SpannableString(
        context.getString(
            R.string.string_shipping_booking_detail_dialog_view_terms_and_conditions,
            getDisplayName(context)
        )
    )
  }

  override fun isInstantCourier(): Boolean {
    return false
  }

  /**
   * Both the cancel title and the cancel message use fixed strings and ignore the transaction.
   */
  override fun getCancelBookingTitle(
      context: Context,
      transaction: Transaction?
  ): String {
    return context.getString(R.string.shipping_booking_cancel_confirmation_title)
  }

  override fun getCancelBookingMessage(
      context: Context,
      transaction: Transaction?
  ): String {
    return context.getString(R.string.shipping_booking_cancel_confirmation_message)
  }

  /**
   * Neither API cancellation nor the more-menu cancel is offered, for any transaction.
   */
  override fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
    return false
  }

  override fun shouldShowCancelBookingInMoreMenu(transaction: Transaction?): Boolean {
    return false
  }

  /**
   * Insurance stays enabled for every package price, including zero.
   */
  override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean {
    return true
  }

  /**
   * Emits one 0.0 fee immediately, with no server call, and ignores both arguments.
   */
  override fun getBookingInsurancePercentageFee(
      serverRequestManager: ServerRequestManager,
      packagePrice: Int
  ): Observable<Double> {
    return Observable.just(.0)
  }

  /**
   * Both service filters accept any service name.
   */
  override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean {
    return true
  }

  override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean {
    return true
  }

  /**
   * The payment purpose is a constant key for every booking with this provider.
   */
  override fun getPaymentPurpose(): String = "shipping_booking_unknown"
}
