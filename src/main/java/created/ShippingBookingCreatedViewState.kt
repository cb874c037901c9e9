package created

import mvi.BookingReviewItem
import shipping.booking.entity.ShippingBookingCreatedViewEntity

sealed class ShippingBookingCreatedViewState : BookingReviewItem {
    object Initial : ShippingBookingCreatedViewState()
    class Content(val viewEntity: ShippingBookingCreatedViewEntity) : ShippingBookingCreatedViewState()

    /** The user skipped printing. */
    object Finished : ShippingBookingCreatedViewState()

    /** The label is being printed elsewhere; this screen closes. */
    object Closed : ShippingBookingCreatedViewState()
}
