package app.booking.flow

import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor

/**
 * Results of paying for the booking and of leaving the review screen. They travel through
 * BookingFlowProcessor with the other ReviewStates.
 */
object ZalvoNorReviewResult {

    sealed class Pay : ReviewState() {
        /** The booking request is on its way. */
        object Starting : Pay()

        /** Booked; the payment flow runs. */
        object Paying : Pay()

        /** The payment flow ended without a final status. */
        object Incomplete : Pay()

        sealed class Resolved : Pay() {
            class Succeeded(val booking: PaidZalvoNor) : Resolved()
            object Pending : Resolved()
        }

        sealed class Failed : Pay() {
            object Booking : Failed()
            object EmptyPickupTime : Failed()
            object Network : Failed()
            object NoInternet : Failed()
            object Payment : Failed()
        }
    }

    object OnDestroy : ReviewState()
}
