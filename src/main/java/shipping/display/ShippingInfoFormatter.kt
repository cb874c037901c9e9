package shipping.display

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.shipping.booking.model.BookingMethodConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingTime
import io.zalvovia.prismtouch.shipping.booking.model.BookingTimeConfig
import io.zalvovia.prismtouch.shipping.booking.model.PickupTimeConfig
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorProviderConfig
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail
import app.util.DateFormatter

/**
 * Formatter for shipping info and status captions
 */
object ShippingInfoFormatter {

    /**
     * Get status caption for processed subtype
     */
    fun getProcessedStatusCaption(context: Context, shippingStatusCaption: String?): String {
        // A blank caption is treated like null, so whitespace-only text from the server falls back
        // to the string resource.
        return if (!shippingStatusCaption.isNullOrBlank()) {
            shippingStatusCaption
        } else {
            context.getString(R.string.transaction_detail_processed_status)
        }
    }

    /**
     * Get status caption for shipped subtype
     */
    fun getShippedStatusCaption(context: Context, shippingStatusCaption: String?): String {
        return if (!shippingStatusCaption.isNullOrBlank()) {
            shippingStatusCaption
        } else {
            context.getString(R.string.transaction_detail_shipped_status_no_tracking)
        }
    }

    /**
     * Get status caption based on transaction status
     */
    fun getStatusCaption(
        context: Context,
        transaction: Transaction?,
        shippingStatusCaption: String?,
    ): String {
        // Only the first status entry is read. A null transaction, an empty status list or a null
        // status gives "", which matches no branch, so the caption is empty.
        val status = transaction?.status?.firstOrNull()?.status ?: ""
        val isZalvoNor = transaction?.zalvoNorTransaction ?: false

        return when {
            status == "processed" ->
                getProcessedStatusCaption(context, shippingStatusCaption)
            // "shipped" gets a caption only for shipping-booking transactions. Any other shipped
            // transaction gives an empty string.
            status == "shipped" && isZalvoNor ->
                getShippedStatusCaption(context, shippingStatusCaption)
            else -> ""
        }
    }

    /**
     * Check if transaction has pickup time
     */
    fun hasPickupTime(transaction: Transaction?): Boolean {
        val pickupTime = transaction?.shipping?.attribute?.pickupTime
        return !pickupTime.isNullOrBlank()
    }

    /**
     * Get tracking status caption for processed subtype
     */
    fun getTrackingStatusCaption(context: Context, transaction: Transaction?): String {
        val statusCaption = transaction?.shipping?.attribute?.statusCaption
        return if (!statusCaption.isNullOrBlank()) {
            statusCaption
        } else {
            context.getString(R.string.transaction_detail_processed_status_non_gosend)
        }
    }

    /**
     * Get pickup time caption from tracking detail
     */
    fun getPickupTimeCaption(context: Context, trackingDetail: TrackingDetail?): String {
        val pickupTime = trackingDetail?.pickupTime ?: ""
        val pickupDateTime = DateFormatter.parseOrNull(pickupTime)

        return when {
            // A missing pickup time becomes "", and parseOrNull is relied on to return null for
            // it, so both cases show the in-queue caption.
            pickupDateTime == null -> context.getString(R.string.transaction_detail_shipping_pickup_in_queue_caption)
            DateFormatter.isToday(pickupDateTime) -> {
                context.getString(R.string.transaction_detail_shipping_pickup_today_caption, DateFormatter.formatClockTime(context, pickupDateTime))
            }
            DateFormatter.isTomorrow(pickupDateTime) -> {
                context.getString(R.string.transaction_detail_shipping_pickup_tomorrow_caption, DateFormatter.formatClockTime(context, pickupDateTime))
            }
            else -> context.getString(R.string.transaction_detail_shipping_pickup_future_caption, DateFormatter.formatDate(trackingDetail?.pickupTime ?: ""))
        }
    }

    /**
     * Get status caption for shipped subtype (with tracking)
     */
    fun getShippedTrackingCaption(context: Context, transaction: Transaction?): String {
        val statusCaption = transaction?.shipping?.attribute?.statusCaption
        return if (!statusCaption.isNullOrBlank()) {
            statusCaption
        } else {
            context.getString(R.string.transaction_detail_shipped_status)
        }
    }

    /**
     * Get display status based on transaction status and tracking info
     */
    fun getDisplayStatus(context: Context, transaction: Transaction?, trackingDetail: TrackingDetail?): String {
        val status = transaction?.status?.firstOrNull()?.status ?: ""
        val isZalvoNor = transaction?.zalvoNorTransaction ?: false

        return when {
            status == "processed" -> {
                when {
                    // The check reads the pickup time on the transaction, but the caption reads it
                    // from trackingDetail. If trackingDetail is null or has no parseable time, the
                    // in-queue caption is shown even though a pickup time exists.
                    hasPickupTime(transaction) -> getPickupTimeCaption(context, trackingDetail)
                    else -> getTrackingStatusCaption(context, transaction)
                }
            }
            status == "shipped" && isZalvoNor ->
                getShippedTrackingCaption(context, transaction)
            else -> ""
        }
    }

