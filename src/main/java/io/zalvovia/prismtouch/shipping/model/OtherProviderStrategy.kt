/*
 * Describes a shipping provider known only by a name string that may be null. Its field
 * requirements, limits, empty pickup and booking lists, zero insurance fee and disabled cancel
 * options match JxProviderStrategy. It differs in display and coverage. It shows the provider name
 * as text instead of a logo, never asks for the coverage dialog, and does not offer the print
 * label. The constructor's provider name drives the filter text and the display name, with a
 * separate fallback string for each when it is null.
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
import app.util.SpanTextHelper
import com.google.gson.Gson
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
import org.joda.time.DateTime
import io.reactivex.Observable

/**
 * provider is used as the filter label and as the display name. When it is null, the filter shows
 * the "all couriers" string and getDisplayName shows the no-value string.
 */
class OtherProviderStrategy(private val provider: String?) : ShippingProviderStrategy {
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
    override fun isDimensionNeededForBooking(): Boolean = false
    override fun isPackageDetailNeededForBooking(): Boolean = true
    override fun getDetailAddressMaxLength(): Int = 90
    override fun isPackagePriceNeededForBooking(): Boolean = true
    override fun getMinPackagePrice(): Int = 0
    override fun getMaxPackagePrice(): Int = Int.MAX_VALUE
    override fun isPackagePriceMandatoryForNonInsurance(): Boolean = true
    override fun getDimensionMaxLength(): Long = 100
    override fun getDimensionMaxWidth(): Long = 100
    override fun getDimensionMaxHeight(): Long = 100
    override fun isCategoryNeededForBooking(): Boolean = false
    override fun getMaxWeightInKg(): Double = 100.0
    override fun isInstantCourier(): Boolean = false

    override fun getAdjustedPickupTime(pickupTime: String?): String? = pickupTime

    override fun isInsuranceForBookingEnabled(packagePrice: Int): Boolean = true

    override fun getBookingInsurancePercentageFee(serverRequestManager: ServerRequestManager, packagePrice: Int): Observable<Double> {
        return Observable.just(0.0)
    }

    /**
     * False here, while JxProviderStrategy returns true.
     */
    override fun shouldShowPrintLabelAfterZalvoNorDialog(): Boolean = false

    override fun getBookingTime(bookingTimeConfig: BookingTimeConfig): ProviderBookingTime = ProviderBookingTime.empty

    override fun getPickupDateList(gson: Gson): List<Pair<DateTime, DateTime>> = emptyList()

    override fun getPickupTimeList(
        now: DateTime,
        dateSelected: DateTime?,
        pickupTimeConfig: PickupTimeConfig
    ): List<Pair<DateTime, DateTime>> = emptyList()

    override fun getBookingMethods(gson: Gson): List<String> = emptyList()

    override fun getBookingCategories(bookingCategoriesConfig: BookingCategoriesConfig): ProviderBookingCategories = ProviderBookingCategories.empty

    override fun getBookingDimensions(bookingDimensionConfig: BookingDimensionConfig): ProviderBookingDimension = ProviderBookingDimension.empty

    override fun updateShippingProviderFilterInTrxList(context: Context, textView: TextView) {
        // With a null provider the filter reads "all couriers". The left drawable is 0, so only
        // the down arrow appears, on the right.
        textView.text = provider ?: context.getString(R.string.shipping_filter_all_couriers)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_gray, 0)
    }

    override fun applyShippingProviderLogoRes(imageView: PaymentProviderView?) {
        imageView?.setPaymentRes(R.drawable.ic_other_provider)
    }

    /**
     * Hides the image and shows the text view filled with the providerName argument, not the
     * constructor's provider. Each safe call skips a view that is null. A null providerName sets
     * the text to null.
     */
    override fun applyDrawableOrText(imgView: AppCompatImageView?, tvView: TextView?, providerName: String?) {
        imgView?.hide()
        tvView?.show()
        tvView?.text = providerName
    }

    /**
     * There is no icon, so the first element is always null.
     */
    override fun getIconAndText(context: Context): Pair<Drawable?, String> = Pair(null, getDisplayName(context))

    override fun getShippingStatus(context: Context, trx: Transaction?, statusDetail: TrackingDetail?): String = ""

    override fun getPickupInfo(context: Context): Spannable = SpannableString("")

    override fun shouldShowCancelBookingInMoreMenu(trx: Transaction?): Boolean = false

    override fun getCancelBookingTitle(context: Context, trx: Transaction?): String =
        context.getString(R.string.cancel_confirmation_title)

    override fun getCancelBookingMessage(context: Context, trx: Transaction?): String =
        context.getString(R.string.cancel_confirmation_message)

    override fun isBookingCancelableViaApi(trx: Transaction?): Boolean = false

    override fun shouldShowCancelPickupInBottomButtons(trx: Transaction?): Boolean = false

    /**
     * Always returns false without reading or writing saved coverage, so no coverage is stored for
     * these providers.
     */
    override fun isNeedToShowBookingCoverageDialog(
        shippingProvider: String,
        bookingCoverage: BookingCoverageConfig,
        localRequestManager: LocalDataRepository
    ): Boolean = false

    override fun isServiceEnabledForCekOngkirResults(shippingServiceName: String): Boolean = true

    override fun isServiceEnabledForZalvoNor(shippingServiceName: String): Boolean = true

    override fun getBookingTermsAndConditionsAgreement(context: Context): Spannable = SpannableString(context.getString(R.string.shipping_terms_and_conditions, getDisplayName(context)))

    /**
     * Package info and service info reuse the JX string resources, shipping_package_description_jx
     * and jx_service_info.
     */
    override fun getPackageInfoForBooking(context: Context): Spannable =
        SpanTextHelper.formatAnnotatedText(context, R.string.shipping_package_description_jx)

    override fun getServiceInfoForBooking(context: Context): Spannable = SpannableString(context.getString(R.string.jx_service_info))

    /**
     * The getIconAndText pair and the terms text both use this name.
     */
    override fun getDisplayName(context: Context): String = provider ?: context.getString(R.string.shipping_no_value)

    override fun getPaymentPurpose(): String = "shipping_booking_unknown"
}
