/*
 * Turns a save from the booking-method dialog into a pickup booking-method state. It looks up the
 * method name in the repository by position. A pickup saved while the time label still shows the
 * placeholder yields the pending "none" state. Otherwise it builds a BookingMethodEntity whose
 * formatted start and end times are null for non-pickup methods.
 */
package app.booking.flow

import io.zalvovia.prismtouch.R
import android.content.Context
import app.booking.flow.ReviewState.PickupState.PickupBookingMethodState
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.util.DateFormatter

class BookingMethodSaveProcessor(
    private val context: Context,
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository
) : ObservableTransformer<BookingAction.BookingMethodDialogAction.DialogSave, ReviewState.PickupState.PickupBookingMethodState> {

    override fun apply(upstream: Observable<BookingAction.BookingMethodDialogAction.DialogSave>): ObservableSource<ReviewState.PickupState.PickupBookingMethodState> {
        return upstream.map { mapSaveAction(it) }
    }

    private fun mapSaveAction(it: BookingAction.BookingMethodDialogAction.DialogSave): ReviewState.PickupState.PickupBookingMethodState {
        // A null position falls back to index 0. The index is not range-checked here.
        val selectedMethod = zalvoNorReviewRepository.getBookingMethods()[it.selectedMethodPosition ?: 0]
        return when {
            // "pickup" is matched without regard to case. If the label still equals the
            // placeholder, the user never chose a time, so no entity is built.
            selectedMethod.lowercase() == "pickup" && it.placeholderText == context.getString(R.string.pickup_time_placeholder) -> {
                PickupBookingMethodState.PickupBookingMethodPending.PickupBookingMethodNone
            }
            else -> {
                PickupBookingMethodState.PickupBookingMethodLoaded(
                    BookingMethodEntity(
                        selectedMethod,
                        startPickupTime(selectedMethod, it),
                        endPickupTime(selectedMethod, it)
                    )
                )
            }
        }
    }

    /**
     * The end time is set only for a pickup whose provider reports isPickupTimeInRange. Otherwise
     * the entity carries just a start time, or no times at all for drop-off.
     */
    private fun endPickupTime(selectedMethod: String, it: BookingAction.BookingMethodDialogAction.DialogSave): String? {
        return if (selectedMethod.lowercase() == "pickup" &&
            ShippingProviderFactory(zalvoNorReviewRepository.getProvider()).get().isPickupTimeInRange()
        ) {
            // The !! requires pickupTime to be set for any pickup saved with a real label; it
            // throws on null.
            DateFormatter.formatDateTime(it.pickupTime!!.second)
        } else {
            null
        }
    }

    /**
     * For pickup, the start time is always the first element of the chosen pair. For example,
     * "drop-off" gives null start and end.
     */
    private fun startPickupTime(
        selectedMethod: String,
        it: BookingAction.BookingMethodDialogAction.DialogSave
    ): String? {
        return if (selectedMethod.lowercase() == "pickup") {
            DateFormatter.formatDateTime(it.pickupTime!!.first)
        } else {
            null
        }
    }
}
