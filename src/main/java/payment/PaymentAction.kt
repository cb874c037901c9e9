/*
 * Defines the closed set of actions the payment screen can emit: refresh, booking and
 * payment-method choices, activity launch, picker events, cancel, reset and back. Because the
 * class is sealed, a `when` over it can be exhaustive without an `else` branch.
 */
package payment

import android.app.Activity
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import org.joda.time.DateTime

sealed class PaymentAction {

    object Refresh : PaymentAction()

    class ShippingBookingsAndMethod(
        val shippingBookings: ArrayList<ZalvoNorViewModel>,
        val bookingMethodEntity: BookingMethodEntity?
    ): PaymentAction()

    class BookingMethodSelected(
        val bookingMethodEntity: BookingMethodEntity?
    ): PaymentAction()

    class PaymentMethodSelected(
        val paymentMethodViewEntity: PaymentMethodViewEntity?,
        val retry: Boolean
    ): PaymentAction()

    class ActivityLaunch(
        val activity: Activity
    ): PaymentAction()


    /**
     * Nested sealed subset for picker interactions, so a handler can match every picker event with
     * one `is` check while each one stays a PaymentAction.
     */
    sealed class SelectionEvent: PaymentAction() {

        object Dismissed: SelectionEvent()

        class PickupTimeSelected(
            val time: Pair<DateTime, DateTime>?
        ): SelectionEvent()

        class PickupDateSelected(
            val date: Pair<DateTime, DateTime>?,
            val fromInitialPickupDate: Boolean
        ): SelectionEvent()

        class MethodPositionSelected(
            val position: Int,
            val fromInitialMethod: Boolean
        ): SelectionEvent()

        /**
         * `selectedMethodPosition` and `pickupTime` are nullable, so a picker can open with
         * nothing preselected.
         */
        class PickerOpened(
            val selectedMethodPosition: Int?,
            val pickupTime: Pair<DateTime, DateTime>?,
            val placeholderText: String
        ): SelectionEvent()

    }

    object Cancel: PaymentAction()

    object Reset: PaymentAction()

    object Back: PaymentAction()

}
