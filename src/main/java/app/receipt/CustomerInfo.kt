package app.receipt

/**
 * The buyer on a receipt; every field is text, empty when unknown.
 */
data class CustomerInfo(
    val name: String,
    val phone: String,
    val address: String
)
