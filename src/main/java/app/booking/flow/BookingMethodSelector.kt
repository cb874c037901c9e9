/*
 * Decides which booking method the review screen shows and whether the user still has a choice to
 * make. A method carried in the action wins; without one, the method already stored in the
 * repository is reused, and failing that a default is taken from the provider's list. Every path
 * logs a "Select booking method succeeded" event, and the new-choice and default paths store the
 * entity first. The result is BookingMethodSelected when nothing is left to pick, or
 * BookingMethodChanged when there are several methods or a pickup time is still needed; both carry
 * a title and description built from string resources.
 */
package app.booking.flow

import io.zalvovia.prismtouch.R
import android.content.Context
import analytics3.AnalyticsHub
import app.util.DateFormatter
import com.google.gson.Gson
import io.zalvovia.prismtouch.shipping.booking.review.presentation.BookingMethodViewEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.model.ShippingProviderStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BookingMethodSelector(
        val context: Context,
        val repository: ZalvoNorReviewRepository,
        val gson: Gson,
        val analyticsManager: AnalyticsHub)
    : ObservableTransformer<BookingAction.ShowSelectedBookingMethod, ReviewState.BookingMethodState> {

    override fun apply(upstream: Observable<BookingAction.ShowSelectedBookingMethod>): ObservableSource<ReviewState.BookingMethodState> {
        return upstream.map { selectBookingMethod(it) }
    }

    /**
     * The provider strategy is rebuilt from repository.getProvider() on every action, once here
     * and once inside getBookingMethods, so a provider change between actions is picked up.
     */
    private fun selectBookingMethod(action: BookingAction.ShowSelectedBookingMethod): ReviewState.BookingMethodState {
        val bookingMethods = getBookingMethods()
        val shippingProperties = ShippingProviderFactory(repository.getProvider()).get()

        val newBookingMethod = action.bookingMethodEntity

        if (newBookingMethod == null) {
            return chooseBookingMethod(bookingMethods, shippingProperties)
        }

        return selectNewBookingMethod(bookingMethods, shippingProperties, newBookingMethod)
    }

    private fun getBookingMethods(): List<String> =
            ShippingProviderFactory(repository.getProvider()).get().getBookingMethods(gson)

    private fun selectNewBookingMethod(
            bookingMethods: List<String>,
            shippingProviderStrategy: ShippingProviderStrategy,
            newBookingMethodEntity: BookingMethodEntity): ReviewState.BookingMethodState {

        // The method is stored before the result is built, so anything that reads
        // repository.getSelectedBookingMethod() later sees this choice. It is logged as user-chosen,
        // not as a default.
        repository.setBookingMethod(newBookingMethodEntity)
        trackBookingMethodSelected(false, newBookingMethodEntity)

        // Example: the provider lists only "Pickup" and needs a pickup time, so hasMultipleOptions
        // is true and the user gets BookingMethodChanged to choose the time, instead of a final
        // selection.
        return if (hasMultipleOptions(bookingMethods, newBookingMethodEntity, shippingProviderStrategy)) {
            toDefaultedResult(newBookingMethodEntity, shippingProviderStrategy)
        } else {
            //auto-select booking method if only 1 option
            toFinalResult(newBookingMethodEntity, shippingProviderStrategy)
        }
    }

    private fun chooseBookingMethod(
            bookingMethods: List<String>,
            shippingProviderStrategy: ShippingProviderStrategy): ReviewState.BookingMethodState {

        // A stored method comes from an earlier action or an earlier default, so reopening the
        // flow keeps the last choice instead of resetting to the default.
        val previousBookingMethodEntity = repository.getSelectedBookingMethod()
        if (previousBookingMethodEntity == null) {
            return selectDefaultBookingMethod(bookingMethods, shippingProviderStrategy)
        } else {
            return selectPreviousBookingMethod(bookingMethods, shippingProviderStrategy, previousBookingMethodEntity)
        }
    }

    private fun selectDefaultBookingMethod(
            bookingMethods: List<String>,
            shippingProviderStrategy: ShippingProviderStrategy): ReviewState.BookingMethodState {

        // With several methods, the pickup entry is matched case-insensitively. If none matches,
        // the stored method is an empty string, which buildTitle, buildDescription and the
        // analytics event all treat as drop-off.
        if (bookingMethods.size > 1) {
            //use Pickup option by default if multiple option exists
            val bookingMethodEntity = BookingMethodEntity(bookingMethods.find { it.lowercase() == "pickup" }
                    ?: "", null, null)
            repository.setBookingMethod(bookingMethodEntity)
            trackBookingMethodSelected(true, bookingMethodEntity)

            return toDefaultedResult(bookingMethodEntity, shippingProviderStrategy)
        } else {
            // Expects at least one method: first() throws NoSuchElementException on an empty list,
            // and RxJava then delivers that exception as an error from map.
            val bookingMethod = bookingMethods.first()
            val bookingMethodEntity = BookingMethodEntity(bookingMethod, null, null)
            repository.setBookingMethod(bookingMethodEntity)
            trackBookingMethodSelected(true, bookingMethodEntity)

            // Example: if the only method is pickup and the provider needs a pickup time, the user
            // still has to choose one and gets BookingMethodChanged; any other single method ends
            // as BookingMethodSelected.
            return if (isPickupRequired(bookingMethod, shippingProviderStrategy)) {
                //only 1 booking method but it needs pickup time selection
                toDefaultedResult(bookingMethodEntity, shippingProviderStrategy)
            } else {
                //auto-select booking method
                toFinalResult(bookingMethodEntity, shippingProviderStrategy)
            }
        }
    }

    private fun selectPreviousBookingMethod(
            bookingMethods: List<String>,
            shippingProviderStrategy: ShippingProviderStrategy,
            previousBookingMethodEntity: BookingMethodEntity): ReviewState.BookingMethodState {

        // The entity is already in the repository, so it is only logged. It counts as a default
        // because the user did not pick it in this action.
        trackBookingMethodSelected(true, previousBookingMethodEntity)
        return if (hasMultipleOptions(bookingMethods, previousBookingMethodEntity, shippingProviderStrategy)) {
            //default to previous selected booking method
            toDefaultedResult(previousBookingMethodEntity,
                    shippingProviderStrategy)
        } else {
            //auto-select previous booking method
            toFinalResult(previousBookingMethodEntity, shippingProviderStrategy)
        }
    }

    private fun toFinalResult(entity: BookingMethodEntity,
                                 shippingProviderStrategy: ShippingProviderStrategy) =
            ReviewState.BookingMethodState.BookingMethodSelected(toViewEntity(entity, shippingProviderStrategy))


    private fun toDefaultedResult(entity: BookingMethodEntity,
                                  shippingProviderStrategy: ShippingProviderStrategy) =
            ReviewState.BookingMethodState.BookingMethodChanged(toViewEntity(entity, shippingProviderStrategy))

    private fun toViewEntity(bookingMethodEntity: BookingMethodEntity,
                             shippingProviderStrategy: ShippingProviderStrategy) = BookingMethodViewEntity(
            buildDescription(bookingMethodEntity.method,
                    shippingProviderStrategy),
            buildTitle(bookingMethodEntity.method,
                    shippingProviderStrategy,
                    bookingMethodEntity.startPickupTime,
                    bookingMethodEntity.endPickupTime))

    /**
     * Two or more methods, or one pickup method that needs a time, mean the user still has
     * something to choose.
     */
    private fun hasMultipleOptions(bookingMethods: List<String>, entity: BookingMethodEntity, shippingProviderStrategy: ShippingProviderStrategy) =
            bookingMethods.size > 1 || isPickupRequired(entity.method, shippingProviderStrategy)

    private fun isPickupRequired(method: String, shippingProviderStrategy: ShippingProviderStrategy) =
            method.lowercase() == "pickup"
                    && shippingProviderStrategy.isPickupTimeNeededForBooking()

    /**
     * Only pickup with a required pickup time shows times: a blank start asks the user to choose,
     * and otherwise the parsed start and optional end are formatted as a range. Pickup without
     * that requirement gets the plain pickup title, and any other method string gets the drop-off
     * title.
     */
    private fun buildTitle(method: String,
                           shippingProviderStrategy: ShippingProviderStrategy,
                           startPickupTime: String?,
                           endPickupTime: String?): String = when (method.lowercase()) {
        "pickup" -> if (shippingProviderStrategy.isPickupTimeNeededForBooking()) {
            if (startPickupTime.isNullOrBlank()) context.getString(R.string.booking_method_pickup_choose_title)
            else {
                val startTime = DateFormatter.parseTime(startPickupTime)
                // A null end is passed on as null, so formatTimeRange gets only the start; a blank
                // but non-null end is still parsed.
                val endTime = if (endPickupTime == null) null else DateFormatter.parseTime(endPickupTime)
                DateFormatter.formatTimeRange(context, startTime, endTime)
            }
        } else context.getString(R.string.booking_method_pickup_title)
        else -> context.getString(R.string.booking_method_dropoff_title)
    }

    /**
     * Both texts embed the provider's display name; the method only chooses between the pickup and
     * drop-off wording.
     */
    private fun buildDescription(method: String, shippingProviderStrategy: ShippingProviderStrategy): String =
            when (method.lowercase()) {
                "pickup" -> context.getString(R.string.booking_method_pickup_description, shippingProviderStrategy.getDisplayName(context))
                else -> context.getString(R.string.booking_method_dropoff_description, shippingProviderStrategy.getDisplayName(context))
            }

    /**
     * isDefault is false only for a method taken from the action. Every method other than pickup,
     * compared case-insensitively, is reported as "Drop off".
     */
    private fun trackBookingMethodSelected(isDefault: Boolean, entity: BookingMethodEntity) {
        analyticsManager.trackEvent("Select booking method succeeded", mapOf(
                Pair("Event category", "Shipping"),
                Pair("Booking method", if (entity.method.lowercase() == "pickup") "Pick up" else "Drop off"),
                Pair("Shipping provider", repository.getProvider()),
                Pair("Default", isDefault)
        ))
    }
}
