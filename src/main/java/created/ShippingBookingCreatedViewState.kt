package created

import mvi.MviViewState
import shipping.booking.entity.ShippingBookingCreatedViewEntity

sealed class ShippingBookingCreatedViewState : MviViewState {
    object Initial : ShippingBookingCreatedViewState()
    class Content(val viewEntity: ShippingBookingCreatedViewEntity) : ShippingBookingCreatedViewState()

    /** The user skipped printing. */
    object Finished : ShippingBookingCreatedViewState()

    /** The label is being printed elsewhere; this screen closes. */
    object Closed : ShippingBookingCreatedViewState()
}
