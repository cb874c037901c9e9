/*
 * Maps a method selection in the dialog to the state that decides what the dialog shows next. The
 * provider strategy is resolved once from the repository's provider and passed to every helper.
 * The method name is read at the given position from the strategy's list, which is parsed with
 * gson. Drop-off yields a chosen description. Pickup yields either a list of dates with an
 * optional preselected index, or just a summary when the provider needs no pickup time.
 */
package app.booking.flow

import io.zalvovia.prismtouch.R
import android.content.Context
import app.booking.flow.ReviewState.PickupState.PickupMethodState
import app.util.DateFormatter
import com.google.gson.Gson
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.model.ShippingProviderStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.joda.time.DateTime

class BookingMethodSelectMethodProcessor(
        private val context: Context,
        private val zalvoNorReviewRepository: ZalvoNorReviewRepository,
        private val gson: Gson
) : ObservableTransformer<BookingAction.BookingMethodDialogAction.DialogSelectMethod, ReviewState.PickupState.PickupMethodState> {

    override fun apply(upstream: Observable<BookingAction.BookingMethodDialogAction.DialogSelectMethod>): ObservableSource<ReviewState.PickupState.PickupMethodState> {
        return upstream.map {
            mapSelectMethod(it)
        }
    }

    private fun mapSelectMethod(it: BookingAction.BookingMethodDialogAction.DialogSelectMethod): ReviewState.PickupState.PickupMethodState {
        // A single strategy instance keeps the method name, dates and description consistent with
        // the same provider.
        val shippingProviderStrategy = ShippingProviderFactory(zalvoNorReviewRepository.getProvider()).get()
        val selectedMethod = methodNameAt(it.position, shippingProviderStrategy)
        return when {
            // "drop-off" is matched exactly and "pickup" without regard to case, as in
            // methodDescription. Any other name yields PickupMethodNone.
            selectedMethod == "drop-off" ->
                PickupMethodState.PickupMethodChosen(methodDescription(selectedMethod, shippingProviderStrategy))
            selectedMethod.lowercase() == "pickup" -> {
                when {
                    // This provider flag alone decides between the date-picking state and the
                    // plain summary.
                    isPickupTimeRequired(shippingProviderStrategy) -> {
                        // The dates are fetched once so that the preselected index refers to the
                        // exact list placed in the state.
                        val availablePickupDates = pickupDateList(shippingProviderStrategy)
                        PickupMethodState.PickupMethodDetails.PickupMethodWithDates(
                                methodDescription(selectedMethod, shippingProviderStrategy),
                                pickupInfo(shippingProviderStrategy),
                                availablePickupDates,
                                findPickupDateIndex(it, availablePickupDates)
                        )
                    }
                    else -> {
                        PickupMethodState.PickupMethodDetails.PickupMethodSummary(
                                methodDescription(selectedMethod, shippingProviderStrategy)
                        )
                    }
                }
            }
            else -> PickupMethodState.PickupMethodNone
        }
    }

    /**
     * The position is not bounds-checked; an out-of-range value fails at the list lookup.
     */
    private fun methodNameAt(position: Int, shippingProviderStrategy: ShippingProviderStrategy) =
            shippingProviderStrategy.getBookingMethods(gson)[position]

    /**
     * Any name other than "pickup" (ignoring case) gets the drop-off text. Here it is only reached
     * with "drop-off" or "pickup".
     */
    private fun methodDescription(
            selectedMethod: String,
            shippingProviderStrategy: ShippingProviderStrategy
    ) = when {
        selectedMethod.lowercase() == "pickup" -> {
            context.getString(R.string.booking_by_pick_up_description,
                    shippingProviderStrategy.getDisplayName(context))
        }
        else -> {
            context.getString(R.string.booking_by_drop_off_description,
                    shippingProviderStrategy.getDisplayName(context))
        }
    }

    /**
     * Preselects a date only when the dialog opened from the initial method and a saved method has
     * a start time. The saved start is parsed and compared by calendar day with each pair's first
     * element, and the first match wins. For example, a saved start at 14:30 on the same day as
     * the second entry's 09:00 start gives index 1.
     */
    private fun findPickupDateIndex(
            action: BookingAction.BookingMethodDialogAction.DialogSelectMethod,
            pickupDates: List<Pair<DateTime, DateTime>>
    ): Int? {
        val startPickupTime = zalvoNorReviewRepository.getSelectedBookingMethod()?.startPickupTime
        return if (action.fromInitialMethod && startPickupTime != null) {
            val selectedPickupTime = DateFormatter.parseDateTime(startPickupTime)
            var selectedDateIndex: Int? = pickupDates.indexOfFirst {
                // Each side is truncated to midnight in its own zone, and isEqual compares
                // instants, so values in different zones may fail to match.
                it.first.withTimeAtStartOfDay().isEqual(selectedPickupTime.withTimeAtStartOfDay())
            }
            // indexOfFirst returns -1 when no day matches. Mapping it to null means no date is
            // preselected and -1 is never used as an index.
            if (selectedDateIndex == -1) {
                selectedDateIndex = null
            }
            return selectedDateIndex
        } else {
            null
        }
    }

    private fun pickupDateList(shippingProviderStrategy: ShippingProviderStrategy) =
            shippingProviderStrategy.getPickupDateList(gson)

    private fun pickupInfo(shippingProviderStrategy: ShippingProviderStrategy) =
            shippingProviderStrategy.getPickupInfo(context)

    private fun isPickupTimeRequired(shippingProviderStrategy: ShippingProviderStrategy) =
            shippingProviderStrategy.isPickupTimeNeededForBooking()
}
