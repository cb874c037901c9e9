package app.receipt

/**
 * The invoice number ("#1234"), its time and the seller's notes.
 */
data class TransactionInfo(
    val transactionCode: String,
    val transactionTime: String,
    val transactionNotes: String
)
