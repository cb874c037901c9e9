/*
 * Logs a "Book shipping cancelled" analytics event when the booking flow is destroyed, then turns
 * each destroy action into the matching review result. The repository decides whether the event is
 * sent, and it supplies the bookings, provider, payment method and booking method that fill the
 * event's properties. The provider string also selects the strategy used to judge whether the
 * pickup time is valid.
 */
package app.booking.flow

import analytics3.AnalyticsHub
import app.booking.flow.BookingAction.OnDestroy
import app.booking.BookingSummaryFormatter
import app.booking.PickupTimeValidator
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BookShippingCancelTracker(
    val repository: ZalvoNorReviewRepository,
    val analyticsManager: AnalyticsHub
) : ObservableTransformer<OnDestroy, ZalvoNorReviewResult.OnDestroy> {
    override fun apply(upstream: Observable<OnDestroy>): ObservableSource<ZalvoNorReviewResult.OnDestroy> {
        // doOnNext runs before map, so the event is sent before the result reaches downstream. An
        // exception thrown while tracking is passed downstream as an error in place of the result.
        return upstream.doOnNext { trackCancelOnDestroy(it) }.map { toDestroyResult(it) }
    }

    private fun trackCancelOnDestroy(action: OnDestroy) {
        if (repository.shouldTrackBookShippingCancelled()) {
            trackBookingCancelled()
        }
    }

    private fun toDestroyResult(action: OnDestroy) = ZalvoNorReviewResult.OnDestroy

    private fun trackBookingCancelled() {
        val bookings = repository.getShippingBookings()
        val provider = repository.getProvider()

        analyticsManager.trackEvent(
            "Book shipping cancelled", mapOf(
                Pair("Event category", "Shipping"),
                Pair("Total booking", bookings.size),
                Pair("Total booking type", BookingSummaryFormatter.describeBookingCount(bookings)),
                Pair("Shipping provider", provider),
                Pair("Shipping service", BookingSummaryFormatter.shippingServiceNames(bookings)),
                Pair("Payment method", BookingSummaryFormatter.formatPaymentMethod(repository.getSelectedPaymentMethod())),
                Pair("Valid pickup time", isPickupTimeValid(provider))
            )
        )
    }

    /**
     * Returns true unless the validator reports a missing pickup time, given the provider's
     * pickup-time requirement and the booking method currently stored in the repository.
     */
    private fun isPickupTimeValid(shippingProvider: String): Boolean {
        val strategy = ShippingProviderFactory(shippingProvider).get()
        val pickupTimeMissing =
            PickupTimeValidator.isPickupTimeMissing(
                strategy.isPickupTimeNeededForBooking(),
                repository.getSelectedBookingMethod()
            )
        return !pickupTimeMissing
    }
}
