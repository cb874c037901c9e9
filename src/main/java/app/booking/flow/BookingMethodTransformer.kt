/*
 * Handles the initial booking action on the computation scheduler by saving the action's shipping
 * bookings and booking method to the review repository, then emitting the fixed initial state. The
 * booking method is filtered against the provider strategy that ShippingProviderFactory builds
 * from the repository's provider. If the method is pickup and the provider needs a pickup time,
 * the method is stored only when its start time matches one of the slots the provider offers now.
 * In every other case it is stored unchanged.
 */
package app.booking.flow

import app.util.DateFormatter
import com.google.gson.Gson
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.model.ShippingProviderStrategy
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import shipping.display.ShippingInfoFormatter

class BookingMethodTransformer constructor(
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository,
    private val gson: Gson,
) : ObservableTransformer<BookingAction.Initial, ReviewState.InitialState> {

    override fun apply(upstream: Observable<BookingAction.Initial>): ObservableSource<ReviewState.InitialState> {
        // doOnNext runs before map, so the repository holds the new bookings and method before the
        // initial state goes downstream.
        return upstream.observeOn(Schedulers.computation())
            .doOnNext { action -> saveBookingsAndMethod(action) }
            .map { action -> action.toInitialResult() }
    }

    private fun saveBookingsAndMethod(action: BookingAction.Initial) {
        // The bookings are written before the method is checked.
        zalvoNorReviewRepository.setShippingBookings(action.shippingBookings)
        action.bookingMethodEntity.saveBookingMethod()
    }

    private fun BookingAction.Initial.toInitialResult(): ReviewState.InitialState =
        ReviewState.InitialState

    // A pickup booking method is only kept when its pickup time is still offered
    private fun BookingMethodEntity?.saveBookingMethod() {
        // A null entity or a null method becomes an empty string, which never equals "pickup".
        // Such an entity is therefore always stored, and a null entity is passed to
        // setBookingMethod as null.
        val bookingMethod = this?.method.orEmpty()

        ShippingProviderFactory(zalvoNorReviewRepository.getProvider())
            .get()
            .let { shippingProvider ->
                if (bookingMethod.requiresPickupTime(shippingProvider)) {
                    if (hasValidPickupTime(shippingProvider)) {
                        zalvoNorReviewRepository.setBookingMethod(this)
                    }
                } else {
                    zalvoNorReviewRepository.setBookingMethod(this)
                }
            }
    }

    /**
     * The method is matched without regard to case, so "PickUp" counts. A pickup method still
     * needs no time check when the provider does not require one.
     */
    private fun String.requiresPickupTime(shippingProvider: ShippingProviderStrategy): Boolean =
        lowercase(Locale.ROOT) == "pickup" && isPickupTimeNeeded(shippingProvider)

    /**
     * Valid when an offered slot on any pickup date starts at the stored start time. A missing
     * start time is never valid.
     */
    private fun BookingMethodEntity?.hasValidPickupTime(
        shippingProvider: ShippingProviderStrategy,
    ): Boolean {
        // Without a stored start time there is nothing to match, so the method is dropped.
        val startPickupTime = this?.startPickupTime ?: return false

        val startPickupDateTime = DateFormatter.parseDateTime(startPickupTime)

        // Slots from all pickup dates are flattened into one list, and only each slot's start is
        // compared. Joda's isEqual compares instants, so the same moment in a different zone still
        // matches.
        return shippingProvider.getPickupDates().flatMap { pickupDate ->
            shippingProvider.getPickupTimes(pickupDate.first).map { it.first }
        }.any { it.isEqual(startPickupDateTime) }
    }

    private fun isPickupTimeNeeded(shippingProvider: ShippingProviderStrategy): Boolean =
        shippingProvider.isPickupTimeNeededForBooking()

    private fun ShippingProviderStrategy.getPickupDates(): List<Pair<DateTime, DateTime>> =
        getPickupDateList(gson)

    private fun ShippingProviderStrategy.getPickupTimes(
        dateTimeSelected: DateTime,
    ): List<Pair<DateTime, DateTime>> {
        // Each call passes the current time together with the selected date and the pickup time
        // config read through gson.
        return this.getPickupTimeList(
            DateTime.now(),
            dateTimeSelected,
            ShippingInfoFormatter.getPickupTimeConfig(gson),
        )
    }
}
