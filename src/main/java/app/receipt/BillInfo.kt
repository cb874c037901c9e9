package app.receipt

/**
 * The amount due of a receipt without product rows, already formatted.
 */
data class BillInfo(
    val totalAmount: String
)
