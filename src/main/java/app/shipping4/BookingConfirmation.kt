package app.shipping4

/**
 * Booking can't open; message says which providers can be booked.
 */
data class BookingConfirmation(val message: String) : ShippingCostState.BookingState
