/*
 * Defines every input the booking review flow reacts to, each subtype carrying only the data its
 * handler needs. The nested dialog actions cover the steps of the booking-method dialog: open,
 * choose a method, choose a pickup date, choose a time, and save. Because both classes are sealed,
 * all subtypes are declared here, which lets the processor route actions purely by type.
 */
package app.booking.flow

import android.app.Activity
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import org.joda.time.DateTime
import payment.PaymentMethodViewEntity

sealed class BookingAction {
    class Initial(val shippingBookings: ArrayList<ZalvoNorViewModel>,
                  val bookingMethodEntity: BookingMethodEntity?) : BookingAction()

    class ShowSelectedBookingMethod(val bookingMethodEntity: BookingMethodEntity?) : BookingAction()

    object ShowSummaries : BookingAction()

    class ShowPaymentDetails(val paymentMethodView: PaymentMethodViewEntity?, val retry: Boolean) : BookingAction()

    class Pay(val activity: Activity) : BookingAction()

    object Back : BookingAction()

    sealed class BookingMethodDialogAction : BookingAction() {
        object DialogInitial : BookingMethodDialogAction()
        /**
         * The position indexes the provider's booking-method list. fromInitialMethod lets the
         * select processor preselect the pickup date that was saved earlier.
         */
        class DialogSelectMethod(val position: Int, val fromInitialMethod: Boolean) : BookingMethodDialogAction()
        class DialogSelectPickupDate(val date: Pair<DateTime, DateTime>?, val fromInitialPickupDate: Boolean) : BookingMethodDialogAction()
        class DialogSelectPickupTime (val time: Pair<DateTime, DateTime>?) : BookingMethodDialogAction()
        /**
         * A null selectedMethodPosition is read as position 0 on save. placeholderText is compared
         * with the pickup-time placeholder string to detect that no time was chosen.
         */
        class DialogSave(val selectedMethodPosition: Int?, val pickupTime: Pair<DateTime, DateTime>?, val placeholderText: String) : BookingMethodDialogAction()
    }

    object OnDestroy : BookingAction()

    object OnResume : BookingAction()
}
