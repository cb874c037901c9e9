package created

import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor

/** What the booking-created screen sends: open with the paid booking, print the label, or skip. */
sealed class ShippingBookingCreatedIntent {
    class Load(val paidZalvoNor: PaidZalvoNor) : ShippingBookingCreatedIntent()
    class PrintClicked(val paidZalvoNor: PaidZalvoNor) : ShippingBookingCreatedIntent()
    class SkipClicked(val shippingProvider: String) : ShippingBookingCreatedIntent()
}