    /**
     * Get booking method config from remote config
     */
    fun getBookingMethodConfig(gson: Gson): BookingMethodConfig {
        // The config is read and parsed again on every call. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        return gson.fromJson(
            FirebaseRemoteConfig.getInstance().getString("prod_shipping_booking_methods"),
            BookingMethodConfig::class.java
        )
    }

    /**
     * Get pickup time config from remote config
     */
    fun getPickupTimeConfig(gson: Gson): PickupTimeConfig {
        return gson.fromJson(
            FirebaseRemoteConfig.getInstance().getString("prod_shipping_pickup_time"),
            PickupTimeConfig::class.java
        )
    }

    /**
     * Get booking time config from remote config
     */
    fun getBookingTimeConfig(gson: Gson): BookingTimeConfig {
        return gson.fromJson(
            FirebaseRemoteConfig.getInstance().getString("prod_shipping_booking_time"),
            BookingTimeConfig::class.java
        )
    }

    /**
     * Get booking providers from remote config
     */
    fun getBookingProviders(gson: Gson): List<String> {
        val bookingProviders = gson.fromJson(
            FirebaseRemoteConfig.getInstance().getString("prod_shipping_booking_providers"),
            ZalvoNorProviderConfig::class.java
        )
        return bookingProviders.providers
    }

    /**
     * Get provider display names for booking
     * @param context The context for getting provider display names
     * @param gson The gson instance for parsing booking providers
     * @param localRequestManager The request manager to get enabled global providers
     * @return List of provider display names
     */
    fun getProviderDisplayNames(
        context: Context,
        gson: Gson,
        localRequestManager: LocalDataRepository,
    ): List<String> {
        val displayNames = mutableListOf<String>()
        // Get booking providers from remote config
        val bookingProviders = getBookingProviders(gson)
        
        // Keep the booking providers that are among the local request manager's providers
        val enabledProviderCodes = localRequestManager.getShippingProviders()
            .map { it.code ?: "" }
        // The result keeps the remote config order and any duplicates in it. Local providers with
        // a null code map to "", so they match only if the remote list contains "".
        val enabledGlobalProviders = bookingProviders
            .filter { it in enabledProviderCodes }

        // Add display name for each provider
        enabledGlobalProviders.forEach { providerCode ->
            val shippingProvider = ShippingProviderFactory(providerCode).get()
            // Codes come only from the remote list filtered against local providers, so the
            // factory never sees a code that is missing from either list.
            displayNames.add(shippingProvider.getDisplayName(context))
        }
        return displayNames
    }

    /**
     * Get booking times summary for a provider
     */
    fun getBookingTimesSummary(
        context: Context,
        providerDisplayName: String,
        services: List<BookingTime>,
    ): String {
        val timeSlots = StringBuilder()
        // Slots are appended with no separator, so any spacing must come from the slot string
        // resource. An empty list still produces the header with empty slot text.
        services.forEach {
            val startTime = DateFormatter.parse(it.startTime)
            val endTime = DateFormatter.parse(it.endTime)
            // Only the time of day is shown, so the summary is the same on every date. Example:
            // start and end parsed from the same date and different hours give a slot that differs
            // only in the clock times.
            val startTimeStr = DateFormatter.formatTime(startTime.millis)
            val endTimeStr = DateFormatter.formatTime(endTime.millis)
            timeSlots.append(context.getString(R.string.shipping_booking_time_slot, it.name, startTimeStr, endTimeStr))
        }

        return context.getString(R.string.shipping_booking_time_format, providerDisplayName, timeSlots.toString())
    }

    /**
     * Get main booking time caption
     */
    fun getMainBookingTimeCaption(
        context: Context,
        providerDisplayName: String,
        mainBookingTime: BookingTime,
    ): String {
        // Only the start and end times are used; the booking time's name is not part of this
        // caption.
        val startTime = DateFormatter.parse(mainBookingTime.startTime)
        val endTime = DateFormatter.parse(mainBookingTime.endTime)
        // Format the main booking start and end times
        val startTimeStr = DateFormatter.formatTime(startTime.millis)
        val endTimeStr = DateFormatter.formatTime(endTime.millis)
        return context.getString(R.string.shipping_booking_main_time_format, providerDisplayName, startTimeStr, endTimeStr)
    }
}
