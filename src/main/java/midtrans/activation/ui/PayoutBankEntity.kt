package midtrans.activation.ui

/**
 * The bank account a payout goes to, as the payout summary shows it.
 */
data class PayoutBankEntity(
    val bankName: String,
    val accountName: String,
    val accountNumber: String,
)
