package shipping.booking.entity

/**
 * What the booking-created screen shows. statusTitle and statusDescription depend on whether the
 * provider offers printing the label, so they are filled in after the shared fields.
 */
data class ShippingBookingCreatedViewEntity(
    val transactionIds: List<String>,
    val shippingProvider: String,
    val totalCost: String,
    val paymentMethodIconRes: Int?,
    val paymentMethod: String,
    val customerNamesText: String,
    val transactionDescription: CharSequence,
    val accountEmail: String,
    val statusTitle: String = "",
    val statusDescription: CharSequence = ""
)
