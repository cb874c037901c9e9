package midtrans.activation.ui

/**
 * One row of the payout balance breakdown: the row type as the server sends it, the label shown as
 * the title and the value already formatted as currency.
 */
data class BalanceDetailViewEntity(
    val type: String,
    val title: String,
    val value: String,
)
