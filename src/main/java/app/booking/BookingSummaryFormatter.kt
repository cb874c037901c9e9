package app.booking

import app.util.underscoreToTitle
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import payment.PaymentMethodViewEntity

/**
 * Mapping helpers that turn payment and booking data into display values.
 */
object BookingSummaryFormatter {

    /**
     * Formats the payment method display string.
     */
    fun formatPaymentMethod(paymentMethod: PaymentMethodViewEntity?): String =
        "${paymentMethod?.paymentType} - ${paymentMethod?.subPayment}".underscoreToTitle()

    /**
     * Extracts the list of shipping service names from the booking list.
     */
    fun shippingServiceNames(shippingBookings: List<ZalvoNorViewModel>?): List<String> =
        shippingBookings?.map { it.shipping.shippingService.orEmpty() }.orEmpty()

    /**
     * Returns "Single" for one booking, "Multiple" for more than one, empty otherwise.
     */
    fun describeBookingCount(shippingBookings: List<ZalvoNorViewModel>?): String {
        // A null list and an empty list both give an empty string, so callers cannot tell them
        // apart; any list of two or more gives "Multiple".
        return when (shippingBookings?.size) {
            null -> ""
            0 -> ""
            1 -> "Single"
            else -> "Multiple"
        }
    }
}
